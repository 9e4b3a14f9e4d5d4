/*
 * Sends error-level messages to the Android log under one fixed tag.
 */
package com.lansadex.lib_base.utils

import android.util.Log

object LoggerUtils {
    fun e(msg: String) {
        Log.e("LoggerUtils", msg)
    }
}
