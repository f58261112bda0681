// Stand-in for an obfuscated InMobi banner ad size.
package com.inmobi.ads.banner;

public final class a_2 {
	public final int width;
	public final int height;

	public a_2(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
