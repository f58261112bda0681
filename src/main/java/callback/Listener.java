/*
 * Contract for receiving events: implementers get each Event passed to handle.
 */
package callback;

public interface Listener {
	void handle(Event event);
}
