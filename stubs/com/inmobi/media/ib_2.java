// Stand-in for an obfuscated InMobi network client.
package com.inmobi.media;

public class ib_2 {
	final com.inmobi.ads.controllers.AdEventListener listener;

	public ib_2(com.inmobi.ads.controllers.AdEventListener listener) {
		this.listener = listener;
	}

	public static void a(ib_2 client, kb_2 response) {
		client.listener.onEvent("response", response);
	}
}
