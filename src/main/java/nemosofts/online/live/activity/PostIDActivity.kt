package nemosofts.online.live.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import ads.AdManager
import api.ApiClient
import com.televizyo.app.R
import login.LoginSession
import model.LiveItem
import task.MultiTypeTask

// A page of channels: a category's (page_type Categories, with id and name) or the user's favourites.
class PostIDActivity : Activity() {
    @JvmField
    var pageType = ""
    lateinit var spHelper: LoginSession
    lateinit var loginPrompt: AlertDialog
    lateinit var root: View
    val items = ArrayList<LiveItem>()
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_id)
        root = findViewById(R.id.root)!!
        pageType = intent.getStringExtra("page_type") ?: ""
        findViewById<TextView>(R.id.tv_title)!!.text = intent.getStringExtra("name") ?: pageType
        spHelper = LoginSession(this)
        loginPrompt = AlertDialog.Builder(this)
            .setMessage("Sign in to see your favourites")
            .setPositiveButton("Sign in") { _, _ -> AdManager(this).logoutOrSignIn() }
            .create()
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList<String>())
        val list = findViewById<ListView>(R.id.lv_items)!!
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(this, VideoDetailsActivity::class.java).putExtra("post_id", items[position].id))
        }
        // Tapping the empty icon refreshes the page.
        findViewById<View>(R.id.iv_empty)!!.setOnClickListener { MultiTypeTask(26, this, root).run() }
        MultiTypeTask(26, this, root).run()
    }

    fun getData() {
        val body = if (pageType == getString(R.string.favourite)) {
            ApiClient.request(this, "get_favourite", userId = spHelper.getUserId())
        } else {
            ApiClient.request(this, "get_cat_by", catId = intent.getStringExtra("id"))
        }
        ApiClient.post(body) { reply ->
            val a = reply?.optJSONArray("items")
            items.clear()
            for (i in 0 until (a?.length() ?: 0)) items.add(LiveItem.from(a!!.getJSONObject(i)))
            adapter.clear()
            adapter.addAll(items.map { it.title })
            findViewById<View>(R.id.iv_empty)!!.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            findViewById<View>(R.id.pb_empty)!!.visibility = View.GONE
        }
    }
}
