// Stand-in for an obfuscated media3 event runnable: first video frame rendered.
package com.applovin.impl;

import app.holder.MultiHolder;
import videoevents.VideoEventListener;

public final class nw implements Runnable {
	private final MultiHolder dispatcher;
	private final Object output;
	private final long renderTimeMs;
	public final int kind;

	public nw(MultiHolder dispatcher, Object output, long renderTimeMs, int kind) {
		this.dispatcher = dispatcher;
		this.output = output;
		this.renderTimeMs = renderTimeMs;
		this.kind = kind;
	}

	@Override
	public void run() {
		((VideoEventListener) dispatcher.getSecondary()).onRenderedFirstFrame(output, renderTimeMs);
	}
}
