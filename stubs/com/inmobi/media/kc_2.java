// Stand-in for an obfuscated InMobi audio state.
package com.inmobi.media;

public final class kc_2 {
	public final String value;

	public kc_2(String value) {
		this.value = value;
	}
}
