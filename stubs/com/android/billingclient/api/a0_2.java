// Stand-in for the obfuscated multi-role class: an RTSP message and message sender, an IronSource interstitial
// listener, and a component/module pair.
package com.android.billingclient.api;

import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import ads.AdManager;

public class a0_2 implements LevelPlayInterstitialListener {
    public Object a;
    public Object b;
    public int c;
    public Object d;
    public Object e;
    public Object f;
    public int kind;

    public a0_2() {
    }

    /** An RTSP response: status, headers and body. */
    public a0_2(int status, Object headers, String body) {
        c = status;
        d = headers;
        f = body;
    }

    /** Kind 2: the IronSource interstitial listener of an AdManager, for an item's position and type. */
    public a0_2(Object owner, String type, int position, int kind) {
        a = owner;
        b = type;
        c = position;
        this.kind = kind;
    }

    /** RTSP message sender (f is the client, c the next CSeq): sends the last request again. */
    public void o() {
        rtsp.RtspClient.retryLastRequest(this);
    }

    /** RTSP message sender: sends OPTIONS for uri. */
    public void p(android.net.Uri uri, String sessionId) {
        rtsp.RtspClient.sendRequest(this, 4, sessionId, java.util.Collections.<String, String>emptyMap(), uri);
    }

    @Override
    public void onAdClosed() {
        ((AdManager) a).callback.onClick(c, (String) b);
    }

    @Override
    public void onAdShowFailed() {
        ((AdManager) a).callback.onClick(c, (String) b);
    }
}
