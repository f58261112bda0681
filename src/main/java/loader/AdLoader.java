/*
 * Starts a fresh ad load and keeps the ad object in a static field, so other classes can show it
 * later.
 */
package loader;

import android.content.Context;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.startapp.sdk.adsbase.StartAppAd;

import config.AdConfig;

// Kind 0 loads the StartApp interstitial, kind 1 the AppLovin rewarded ad.
public class AdLoader {
    /**
     * Static, so all instances share one ad per kind, and each load replaces the previous object.
     */
    public static StartAppAd startAppInterstitial;
    public static MaxRewardedAd maxRewardedAd;

    private final Context context;
    private final int kind;

    public AdLoader(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public void load() {
        if (kind == 0) {
            // A new StartAppAd each time; the previous one is dropped.
            startAppInterstitial = new StartAppAd(context);
            startAppInterstitial.loadAd();
        } else {
            maxRewardedAd = new MaxRewardedAd(AdConfig.appLovinRewardedId, context);
            maxRewardedAd.loadAd();
        }
    }
}
