/*
 * Creates and starts loading a StartApp ad, replacing the static instance that other code reads.
 */
package loader;

import android.content.Context;

import com.startapp.sdk.adsbase.StartAppAd;

public class StartAppRewardedLoader {
    public static StartAppAd rewardedAd;

    private final Context context;

    public StartAppRewardedLoader(Context context) {
        this.context = context;
    }

    public void load() {
        rewardedAd = new StartAppAd(context);
        rewardedAd.loadAd();
    }
}
