// Stand-in for an obfuscated InMobi asset loader.
package com.inmobi.media;

public class f2_2 {
	final com.inmobi.ads.controllers.AdEventListener listener;

	public f2_2(com.inmobi.ads.controllers.AdEventListener listener) {
		this.listener = listener;
	}
}
