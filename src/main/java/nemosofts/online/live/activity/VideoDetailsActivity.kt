/*
 * Fetches one live item by the post_id extra and shows its title, loading its image into the
 * player view when it has one; a reply without an item shows a not-found title.
 */
package nemosofts.online.live.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import api.ApiClient
import artwork.ArtworkLoader
import com.televizyo.app.R
import nemosofts.online.live.utils.player.CustomPlayerView

// The page of one live channel or event, opened with its post_id.
class VideoDetailsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_details)
        val playerView = findViewById<CustomPlayerView>(R.id.player_view)!!
        val title = findViewById<TextView>(R.id.tv_title)!!
        ApiClient.post(ApiClient.request(this, "get_live_id", id = intent.getStringExtra("post_id"))) { reply ->
            val item = reply?.optJSONObject("item")
            if (item == null) {
                title.text = "Not found"
            } else {
                title.text = item.optString("title")
                // An empty image string skips the loader, so the player keeps its initial look.
                if (item.optString("image").isNotEmpty()) ArtworkLoader.load(playerView, item.optString("image"))
            }
        }
    }
}
