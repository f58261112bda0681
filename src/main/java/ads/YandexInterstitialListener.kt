/*
 * On Yandex interstitial dismissal, clears the loader's static ad, starts loading the next one and
 * passes position and type to the manager's callback.
 */
package ads

import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import loader.YandexInterstitialLoader

class YandexInterstitialListener(
    private val manager: AdManager,
    private val position: Int,
    private val type: String,
    private val loader: YandexInterstitialLoader
) : InterstitialAdEventListener {
    override fun onAdDismissed() {
        YandexInterstitialLoader.interstitialAd = null
        loader.load()
        manager.callback!!.onClick(position, type)
    }
}
