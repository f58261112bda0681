// Stand-in for an obfuscated InMobi ad container.
package com.inmobi.media;

public class cb_2 {
	final com.inmobi.ads.controllers.AdEventListener listener;

	public cb_2(com.inmobi.ads.controllers.AdEventListener listener) {
		this.listener = listener;
	}

	public static void a(cb_2 container, String markup) {
		container.listener.onEvent("markup", markup);
	}
}
