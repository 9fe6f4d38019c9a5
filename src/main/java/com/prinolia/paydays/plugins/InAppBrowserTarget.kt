/*
 * Browser targets that InAppBrowserPlugin.open accepts, matched case-insensitively by name.
 */
package com.prinolia.paydays.plugins

enum class InAppBrowserTarget {
    SYSTEM, INAPP, INAPP_FALLBACK
}
