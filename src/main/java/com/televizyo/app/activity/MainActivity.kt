/*
 * Wires the launcher in order: the ad SDKs and banner, then the home adapter, then the list view
 * and tab buttons, then the get_home request. AdManager and the adapter point at each other: the
 * adapter hands taps to showInterstitialAd, and AdManager's callback is a CallbackDispatcher over
 * that same adapter. home is assigned before any tab listener exists, so a tap never finds it
 * uninitialised.
 */
package com.televizyo.app.activity

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView
import ads.AdManager
import api.ApiClient
import app.notify.dispatch.CallbackDispatcher
import com.televizyo.app.R
import credits.CreditHolder
import fragment.CategoryListFragment
import fragment.M3uPlaylistsFragment
import fragment.PcPlaylistsFragment
import fragment.PlaylistsFragment
import home.HomeAdapter
import model.HomeSection
import nemosofts.online.live.activity.PostIDActivity

// The launcher: the home banner, the home sections from get_home, and tabs for the list screens.
// A home tap goes through AdManager's ads, whose callbacks open the item.
class MainActivity : Activity() {
    private lateinit var home: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val adManager = AdManager(this)
        adManager.initAdSdks()
        adManager.showBannerAd(findViewById(R.id.ll_adView)!!, "banner_home")
        val homeAdapter = HomeAdapter(this, emptyList(), CreditHolder(this)) { position, item ->
            adManager.showInterstitialAd(position, item)
        }
        adManager.callback = CallbackDispatcher(homeAdapter, 0)
        home = findViewById(R.id.lv_home)!!
        home.adapter = homeAdapter
        tab(R.id.btn_home, null)
        tab(R.id.btn_categories, CategoryListFragment())
        tab(R.id.btn_playlists, PlaylistsFragment())
        tab(R.id.btn_m3u, M3uPlaylistsFragment())
        tab(R.id.btn_pc, PcPlaylistsFragment())
        findViewById<View>(R.id.btn_favourite)!!.setOnClickListener {
            startActivity(Intent(this, PostIDActivity::class.java).putExtra("page_type", getString(R.string.favourite)))
        }
        // The reply's sections array goes to HomeSection.list, or null when the reply or the array
        // is missing; the result replaces the sections and decides whether tv_empty shows.
        ApiClient.post(ApiClient.request(this, "get_home", id = "")) { reply ->
            homeAdapter.sections = HomeSection.list(reply?.optJSONArray("sections"), HomeSection::from)
            homeAdapter.notifyDataSetChanged()
            findViewById<TextView>(R.id.tv_empty)!!.visibility =
                if (homeAdapter.sections.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    // A tab shows its list screen in place of the home list; the home tab brings the list back.
    private fun tab(id: Int, screen: Fragment?) = findViewById<View>(id)!!.setOnClickListener {
        val shown = fragmentManager.findFragmentById(R.id.fl_content)
        val t = fragmentManager.beginTransaction()
        // A screen replaces whatever fl_content holds; the home tab removes the shown fragment and
        // changes nothing when none is shown. Each tab reuses the one fragment instance made in
        // onCreate.
        if (screen != null) t.replace(R.id.fl_content, screen) else if (shown != null) t.remove(shown)
        // commitNow applies the change before the home list's visibility is switched.
        t.commitNow()
        home.visibility = if (screen == null) View.VISIBLE else View.GONE
    }
}
