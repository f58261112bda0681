/*
 * Holds a target and an AdMetaInfo until run passes both to a static method picked by kind. Kind 0
 * gets its own branch, and all other values share the second.
 */
package task;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.c_2;

// Runs one of two controller callbacks, chosen by kind.
public final class MetaInfoControllerTask implements Runnable {

	public final c_2 target;
	public final AdMetaInfo info;
	public final int kind;

	public MetaInfoControllerTask(c_2 target, AdMetaInfo info, int kind) {
		this.kind = kind;
		this.target = target;
		this.info = info;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: c_2.A(target, info)  ; break;
			default: c_2.z(target, info) ; break;
		}
	}
}
