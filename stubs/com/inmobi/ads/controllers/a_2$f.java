// Stand-in for an obfuscated InMobi controller's display callbacks.
package com.inmobi.ads.controllers;

public final class a_2$f {
	public static void a(a_2 controller) {
		controller.fire("displayed", null);
	}

	public static void b(a_2 controller) {
		controller.fire("impression", null);
	}
}
