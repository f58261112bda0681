/*
 * Defers a two-argument static call on a target and a map until run. Kind 0 selects the first
 * method, and every other value selects the second.
 */
package task;

import com.inmobi.ads.controllers.e_2;

import java.util.Map;

// Runs one of two controller callbacks, chosen by kind.
public final class MapTask implements Runnable {

	public final e_2 target;
	public final Map map;
	public final int kind;

	public MapTask(e_2 target, Map map, int kind) {
		this.kind = kind;
		this.target = target;
		this.map = map;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: e_2.p(target, map)  ; break;
			default: e_2.u(target, map) ; break;
		}
	}
}
