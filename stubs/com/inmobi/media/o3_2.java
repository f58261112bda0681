// Stand-in for an obfuscated InMobi safe-area helper.
package com.inmobi.media;

import android.content.Context;
import android.view.WindowInsets;

public final class o3_2 {
	public static int safeAreaTopDp;

	// Keeps the top inset in dp for ads laid out under the status bar.
	public static void a(WindowInsets insets, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		safeAreaTopDp = Math.round(insets.getSystemWindowInsetTop() / density);
	}
}
