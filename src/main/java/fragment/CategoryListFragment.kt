/*
 * Lists categories and opens a tapped category's posts screen, passing its id, its name and the
 * localized categories label as the page type.
 */
package fragment

import android.content.Intent
import com.televizyo.app.R
import model.CategoryItem
import nemosofts.online.live.activity.PostIDActivity
import org.json.JSONObject
import reward.FragmentRewardCallback

class CategoryListFragment : ItemListFragment("cat_list") {
    override fun parse(o: JSONObject): Any = CategoryItem.from(o)

    override fun rewardListener() = FragmentRewardCallback(this, 14)

    override fun openItem(position: Int) {
        // The position must index a loaded item, which here is always a CategoryItem from parse.
        val category = items[position] as CategoryItem
        val activity = requireActivity()
        val intent = Intent(activity, PostIDActivity::class.java)
        intent.putExtra("page_type", activity.getString(R.string.categories))
        intent.putExtra("id", category.id)
        intent.putExtra("name", category.name)
        activity.startActivity(intent)
    }
}
