// Stand-in for an obfuscated Material string helper.
package com.google.android.material.datepicker

object l_2 {
    @JvmStatic
    fun g(value: Long, prefix: String): String = prefix + value
}
