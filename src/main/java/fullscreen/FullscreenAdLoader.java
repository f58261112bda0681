/*
 * Loads one full-screen ad into a shared static slot chosen by kind. Each load creates a new ad
 * object and replaces the slot's previous one, so other code reads the current ad from these
 * fields.
 */
package fullscreen;

import android.content.Context;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.wortise.ads.interstitial.InterstitialAd;
import com.wortise.ads.rewarded.RewardedAd;

import config.AdConfig;

// Kind 1 loads the AppLovin interstitial, kind 2 the Wortise interstitial, kind 3 the Wortise rewarded ad.
public class FullscreenAdLoader {
    public static MaxInterstitialAd maxInterstitialAd;
    public static InterstitialAd wortiseInterstitial;
    public static RewardedAd wortiseRewarded;

    private final Context context;
    private final int kind;

    public FullscreenAdLoader(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public void load() {
        if (kind == 1) {
            maxInterstitialAd = new MaxInterstitialAd(AdConfig.appLovinInterstitialId, context);
            maxInterstitialAd.loadAd();
        } else if (kind == 2) {
            wortiseInterstitial = new InterstitialAd(context, AdConfig.wortiseInterstitialId);
            wortiseInterstitial.loadAd();
        } else {
            // Every kind other than 1 or 2, such as 0 or 4, takes this branch.
            wortiseRewarded = new RewardedAd(context, AdConfig.wortiseRewardedId);
            wortiseRewarded.loadAd();
        }
    }
}
