// Stand-in for an obfuscated InMobi tracker helper.
package com.inmobi.media;

public final class a1_2 {
	public static void b(g_2 unit, String url) {
		unit.listener.onEvent("tracker", url);
	}
}
