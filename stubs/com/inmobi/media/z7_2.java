// Stand-in for an obfuscated InMobi viewability tracker.
package com.inmobi.media;

public class z7_2 {
	final com.inmobi.ads.controllers.AdEventListener listener;

	public z7_2(com.inmobi.ads.controllers.AdEventListener listener) {
		this.listener = listener;
	}

	public static void a(z7_2 tracker, qd_2 event) {
		tracker.listener.onEvent("viewability", event);
	}
}
