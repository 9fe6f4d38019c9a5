/*
 * Lets the web page put plain text on the Android clipboard: the script adds a copy(text) function
 * to window._CopyToClipBoard that forwards to nativeCopyToClipboard.
 */
package com.prinolia.paydays.plugins

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity

class CopyToClipBoardPlugin(
    private val activity: FragmentActivity,
    handlerProvider: () -> Handler
) : Plugin(handlerProvider) {
    override val name: String = "CopyToClipBoard"

    override fun javascriptInterface(): CopyToClipBoardPlugin = this

    override fun asJavascriptExpression(): String {
        return """
        (function() {
            window._${name}.copy = function(text) {
                const that = this;
                that.nativeCopyToClipboard(text);
            };
            return window._${name};
        })()
        """.trimIndent()
    }

    @JavascriptInterface
    fun nativeCopyToClipboard(text: String) {
        // The clipboard is fetched from the application context on each call. The clip always
        // carries the fixed label "label" and replaces the previous primary clip.
        val clipboard = activity.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }
}
