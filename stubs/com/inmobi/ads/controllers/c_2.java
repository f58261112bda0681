// Stand-in for an obfuscated InMobi interstitial ad controller.
package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;

public class c_2 extends a_2 {
	public c_2(AdEventListener listener) {
		super(listener);
	}

	public static void A(c_2 controller, AdMetaInfo info) {
		controller.fire("displayed", info);
	}

	public static void z(c_2 controller, AdMetaInfo info) {
		controller.fire("loaded", info);
	}
}
