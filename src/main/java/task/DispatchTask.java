package task;

import com.inmobi.ads.controllers.d_2;

// Runs one of three controller callbacks, chosen by kind.
public final class DispatchTask implements Runnable {

	public final d_2 target;
	public final int kind;

	public DispatchTask(d_2 target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		// Kinds 0 and 1 are exact; any other value, not only 2, runs A.
		switch (kind) {
			case 0: d_2.z(target)  ; break;
			case 1: d_2.C(target) ; break;
			default: d_2.A(target) ; break;
		}
	}
}
