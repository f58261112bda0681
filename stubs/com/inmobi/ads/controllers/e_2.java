// Stand-in for an obfuscated InMobi banner ad controller.
package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.banner.a_2;
import com.inmobi.media.kc_2;

import java.util.Map;

public class e_2 extends com.inmobi.ads.controllers.a_2 {
	public e_2(AdEventListener listener) {
		super(listener);
	}

	public static void k(e_2 c) {
		c.fire("dismissed", null);
	}

	public static void l(e_2 c) {
		c.fire("impression", null);
	}

	public static void m(e_2 c) {
		c.fire("leftApp", null);
	}

	public static void p(e_2 c, Map map) {
		c.fire("clicked", map);
	}

	public static void u(e_2 c, Map map) {
		c.fire("rewarded", map);
	}

	public static void t(e_2 c, InMobiAdRequestStatus status) {
		c.fire("loadFailed", status);
	}

	public static void o(e_2 c, InMobiAdRequestStatus status) {
		c.fire("payloadFailed", status);
	}

	public static void r(e_2 c, kc_2 audio) {
		c.fire("audio", audio);
	}

	public static void n(e_2 c, AdMetaInfo info) {
		c.fire("loaded", info);
	}

	public static void q(e_2 c, byte[] payload) {
		c.fire("payload", payload);
	}

	public static void v(e_2 c, a_2 size) {
		c.fire("size", size);
	}

	public static void j(e_2 c, String log) {
		c.fire("log", log);
	}
}
