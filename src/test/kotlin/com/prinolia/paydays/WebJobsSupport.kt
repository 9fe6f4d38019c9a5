package com.prinolia.paydays

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewFactory
import android.webkit.WebViewFactoryProvider
import android.webkit.WebViewProvider
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.lang.reflect.Proxy
import java.util.Collections

/** Starts Sentry as with a real DSN; the events it would send are kept here and none is sent. */
fun recordSentryEvents(): List<SentryEvent> {
    val events = Collections.synchronizedList(mutableListOf<SentryEvent>())
    Sentry.init({ options ->
        options.dsn = "https://key@sentry.example/1"
        options.beforeSend = SentryOptions.BeforeSendCallback { event, _ -> events.add(event); null }
    }, true)
    return events
}

/** The text of a Sentry event's message, however it was set. */
val SentryEvent.text: String? get() = message?.formatted ?: message?.message

/** A web bundle installed in the versions store and recorded as current, as the unzip step leaves it. */
fun installBundle(version: String, files: Map<String, String> = emptyMap()) {
    val app = RuntimeEnvironment.getApplication()
    val www = File(app.noBackupFilesDir, "versions/$version/www")
    (files + ("version" to version)).forEach { (path, text) ->
        File(www, path).apply { parentFile!!.mkdirs() }.writeText(text)
    }
    app.getSharedPreferences("Global", Context.MODE_PRIVATE).edit().putString("version", version).commit()
}

/** The full response the app's WebViewClient gives for [url]. */
fun WebView.respond(url: String, method: String = "GET"): WebResourceResponse =
    shadowOf(this).webViewClient.shouldInterceptRequest(this, webRequest(url, method))!!

val WebResourceResponse.text: String get() = data.bufferedReader().readText()

/** Records the names of the calls the WebView makes into its engine. */
fun WebView.engineCalls(): List<String> {
    val calls = mutableListOf<String>()
    val engine = ReflectionHelpers.getField<WebViewProvider>(this, "mProvider")
    val recording = Proxy.newProxyInstance(WebViewProvider::class.java.classLoader, arrayOf(WebViewProvider::class.java)) { _, method, args ->
        calls.add(method.name)
        method.invoke(engine, *(args ?: emptyArray()))
    }
    ReflectionHelpers.setField(this, "mProvider", recording)
    return calls
}

/**
 * Gives the default display Robolectric's standard 24 dp status bar (it has none by default).
 * Robolectric keeps this in its package-private SystemUi, so it is reached by reflection.
 */
fun standardStatusBar(shown: Boolean) {
    val systemUi = Class.forName("org.robolectric.shadows.SystemUi")
    val behavior = ReflectionHelpers.getStaticField<Any>(systemUi, if (shown) "STANDARD_STATUS_BAR" else "NO_STATUS_BAR")
    val display = ReflectionHelpers.callStaticMethod<Any>(systemUi, "systemUiForDefaultDisplay")
    systemUi.getMethod("setStatusBarBehavior", Class.forName("org.robolectric.shadows.SystemUi\$StatusBarBehavior"))
        .apply { isAccessible = true }.invoke(display, behavior)
}

/**
 * The WebView engine's statics, which Robolectric lacks (WebViewFactory finds no WebView there):
 * as the engine does, an accepted result gives its single picked file, anything else null.
 */
fun <T> withWebViewEngineStatics(block: () -> T): T {
    val statics = Proxy.newProxyInstance(WebViewFactoryProvider::class.java.classLoader, arrayOf(WebViewFactoryProvider.Statics::class.java)) { _, method, args ->
        if (method.name != "parseFileChooserResult") null
        else (args[1] as Intent?)?.data?.takeIf { args[0] == Activity.RESULT_OK }?.let { arrayOf(it) }
    }
    val engine = Proxy.newProxyInstance(WebViewFactoryProvider::class.java.classLoader, arrayOf(WebViewFactoryProvider::class.java)) { _, method, _ ->
        if (method.name == "getStatics") statics else null
    }
    ReflectionHelpers.setStaticField(WebViewFactory::class.java, "sProviderInstance", engine)
    try {
        return block()
    } finally {
        ReflectionHelpers.setStaticField(WebViewFactory::class.java, "sProviderInstance", null)
    }
}
