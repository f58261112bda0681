/*
 * Builds every row fresh in getView as a vertical LinearLayout: a bold title, then one clickable
 * TextView per live item, category and live event, each prefixed with its own symbol. The labels
 * passed on are localized strings. tap tells live items apart only by comparing their label with
 * the same localized string.
 */
package home

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import ads.AdManager
import app.holder.RewardCallback
import com.televizyo.app.R
import credits.CreditHolder
import model.HomeSection

// The home list: one row per section with its live channels, categories and live events.
// A tap is handed to listener with the item's index in its list and the kind of item;
// a live channel first goes through a rewarded ad, whose result opens it (dispatcher kind 1).
class HomeAdapter(
    val context: Context,
    var sections: List<HomeSection>,
    val credits: CreditHolder,
    val listener: OnItemClick
) : BaseAdapter() {
    fun interface OnItemClick {
        fun onItemClick(position: Int, item: String)
    }

    /**
     * The listener and the reward path get only a position inside one list, so this records which
     * section row that position came from. It is set before either is called.
     */
    var selectedSection = 0

    override fun getCount() = sections.size

    override fun getItem(position: Int) = sections[position]

    override fun getItemId(position: Int) = position.toLong()

    /**
     * convertView is not used, so every call creates a new row and its children.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val section = sections[position]
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        row.setPadding(24, 16, 24, 16)
        row.addView(text(section.title, null).also { it.setTypeface(null, Typeface.BOLD); it.textSize = 18f })
        // Looked up once per row, and these are the same strings tap compares against.
        val live = context.getString(R.string.live)
        val categories = context.getString(R.string.categories)
        val event = context.getString(R.string.live_event)
        // i counts within its own list, so the first live item and the first category both report
        // 0. The label tells them apart.
        section.liveItems.forEachIndexed { i, it -> row.addView(text("▶ ${it.title}") { tap(position, i, live) }) }
        section.categories.forEachIndexed { i, it -> row.addView(text("▦ ${it.name}") { tap(position, i, categories) }) }
        section.liveEvents.forEachIndexed { i, it -> row.addView(text("● ${it.title}") { tap(position, i, event) }) }
        return row
    }

    private fun text(s: String, onClick: (() -> Unit)?) = TextView(context).also {
        it.text = s
        it.setPadding(0, 8, 0, 8)
        if (onClick != null) it.setOnClickListener { onClick() }
    }

    private fun tap(section: Int, position: Int, item: String) {
        selectedSection = section
        if (item == context.getString(R.string.live)) {
            // The adapter itself goes to the reward callback, and the listener is not called on
            // this path.
            AdManager(context).showRewardedAdWarning(position, RewardCallback(this))
        } else {
            listener.onItemClick(position, item)
        }
    }
}
