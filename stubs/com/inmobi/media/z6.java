// Stand-in for an obfuscated InMobi session tracker.
package com.inmobi.media;

public class z6 {
	final com.inmobi.ads.controllers.AdEventListener listener;

	public z6(com.inmobi.ads.controllers.AdEventListener listener) {
		this.listener = listener;
	}

	public static void a(z6 tracker, android.content.Context context) {
		tracker.listener.onEvent("session", context.getPackageName());
	}
}
