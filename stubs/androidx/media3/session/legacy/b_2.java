// Stand-in for media3's legacy session helper that reports a caught exception.
package androidx.media3.session.legacy;

import android.util.Log;

public final class b_2 {
	private b_2() {}

	public static void x(Throwable e) {
		Log.e("MediaSessionCompat", "Caught exception", e);
	}
}
