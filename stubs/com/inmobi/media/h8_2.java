// Stand-in for an obfuscated InMobi event queue.
package com.inmobi.media;

public class h8_2 {
	final com.inmobi.ads.controllers.AdEventListener listener;

	public h8_2(com.inmobi.ads.controllers.AdEventListener listener) {
		this.listener = listener;
	}

	public static void a(Object event, h8_2 queue) {
		queue.listener.onEvent("queued", event);
	}
}
