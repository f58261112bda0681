// Stand-in for Pangle's PAGRequest.
package com.bytedance.sdk.openadsdk.api

class PAGRequest {
    var extraInfo: MutableMap<String, Any?>? = null
}
