// Stand-in for media3's FFmpeg audio renderer: its event dispatcher and its ended and started flags.
package androidx.media3.decoder.ffmpeg;

import app.holder.MultiHolder;

public final class c_2 {
	// A kind-14 MultiHolder around the renderer's event handler and listener.
	public final MultiHolder t;
	public boolean K;
	public boolean Q;

	public c_2(MultiHolder eventDispatcher) {
		t = eventDispatcher;
	}
}
