// Stand-in for an obfuscated media3 event runnable: skip-silence switched on or off.
package com.applovin.impl;

import app.holder.MultiHolder;
import audioevents.AudioEventListener;

public final class dv implements Runnable {
	public final int kind;
	private final MultiHolder dispatcher;
	private final boolean enabled;

	public dv(int kind, MultiHolder dispatcher, boolean enabled) {
		this.kind = kind;
		this.dispatcher = dispatcher;
		this.enabled = enabled;
	}

	@Override
	public void run() {
		((AudioEventListener) dispatcher.getSecondary()).onSkipSilenceEnabledChanged(enabled);
	}
}
