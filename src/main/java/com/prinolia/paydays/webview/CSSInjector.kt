/*
 * Rewrites a CSS response so that safe-area env() values become fixed pixel values derived from
 * the window insets. getCleanedStream reads the whole stream as UTF-8. Only when the text declares
 * a :root block does it ask getInsets for the insets and substitute the declaration for each side.
 * The SDK level, the inset type mask and the Rect are constructor parameters with platform
 * defaults, and the SDK level decides which inset branch getInsets takes.
 */
package com.prinolia.paydays.webview

import android.graphics.Insets
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.webkit.WebView
import com.prinolia.paydays.BuildConfig
import com.prinolia.paydays.errorreporter.ErrorReporter
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import kotlin.math.max

class CSSInjector(
    private val decorView: View,
    private val density: Float,
    private val errorReporter: ErrorReporter,
    private val sdkVersion: Int = Build.VERSION.SDK_INT,
    private val windowInsetsTypeMaskProvider: () -> Int = {
        @Suppress("InlinedApi")
        WindowInsets.Type.statusBars() or WindowInsets.Type.displayCutout()
    },
    private val rectProvider: () -> Rect = {
        Rect()
    }
) {
    // The input is consumed in full and a new stream is always returned; if reading fails,
    // readAssetStream yields "" and the result is an empty stream.
    fun getCleanedStream(webView: WebView, responseStream: InputStream): InputStream {
        val fileText = readAssetStream(responseStream)

        val updatedFileText: String
        // Only the exact spellings ":root {" and ":root{" trigger substitution, so other spacing
        // leaves the text untouched.
        if (!(fileText.contains(":root {") || fileText.contains(":root{"))) {
            updatedFileText = fileText

            errorReporter.leaveBreadcrumb("No css to clean up.")
        } else {
            val insets = getInsets(webView)
            // For example, with insets.top 96 and density 3.0, "<prefix>-top:
            // env(safe-area-inset-top)" becomes "<prefix>-top: 32px".
            updatedFileText = fileText
                .replace(BuildConfig.CSS_PREFIX, "left", insets.left)
                .replace(BuildConfig.CSS_PREFIX, "top", insets.top)
                .replace(BuildConfig.CSS_PREFIX, "right", insets.right)
                .replace(BuildConfig.CSS_PREFIX, "bottom", insets.bottom)
        }

        return ByteArrayInputStream(updatedFileText.toByteArray(StandardCharsets.UTF_8))
    }

    // Reads 1024-char chunks until read returns -1. Any exception is reported and gives "",
    // discarding text already read.
    private fun readAssetStream(stream: InputStream): String {
        try {
            val rdr = InputStreamReader(stream, StandardCharsets.UTF_8)
            val buf = CharArray(1024)
            val contents = StringBuilder()

            while (true) {
                val read = rdr.read(buf, 0, buf.size)

                if (read < 0) {
                    return contents.toString()
                }

                contents.append(buf, 0, read)
            }
        } catch (exception: Exception) {
            errorReporter.reportError(exception)
        }

        return ""
    }

    // The pattern needs exactly one whitespace character after the colon, so "top:env(...)" with
    // no space is not rewritten. Inside, this.replace(Regex, String) resolves to the standard
    // library overload.
    private fun String.replace(cssName: String, location: String, value: Int): String {
        return this.replace("$cssName-$location:\\senv\\(safe-area-inset-$location\\)".toRegex(), "$cssName-$location: ${getInDp(value)}px")
    }

    // Truncates toward zero: 100 px at density 2.75 gives 36.
    private fun getInDp(px: Int): Int {
        return (px / density).toInt()
    }

    @Suppress("DEPRECATION")
    private fun getInsets(webView: WebView): Insets {
        // Below API 28 every side becomes 0px.
        if (sdkVersion < 28) {
            return Insets.NONE
        }

        val rootWindowInsets = webView.rootWindowInsets

        // Below API 30 the insets come from the display cutout and the visible frame,
        // otherwise from the window insets for the configured type mask
        var top: Int? = null
        var right: Int? = null
        var bottom: Int? = null
        var left: Int? = null
        if (sdkVersion < 30) {
            val frame = rectProvider()
            decorView.getWindowVisibleDisplayFrame(frame)

            val cutout = rootWindowInsets?.displayCutout
            if (cutout == null) {
                top = frame.top
            } else {
                // On API 28–29 the top is the larger of the cutout's safe inset and the visible
                // frame's top; for example, a cutout of 80 and a frame top of 63 give 80. Without
                // a cutout, only the top is set.
                top = max(cutout.safeInsetTop, frame.top)
                right = cutout.safeInsetRight
                bottom = cutout.safeInsetBottom
                left = cutout.safeInsetLeft
            }
        } else {
            // Ignoring visibility means status bar insets still count while the bars are hidden.
            val cutout = rootWindowInsets?.getInsetsIgnoringVisibility(windowInsetsTypeMaskProvider())
            top = cutout?.top
            right = cutout?.right
            bottom = cutout?.bottom
            left = cutout?.left
        }

        // Any side still null, whether from missing root insets or from a missing cutout, becomes
        // 0.
        return Insets.of(left ?: 0, top ?: 0, right ?: 0, bottom ?: 0)
    }
}
