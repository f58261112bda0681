// Stand-in for an obfuscated InMobi native ad controller.
package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;

public class b_2 extends a_2 {
	public b_2(AdEventListener listener) {
		super(listener);
	}

	public static void b(b_2 controller, AdMetaInfo info) {
		controller.fire("fetched", info);
	}

	public static void a(b_2 controller, AdMetaInfo info) {
		controller.fire("loaded", info);
	}
}
