// Stand-in for an obfuscated InMobi click event.
package com.inmobi.media;

public final class a9_2 {
	public final String value;

	public a9_2(String value) {
		this.value = value;
	}
}
