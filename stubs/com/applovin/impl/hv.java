// Stand-in for an obfuscated media3 event runnable: audio position advancing.
package com.applovin.impl;

import app.holder.MultiHolder;
import audioevents.AudioEventListener;

public final class hv implements Runnable {
	private final MultiHolder dispatcher;
	private final long playoutStartSystemTimeMs;
	public final int kind;

	public hv(MultiHolder dispatcher, long playoutStartSystemTimeMs, int kind) {
		this.dispatcher = dispatcher;
		this.playoutStartSystemTimeMs = playoutStartSystemTimeMs;
		this.kind = kind;
	}

	@Override
	public void run() {
		((AudioEventListener) dispatcher.getSecondary()).onAudioPositionAdvancing(playoutStartSystemTimeMs);
	}
}
