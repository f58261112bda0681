// Stand-in for InMobi's InMobiSdk entry point.
package com.inmobi.sdk;

public final class InMobiSdk {
	// A null message means the start succeeded.
	public static void c(SdkInitializationListener listener, String errorMessage) {
		listener.onInitializationComplete(errorMessage == null ? null : new Error(errorMessage));
	}
}
