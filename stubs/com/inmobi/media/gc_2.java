// Stand-in for an obfuscated InMobi telemetry sink.
package com.inmobi.media;

import com.inmobi.ads.controllers.AdEventListener;

import java.util.Map;

public final class gc_2 {
	public static AdEventListener listener;

	// Events are dropped while no listener is set.
	public static void b(String event, Map payload) {
		if (listener != null) {
			listener.onEvent(event, payload);
		}
	}
}
