@file:JvmName("LoggerKt")

package com.prinolia.paydays

import android.util.Log

/**
 * Every message from the returned logger goes to Logcat under tag.
 */
fun tagLogger(tag: String): Logger =
    object : Logger {
        override fun debug(message: String) {
            Log.d(tag, message)
        }
        override fun error(message: String) {
            Log.e(tag, message)
        }
    }
