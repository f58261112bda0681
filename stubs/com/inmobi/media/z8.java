// Stand-in for an obfuscated InMobi click handler.
package com.inmobi.media;

public class z8 {
	final com.inmobi.ads.controllers.AdEventListener listener;

	public z8(com.inmobi.ads.controllers.AdEventListener listener) {
		this.listener = listener;
	}
}
