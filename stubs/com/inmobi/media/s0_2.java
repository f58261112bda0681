// Stand-in for an obfuscated InMobi crash reporter.
package com.inmobi.media;

public class s0_2 {
	final com.inmobi.ads.controllers.AdEventListener listener;

	public s0_2(com.inmobi.ads.controllers.AdEventListener listener) {
		this.listener = listener;
	}

	public static void a(s0_2 reporter, android.app.ApplicationExitInfo info) {
		reporter.listener.onEvent("appExit", info.getReason());
	}
}
