// Stand-in for an obfuscated InMobi ad unit that fires trackers.
package com.inmobi.media;

public class g_2 {
	final com.inmobi.ads.controllers.AdEventListener listener;

	public g_2(com.inmobi.ads.controllers.AdEventListener listener) {
		this.listener = listener;
	}
}
