/*
 * Immutable pair of an event name and an untyped payload.
 */
package callback;

/**
 * What a Listener handles: a named event and its payload.
 */
public class Event {
	public final String name;
	public final Object data;

	public Event(String name, Object data) {
		this.name = name;
		this.data = data;
	}
}
