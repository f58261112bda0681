/*
 * Requests an AdMob interstitial and stores it in a static field once the callback delivers it.
 */
package loader;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import config.AdConfig;

// Serves AdMob and Meta (through AdMob mediation); the loaded ad waits in interstitialAd.
public class AdMobInterstitialLoader {
    /**
     * Keeps its previous value, possibly null, until onAdLoaded runs. Only onAdLoaded is
     * overridden, so a failed load leaves it unchanged.
     */
    public static InterstitialAd interstitialAd;

    private final Context context;

    public AdMobInterstitialLoader(Context context) {
        this.context = context;
    }

    public void load() {
        // Asynchronous: load returns at once, and the field changes later, in the callback.
        InterstitialAd.load(context, AdConfig.admobInterstitialId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }
}
