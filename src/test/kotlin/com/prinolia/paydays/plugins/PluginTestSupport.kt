package com.prinolia.paydays.plugins

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.FileProvider
import androidx.work.impl.WorkManagerImpl
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.prinolia.paydays.MainActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** The plugin instance MainActivity registered on its WebView as `_name`. */
inline fun <reified T> MainActivity.bridge(name: String): T = shadowOf(webView).getJavascriptInterface("_$name") as T

/** Calls a bridge method as the page does: only a method marked @JavascriptInterface, by name and arity. */
fun Any.callFromPage(method: String, vararg args: Any?) {
    javaClass.methods.single { it.name == method && it.parameterCount == args.size && it.isAnnotationPresent(JavascriptInterface::class.java) }
        .invoke(this, *args)
}

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

val WebView.lastScript: String? get() = shadowOf(this).lastEvaluatedJavascript

/** A web bundle installed in the versions store as the update flow leaves it, and recorded as current. */
fun installBundle(context: Context, version: String, body: String) {
    val www = File(context.noBackupFilesDir, "versions/$version/www").apply { mkdirs() }
    File(www, "index.html").writeText("<html><head></head><body>$body</body></html>")
    File(www, "version").writeText(version)
    context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit().putString("version", version).commit()
}


/** The device's active network reaches the internet (Robolectric's starts without capabilities). */
fun goOnline() {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/**
 * FileProvider keeps the roots it parsed in a static cache, which outlives Robolectric's per-test
 * data directory; a device has one data directory per process, so the cache is forgotten here.
 */
fun forgetFileProviderRoots() {
    ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
}

/**
 * WorkManager keeps its instance (bound to the application, database and worker factory it was
 * built with) in a static, which outlives Robolectric's per-test application; it is forgotten here
 * so the app builds its own for this test.
 */
fun forgetWorkManager() {
    ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
    ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
}
