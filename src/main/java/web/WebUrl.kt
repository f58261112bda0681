package web

import java.net.URI

// An absolute http or https URL.
class WebUrl(url: String) {
    private val uri = URI(url)

    init {
        require(uri.scheme == "http" || uri.scheme == "https") { "Expected http or https: $url" }
    }

    override fun toString(): String = uri.toString()
}
