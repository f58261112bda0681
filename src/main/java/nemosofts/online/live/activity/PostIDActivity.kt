/*
 * Lists the channel titles for one page: onCreate reads the intent, prepares the sign-in prompt
 * and an empty adapter, and getData replaces the adapter's contents from the server reply.
 */
package nemosofts.online.live.activity

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import ads.AdManager
import api.ApiClient
import com.televizyo.app.R
import login.LoginSession
import model.HomeSection
import model.LiveItem
import task.MultiTypeTask

// A page of channels: a category's (page_type Categories, with id and name) or the user's favourites.
class PostIDActivity : Activity() {
    @JvmField
    var pageType = ""
    lateinit var spHelper: LoginSession
    lateinit var loginPrompt: AlertDialog
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_id)
        pageType = intent.getStringExtra("page_type") ?: ""
        // With no name extra, the page type itself is shown as the title.
        findViewById<TextView>(R.id.tv_title)!!.text = intent.getStringExtra("name") ?: pageType
        spHelper = LoginSession(this)
        loginPrompt = AlertDialog.Builder(this)
            .setMessage("Sign in to see your favourites")
            .setPositiveButton("Sign in") { _, _ -> AdManager(this).logoutOrSignIn() }
            .create()
        // Backed by a mutable ArrayList, so getData can clear and refill it.
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList<String>())
        findViewById<ListView>(R.id.lv_items)!!.adapter = adapter
        MultiTypeTask(26, this, window.decorView).run()
    }

    fun getData() {
        // Favourites are fetched by the signed-in user's id; any other page type is treated as a
        // category and fetched by the id extra.
        val body = if (pageType == getString(R.string.favourite)) {
            ApiClient.request(this, "get_favourite", userId = spHelper.getUserId())
        } else {
            ApiClient.request(this, "get_cat_by", catId = intent.getStringExtra("id"))
        }
        ApiClient.post(body) { reply ->
            val items = HomeSection.list(reply?.optJSONArray("items"), LiveItem::from)
            adapter.clear()
            adapter.addAll(items.map { it.title })
            findViewById<View>(R.id.iv_empty)!!.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            // The progress view is hidden whatever the result.
            findViewById<View>(R.id.pb_empty)!!.visibility = View.GONE
        }
    }
}
