// Stand-in for an obfuscated InMobi asset download result.
package com.inmobi.media;

public final class d5_2 {
	public final String value;

	public d5_2(String value) {
		this.value = value;
	}
}
