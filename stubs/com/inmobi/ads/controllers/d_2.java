// Stand-in for an obfuscated InMobi full-screen ad controller.
package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;

public class d_2 extends a_2 {
	public d_2(AdEventListener listener) {
		super(listener);
	}

	public static void z(d_2 controller) {
		controller.fire("dismissed", null);
	}

	public static void C(d_2 controller) {
		controller.fire("impression", null);
	}

	public static void A(d_2 controller) {
		controller.fire("leftApp", null);
	}

	public static void D(d_2 controller, AdMetaInfo info) {
		controller.fire("displayed", info);
	}

	public static void B(d_2 controller, AdMetaInfo info) {
		controller.fire("loaded", info);
	}
}
