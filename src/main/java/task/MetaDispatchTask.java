/*
 * Carries a target, an AdMetaInfo and a kind so the matching static call happens when run
 * executes. Kind 0 selects the first method; every other value selects the second.
 */
package task;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.d_2;

// Runs one of two controller callbacks, chosen by kind.
public final class MetaDispatchTask implements Runnable {

	public final d_2 target;
	public final AdMetaInfo info;
	public final int kind;

	public MetaDispatchTask(d_2 target, AdMetaInfo info, int kind) {
		this.kind = kind;
		this.target = target;
		this.info = info;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: d_2.D(target, info)  ; break;
			default: d_2.B(target, info) ; break;
		}
	}
}
