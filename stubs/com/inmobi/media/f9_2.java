// Stand-in for an obfuscated InMobi render event.
package com.inmobi.media;

public final class f9_2 {
	public final String value;

	public f9_2(String value) {
		this.value = value;
	}
}
