// Stand-in for Pangle's PAGRequest.
package com.bytedance.sdk.openadsdk.api

open class PAGRequest {
    var extraInfo: MutableMap<String, Any?>? = null
}
