// Stand-in for Play services' Preconditions.
package com.google.android.gms.common.internal

import android.text.TextUtils

object Preconditions {
    @JvmStatic
    fun <T> checkNotNull(reference: T?): T = reference ?: throw NullPointerException("null reference")

    @JvmStatic
    fun <T> checkNotNull(reference: T?, message: Any): T = reference ?: throw NullPointerException(message.toString())

    @JvmStatic
    fun checkNotEmpty(string: String?): String {
        if (TextUtils.isEmpty(string)) throw IllegalArgumentException("Given String is empty or null")
        return string!!
    }
}
