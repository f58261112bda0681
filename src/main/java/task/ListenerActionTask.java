/*
 * Defers a static call on the stored listener until run. The kind is fixed at construction and
 * picks the method. Any value other than 0 or 1, negatives included, takes the last branch.
 */
package task;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.a_2$f;

// Runs one of three controller callbacks, chosen by kind.
public final class ListenerActionTask implements Runnable {

	public final a_2 listener;
	public final int kind;

	public ListenerActionTask(a_2 listener, int kind) {
		this.kind = kind;
		this.listener = listener;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: a_2.d(listener)  ; break;
			case 1: a_2$f.a(listener) ; break;
			default: a_2$f.b(listener) ; break;
		}
	}
}
