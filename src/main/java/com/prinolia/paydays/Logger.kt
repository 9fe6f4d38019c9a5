/*
 * Defines a debug/error logging interface backed by android.util.Log.
 */
package com.prinolia.paydays

import android.util.Log

interface Logger {
    fun debug(message: String)
    fun error(message: String)
}

/**
 * Returns a new Logger fixed to this tag; debug maps to Log.d and error to Log.e.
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
