// Stand-in for an obfuscated InMobi network response.
package com.inmobi.media;

public final class kb_2 {
	public final String value;

	public kb_2(String value) {
		this.value = value;
	}
}
