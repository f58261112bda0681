/*
 * Reports, for an item position, whether the reward was granted.
 */
package interfaces

fun interface RewardAdListener {
    fun onReward(position: Int, rewarded: Boolean)
}
