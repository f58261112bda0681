/*
 * Carries a target, an InMobiAdRequestStatus and a kind, deferring one of two static calls until
 * run. Kind 0 selects the first method and any other value the second; all fields are final, so
 * the choice never changes.
 */
package task;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.controllers.e_2;

// Runs one of two controller callbacks, chosen by kind.
public final class StatusTask implements Runnable {

	public final e_2 target;
	public final InMobiAdRequestStatus status;
	public final int kind;

	public StatusTask(e_2 target, InMobiAdRequestStatus status, int kind) {
		this.kind = kind;
		this.target = target;
		this.status = status;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: e_2.t(target, status)  ; break;
			default: e_2.o(target, status) ; break;
		}
	}
}
