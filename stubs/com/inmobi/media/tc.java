// Stand-in for an obfuscated InMobi web view bridge.
package com.inmobi.media;

public class tc {
	final com.inmobi.ads.controllers.AdEventListener listener;

	public tc(com.inmobi.ads.controllers.AdEventListener listener) {
		this.listener = listener;
	}

	public static void a(tc bridge, Object message) {
		bridge.listener.onEvent("bridge", message);
	}
}
