/*
 * Acts as both the AdMob reward listener and the StartApp video listener, so either SDK sets the
 * one flag that the AdMob dismissal callback reads and then clears.
 */
package ads

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.startapp.sdk.adsbase.adlisteners.VideoListener

// Marks on the manager that the current rewarded show earned its reward (AdMob reward, StartApp video end).
class RewardEarnedListener(private val manager: AdManager) : OnUserEarnedRewardListener, VideoListener {
    override fun onUserEarnedReward(item: RewardItem) {
        manager.initialized = true
    }

    override fun onVideoCompleted() {
        manager.initialized = true
    }
}
