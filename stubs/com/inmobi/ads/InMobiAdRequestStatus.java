// Stand-in for InMobi's InMobiAdRequestStatus.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {
	public final String message;

	public InMobiAdRequestStatus(String message) {
		this.message = message;
	}
}
