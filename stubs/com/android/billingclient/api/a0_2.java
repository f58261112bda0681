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

    @Override
    public void onAdClosed() {
        ((AdManager) a).getCallback().onClick(c, (String) b);
    }

    @Override
    public void onAdShowFailed() {
        ((AdManager) a).getCallback().onClick(c, (String) b);
    }
}
