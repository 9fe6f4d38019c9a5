package com.prinolia.paydays

/**
 * Logging interface; tagLogger provides the Logcat-backed implementation.
 */
interface Logger {
    fun debug(message: String)
    fun error(message: String)
}
