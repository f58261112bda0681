/*
 * Loads a Yandex interstitial through an InterstitialAdLoader and saves the result in a static
 * field.
 */
package loader;

import android.content.Context;

import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import config.AdConfig;

public class YandexInterstitialLoader {
    public static InterstitialAd interstitialAd;

    private final Context context;

    public YandexInterstitialLoader(Context context) {
        this.context = context;
    }

    public void load() {
        InterstitialAdLoader loader = new InterstitialAdLoader(context);
        // Attached before loadAd, so the loaded ad reaches the field.
        loader.setAdLoadListener(ad -> interstitialAd = ad);
        loader.loadAd(AdConfig.yandexInterstitialId);
    }
}
