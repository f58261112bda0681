/*
 * Lists recent items and opens the tapped one's details page.
 */
package fragment

import reward.FragmentRewardCallback

class PcPlaylistsFragment : ItemListFragment("get_recent") {
    override fun rewardListener() = FragmentRewardCallback(this, 16)

    override fun openItem(position: Int) = openLive(position)
}
