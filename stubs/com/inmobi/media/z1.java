// Stand-in for an obfuscated InMobi timer owner.
package com.inmobi.media;

public class z1 {
	final com.inmobi.ads.controllers.AdEventListener listener;

	public z1(com.inmobi.ads.controllers.AdEventListener listener) {
		this.listener = listener;
	}
}
