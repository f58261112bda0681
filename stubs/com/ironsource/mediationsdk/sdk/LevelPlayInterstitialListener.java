// Stand-in for IronSource's LevelPlay interstitial listener.
package com.ironsource.mediationsdk.sdk;

public interface LevelPlayInterstitialListener {
    void onAdClosed();

    void onAdShowFailed();
}
