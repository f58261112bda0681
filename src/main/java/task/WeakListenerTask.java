/*
 * Holds a listener and a WeakReference and passes both unchanged to a static method when run
 * executes. The reference is never dereferenced here. Kind 0 picks the first method, and other
 * values pick the second.
 */
package task;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.a_2$k;

import java.lang.ref.WeakReference;

// Runs one of two controller callbacks, chosen by kind.
public final class WeakListenerTask implements Runnable {

	public final a_2 listener;
	public final WeakReference ref;
	public final int kind;

	public WeakListenerTask(a_2 listener, WeakReference ref, int kind) {
		this.kind = kind;
		this.listener = listener;
		this.ref = ref;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: a_2$k.a(listener, ref)  ; break;
			default: a_2$k.b(listener, ref) ; break;
		}
	}
}
