// Stand-in for InMobi's publisher callbacks, one method for every event.
package com.inmobi.ads.controllers;

public interface AdEventListener {
	void onEvent(String event, Object data);
}
