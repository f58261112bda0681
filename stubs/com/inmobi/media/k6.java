// Stand-in for an obfuscated InMobi asset cache.
package com.inmobi.media;

public class k6 {
	final com.inmobi.ads.controllers.AdEventListener listener;

	public k6(com.inmobi.ads.controllers.AdEventListener listener) {
		this.listener = listener;
	}

	public static void a(k6 cache, b2_2 batch) {
		cache.listener.onEvent("cached", batch);
	}
}
