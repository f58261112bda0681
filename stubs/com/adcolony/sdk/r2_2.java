// Stand-in for media3's RTSP session header (its session id).
package com.adcolony.sdk;

public final class r2_2 {
	public final String sessionId;

	public r2_2(String sessionId) {
		this.sessionId = sessionId;
	}
}
