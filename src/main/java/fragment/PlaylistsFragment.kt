/*
 * Lists latest items and opens the tapped one's details page.
 */
package fragment

import ads.FragmentRewardListener

class PlaylistsFragment : ItemListFragment("get_latest") {
    override fun rewardListener() = FragmentRewardListener(this, 0)

    override fun openItem(position: Int) = openLive(position)
}
