// Stand-in for media3's RTSP session header (session id and timeout).
package com.adcolony.sdk;

public final class r2_2 {
	public final String sessionId;
	public final long timeoutMs;

	public r2_2(String sessionId, long timeoutMs) {
		this.sessionId = sessionId;
		this.timeoutMs = timeoutMs;
	}
}
