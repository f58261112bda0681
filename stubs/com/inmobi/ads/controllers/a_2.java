// Stand-in for an obfuscated InMobi ad controller: forwards its callbacks to the publisher listener.
package com.inmobi.ads.controllers;

import com.inmobi.media.cb_2;

public class a_2 {
	private final AdEventListener listener;

	public a_2(AdEventListener listener) {
		this.listener = listener;
	}

	protected final void fire(String event, Object data) {
		listener.onEvent(event, data);
	}

	public static void d(a_2 controller) {
		controller.fire("dismissed", null);
	}

	public static void b(a_2 controller, cb_2 container) {
		controller.fire("fetched", container);
	}

	public static void c(a_2 controller, cb_2 container) {
		controller.fire("loaded", container);
	}
}
