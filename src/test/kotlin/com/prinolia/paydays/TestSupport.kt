package com.prinolia.paydays

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.Settings
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewProvider
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import java.io.IOException
import java.lang.reflect.Proxy
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler

/** The device's id, as a device has one; Robolectric's settings start without it. */
fun giveDeviceId(id: String = "device-1") {
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, id)
}

/**
 * MainActivity created, started and resumed through the app's real graph. WorkManager keeps its
 * instance in statics that outlive a test's application, so it starts afresh here.
 */
fun launchMain(): ActivityController<MainActivity> {
    ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
    ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
    giveDeviceId()
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/** The device's active network reaches the internet, or not (Robolectric's starts without). */
fun online(connected: Boolean) {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    if (connected) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** A request as the WebView makes it, for the app's own WebViewClient. */
fun webRequest(url: String, method: String = "GET") = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = method
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}

/** What the app's WebViewClient serves for [url], as text. */
fun WebView.served(url: String, method: String = "GET"): String? =
    shadowOf(this).webViewClient.shouldInterceptRequest(this, webRequest(url, method))
        ?.data?.bufferedReader()?.readText()

/**
 * The page has finished loading: the engine reports progress 100 (Robolectric's engine reports 0)
 * and the WebView's client is told.
 */
fun WebView.finishPage() {
    val engine = ReflectionHelpers.getField<WebViewProvider>(this, "mProvider")
    val finished = Proxy.newProxyInstance(WebViewProvider::class.java.classLoader, arrayOf(WebViewProvider::class.java)) { _, method, args ->
        if (method.name == "getProgress") 100 else method.invoke(engine, *(args ?: emptyArray()))
    }
    ReflectionHelpers.setField(this, "mProvider", finished)
    shadowOf(this).webViewClient.onPageFinished(this, shadowOf(this).lastLoadedUrl)
}

/** Runs the main looper (and waits for background threads) until [condition] holds. */
fun idleUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
        Thread.sleep(20)
    }
}

/**
 * The app names fixed https hosts (*.example). This test setting sends them to a server on this
 * machine: the port comes from the system property "test.hosts.port" at connection time.
 */
object LocalHosts {
    private var installed = false

    fun install(port: Int) {
        System.setProperty("test.hosts.port", port.toString())
        if (installed) return
        installed = true
        try {
            URL.setURLStreamHandlerFactory { protocol ->
                if (protocol != "https") null else object : URLStreamHandler() {
                    override fun openConnection(url: URL): URLConnection {
                        if (!url.host.endsWith(".example")) throw IOException("No route to ${url.host} in tests")
                        val localPort = System.getProperty("test.hosts.port")?.toInt() ?: throw IOException("No test server")
                        return URL("http", "127.0.0.1", localPort, url.file).openConnection()
                    }
                }
            }
        } catch (alreadySet: Error) {
            // Another sandbox of this JVM set it already; it reads the same system property.
        }
    }
}
