package task;

import com.inmobi.ads.controllers.e_2;

// Runs one of three controller callbacks, chosen by kind.
public final class SimpleTask implements Runnable {

	public final e_2 target;
	public final int kind;

	public SimpleTask(e_2 target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		// Kinds 0 and 1 are exact; every other value runs m.
		switch (kind) {
			case 0: e_2.k(target)  ; break;
			case 1: e_2.l(target)  ; break;
			default: e_2.m(target) ; break;
		}
	}
}
