/*
 * Stores a target, an AdMetaInfo and a kind, then hands the pair to a static method when run
 * executes. Kind 0 selects the first method; any other value selects the second.
 */
package task;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.b_2;

// Runs one of two controller callbacks, chosen by kind.
public final class MetaInfoTask implements Runnable {

	public final b_2 target;
	public final AdMetaInfo info;
	public final int kind;

	public MetaInfoTask(b_2 target, AdMetaInfo info, int kind) {
		this.kind = kind;
		this.target = target;
		this.info = info;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: b_2.b(target, info)  ; break;
			default: b_2.a(target, info) ; break;
		}
	}
}
