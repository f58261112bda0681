/*
 * Handles the confirm click on the rewarded-ad warning sheet, before the ad plays.
 */
package ads

import android.content.Context
import android.view.View
import androidx.nemosofts.view.SmoothCheckBox
import interfaces.RewardAdListener

// The sheet's watch button: a ticked box means the sheet is not shown again; then the ad is shown.
class RewardWarningClickListener(
    private val manager: AdManager,
    private val dialog: w8.BottomSheetDialog,
    private val checkBox: SmoothCheckBox?,
    private val callback: RewardAdListener?,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null checkbox counts as unticked, so nothing is saved and the sheet can appear again.
        if (checkBox != null && checkBox.isChecked) {
            // The choice is stored under is_reward_ad_warned in the private setting_app
            // preferences; apply writes it asynchronously, without blocking the click.
            manager.context.getSharedPreferences("setting_app", Context.MODE_PRIVATE).edit()
                .putBoolean("is_reward_ad_warned", true).apply()
        }
        dialog.dismiss()
        manager.showRewardedAd(position, callback)
    }
}
