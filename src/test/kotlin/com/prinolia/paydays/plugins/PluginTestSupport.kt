package com.prinolia.paydays.plugins

import androidx.core.content.FileProvider
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.prinolia.paydays.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The plugin instance MainActivity registered on its WebView as `_name`. */
inline fun <reified T> MainActivity.bridge(name: String): T = shadowOf(webView).getJavascriptInterface("_$name") as T

/** Calls a bridge method as the page does: only a method marked @JavascriptInterface, by name and arity. */
fun Any.callFromPage(method: String, vararg args: Any?) {
    javaClass.methods.single { it.name == method && it.parameterCount == args.size && it.isAnnotationPresent(JavascriptInterface::class.java) }
        .invoke(this, *args)
}

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

val WebView.lastScript: String? get() = shadowOf(this).lastEvaluatedJavascript

/** What the page last received, after the plugins' posts to the main thread ran. */
fun WebView.page(): String? {
    idleMain()
    return lastScript
}


/**
 * FileProvider keeps the roots it parsed in a static cache, which outlives Robolectric's per-test
 * data directory; a device has one data directory per process, so the cache is forgotten here.
 */
fun forgetFileProviderRoots() {
    ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
}
