/*
 * Lists trending items and opens the tapped one's details page.
 */
package fragment

import ads.FragmentRewardListener

class M3uPlaylistsFragment : ItemListFragment("get_trending") {
    override fun rewardListener() = FragmentRewardListener(this, 15)

    override fun openItem(position: Int) = openLive(position)
}
