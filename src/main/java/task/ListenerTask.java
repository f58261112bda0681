/*
 * Bundles a listener, a callback and a kind so that a two-argument static call can happen later,
 * when run executes. Kind 0 picks the first method; any other value picks the second.
 */
package task;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.media.cb_2;

// Runs one of two controller callbacks, chosen by kind.
public final class ListenerTask implements Runnable {

	public final cb_2 callback;
	public final a_2 listener;
	public final int kind;

	public ListenerTask(a_2 listener, cb_2 callback, int kind) {
		this.kind = kind;
		this.listener = listener;
		this.callback = callback;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: a_2.b(listener, callback )  ; break;
			default: a_2.c(listener, callback ) ; break;
		}
	}
}
