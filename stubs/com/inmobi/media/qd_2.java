// Stand-in for an obfuscated InMobi viewability event.
package com.inmobi.media;

public final class qd_2 {
	public final String value;

	public qd_2(String value) {
		this.value = value;
	}
}
