/*
 * Shows a list of items loaded from one server helper and routes taps through a rewarded ad
 * prompt. Subclasses choose the helper name, the item parser, the reward listener and what opening
 * an item does; openItem and openLive read the shared items list by position.
 */
package fragment

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import ads.AdManager
import api.ApiClient
import credits.CreditHolder
import interfaces.RewardAdListener
import model.CategoryItem
import model.HomeSection
import model.LiveItem
import nemosofts.online.live.activity.VideoDetailsActivity
import org.json.JSONObject

// A list screen filled from one API helper. A tapped item opens through the rewarded ad's result.
abstract class ItemListFragment(private val helper: String) : Fragment() {
    /**
     * Created on first use, so the fragment must be attached by then.
     */
    val credits by lazy { CreditHolder(requireActivity()) }
    /**
     * Parsed items, kept at the same positions as the adapter's rows.
     */
    val items = ArrayList<Any>()

    abstract fun openItem(position: Int)

    // The relay that brings the rewarded ad's result back to this screen.
    abstract fun rewardListener(): RewardAdListener

    open fun parse(o: JSONObject): Any = LiveItem.from(o)

    fun requireActivity(): Activity = activity ?: throw IllegalStateException("Fragment $this not attached to an activity.")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val list = ListView(requireActivity())
        val adapter = ArrayAdapter(requireActivity(), android.R.layout.simple_list_item_1, ArrayList<String>())
        list.adapter = adapter
        // The tap position goes to the ad warning, and later lookups need the same index in items.
        list.setOnItemClickListener { _, _, position, _ ->
            AdManager(requireActivity()).showRewardedAdWarning(position, rewardListener())
        }
        // Each reply replaces both the items and the rows; parse must return CategoryItem or
        // LiveItem, since anything else fails the cast when the rows are built.
        ApiClient.post(ApiClient.request(requireActivity(), helper)) { reply ->
            items.clear()
            items.addAll(HomeSection.list(reply?.optJSONArray("items"), ::parse))
            adapter.clear()
            adapter.addAll(items.map { if (it is CategoryItem) it.name else (it as LiveItem).title })
        }
        return list
    }

    // Playlist screens open the channel's page.
    fun openLive(position: Int) {
        val intent = Intent(requireActivity(), VideoDetailsActivity::class.java)
        intent.putExtra("post_id", (items[position] as LiveItem).id)
        requireActivity().startActivity(intent)
    }
}
