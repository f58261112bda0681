// Stand-in for an obfuscated InMobi timer.
package com.inmobi.media;

public final class t7_2 {
	public static void a(z1 owner, t7_2 timer) {
		owner.listener.onEvent("timer", timer);
	}
}
