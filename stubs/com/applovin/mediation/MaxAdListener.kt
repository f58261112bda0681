// Stand-in for AppLovin MAX's ad listeners.
package com.applovin.mediation

interface MaxAdListener {
    fun onAdHidden()
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded()
}
