// Stand-in for an obfuscated InMobi controller's view callbacks, which hold the ad view weakly.
package com.inmobi.ads.controllers;

import java.lang.ref.WeakReference;

public final class a_2$k {
	// A view that is already gone fails the display.
	public static void a(a_2 controller, WeakReference ref) {
		Object view = ref.get();
		controller.fire(view == null ? "displayFailed" : "willDisplay", view);
	}

	public static void b(a_2 controller, WeakReference ref) {
		controller.fire("dismissed", ref.get());
	}
}
