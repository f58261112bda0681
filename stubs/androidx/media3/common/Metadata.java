// Stand-in for media3's Metadata: the entries decoded from one metadata buffer.
package androidx.media3.common;

import java.util.Arrays;
import java.util.List;

public final class Metadata {
	public final List<Object> entries;

	public Metadata(Object... entries) {
		this.entries = Arrays.asList(entries);
	}
}
