// Stand-in for an obfuscated InMobi asset batch.
package com.inmobi.media;

public final class b2_2 {
	public final String value;

	public b2_2(String value) {
		this.value = value;
	}
}
