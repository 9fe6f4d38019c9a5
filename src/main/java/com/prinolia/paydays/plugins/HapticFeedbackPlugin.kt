/*
 * Lets the page trigger haptic feedback on the web view by event name; prepare has an empty body.
 */
package com.prinolia.paydays.plugins

import android.os.Handler
import android.view.HapticFeedbackConstants
import android.webkit.JavascriptInterface
import android.webkit.WebView

class HapticFeedbackPlugin(
    private val webView: WebView,
    handlerProvider: () -> Handler
) : Plugin(handlerProvider) {

    override val name: String = "HapticFeedback"

    override fun javascriptInterface(): HapticFeedbackPlugin = this

    override fun asJavascriptExpression(): String {
        return "window._$name"
    }

    @JavascriptInterface
    fun prepare(type: String) {
        // Not implemented
    }

    @JavascriptInterface
    fun generate(type: String) {
        // Unknown type names map to null and produce no feedback. The feedback itself is performed
        // on the web view through runOnUiThread from Plugin.
        val hapticFeedbackConstant = mapToHapticFeedbackConstant(type)
        hapticFeedbackConstant?.let {
            runOnUiThread {
                webView.performHapticFeedback(it)
            }
        }
    }

    /**
     * Several names share a constant: success and selection_focus both map to CONFIRM, and error
     * and selection_limit both map to REJECT.
     */
    private fun mapToHapticFeedbackConstant(type: String): Int? = when (type) {
        "selection_changed" -> HapticFeedbackConstants.CLOCK_TICK
        "warning" -> HapticFeedbackConstants.KEYBOARD_RELEASE
        "success", "selection_focus" -> HapticFeedbackConstants.CONFIRM
        "error", "selection_limit" -> HapticFeedbackConstants.REJECT
        else -> null
    }
}
