// Stand-in for an obfuscated InMobi render view.
package com.inmobi.media;

public class h6_2 {
	final com.inmobi.ads.controllers.AdEventListener listener;

	public h6_2(com.inmobi.ads.controllers.AdEventListener listener) {
		this.listener = listener;
	}

	public static void a(h6_2 view, f9_2 event) {
		view.listener.onEvent("render", event);
	}
}
