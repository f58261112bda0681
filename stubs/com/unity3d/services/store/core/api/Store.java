// Stand-in for Unity Ads' store API: passes store events to the listener that is set.
package com.unity3d.services.store.core.api;

public final class Store {
	public interface Listener {
		void onStoreEvent(int operationId, String data);
	}

	public static Listener listener;

	// Events are dropped while no listener is set.
	public static void a(Integer operationId, String data) {
		if (listener != null) {
			listener.onStoreEvent(operationId, data);
		}
	}
}
