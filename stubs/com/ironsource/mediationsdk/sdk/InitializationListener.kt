// Stand-in for IronSource's InitializationListener.
package com.ironsource.mediationsdk.sdk

interface InitializationListener {
    fun onInitializationComplete()
}
