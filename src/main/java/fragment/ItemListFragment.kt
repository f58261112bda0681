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
import android.widget.Toast
import ads.AdManager
import api.ApiClient
import config.AppConfig
import credits.CreditHolder
import interfaces.RewardAdListener
import model.CategoryItem
import model.LiveItem
import nemosofts.online.live.activity.VideoDetailsActivity
import org.json.JSONObject

// A list screen filled from one API helper. A premium item is opened only after a rewarded ad,
// paid for with credit; the others open at once.
abstract class ItemListFragment(private val helper: String) : Fragment() {
    val credits by lazy { CreditHolder(requireActivity()) }
    val items = ArrayList<Any>()
    private lateinit var adapter: ArrayAdapter<String>

    abstract fun openItem(position: Int)

    // The relay that brings the rewarded ad's result back to this screen.
    abstract fun rewardListener(): RewardAdListener

    open fun parse(o: JSONObject): Any = LiveItem.from(o)

    fun requireActivity(): Activity = activity ?: throw IllegalStateException("Fragment $this not attached to an activity.")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val list = ListView(requireActivity())
        adapter = ArrayAdapter(requireActivity(), android.R.layout.simple_list_item_1, ArrayList<String>())
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ -> onTap(position) }
        ApiClient.post(ApiClient.request(requireActivity(), helper, id = "", title = "", type = "")) { reply ->
            val a = reply?.optJSONArray("items")
            items.clear()
            adapter.clear()
            for (i in 0 until (a?.length() ?: 0)) items.add(parse(a!!.getJSONObject(i)))
            adapter.addAll(items.map { if (it is CategoryItem) it.name else (it as LiveItem).title })
        }
        return list
    }

    fun onTap(position: Int) {
        val item = items[position]
        val premium = if (item is CategoryItem) item.premium else (item as LiveItem).premium
        when {
            !premium -> openItem(position)
            credits.canSpend(AppConfig.creditCost) ->
                AdManager(requireActivity()).showRewardedAdWarning(position, rewardListener())
            else -> Toast.makeText(requireActivity(), "Not enough credit", Toast.LENGTH_SHORT).show()
        }
    }

    // Playlist screens open the channel's page.
    fun openLive(position: Int) {
        val intent = Intent(requireActivity(), VideoDetailsActivity::class.java)
        intent.putExtra("post_id", (items[position] as LiveItem).id)
        requireActivity().startActivity(intent)
    }
}
