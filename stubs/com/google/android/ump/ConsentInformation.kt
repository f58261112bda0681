// Stand-in for the consent SDK's ConsentInformation; consentStatus is a plain field that tests set.
package com.google.android.ump

class ConsentInformation {
    // 0 unknown, 1 not required, 2 required, 3 obtained
    @JvmField
    var consentStatus: Int = 0
}
