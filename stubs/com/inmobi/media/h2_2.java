// Stand-in for an obfuscated InMobi asset download helper.
package com.inmobi.media;

public final class h2_2 {
	public static void a(f2_2 loader, d5_2 result) {
		loader.listener.onEvent("asset", result);
	}
}
