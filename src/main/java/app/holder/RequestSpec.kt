package app.holder

import sources.SourceData
import web.WebUrl

// A request to send: where to, and what body.
class RequestSpec(@JvmField val url: WebUrl?, @JvmField val source: SourceData)
