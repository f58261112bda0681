// Stand-in for media3's EventMessage (an emsg box).
package androidx.media3.extractor.metadata.emsg;

public final class EventMessage {
	// Scheme id URI, value, duration in ms, id and the message data.
	public final String b;
	public final String c;
	public final long d;
	public final long f;
	public final byte[] g;

	public EventMessage(String schemeIdUri, String value, long durationMs, long id, byte[] messageData) {
		b = schemeIdUri;
		c = value;
		d = durationMs;
		f = id;
		g = messageData;
	}
}
