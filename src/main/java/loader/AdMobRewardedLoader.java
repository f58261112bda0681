/*
 * Requests an AdMob rewarded ad and saves the loaded ad in a static field shared across instances.
 */
package loader;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import config.AdConfig;

public class AdMobRewardedLoader {
    /**
     * Set only by onAdLoaded, so a failed load leaves the earlier value, possibly null.
     */
    public static RewardedAd rewardedAd;

    private final Context context;

    public AdMobRewardedLoader(Context context) {
        this.context = context;
    }

    public void load() {
        // Asynchronous; the field is filled later.
        RewardedAd.load(context, AdConfig.admobRewardedId, new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                    }
                });
    }
}
