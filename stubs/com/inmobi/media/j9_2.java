// Stand-in for an obfuscated InMobi click helper.
package com.inmobi.media;

public final class j9_2 {
	public static void a(z8 handler, a9_2 click) {
		handler.listener.onEvent("click", click);
	}
}
