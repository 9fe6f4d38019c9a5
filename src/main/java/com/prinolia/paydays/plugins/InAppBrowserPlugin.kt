/*
 * Opens URLs from the page either in the system browser or in a Custom Tab. On construction it
 * looks for a Custom Tabs provider and, if one exists, binds to its service. The connection
 * callback later stores a session, and that state decides where the fallback target goes and
 * whether the tab gets a session. If the activity is a LifecycleOwner, the binding is released
 * when it is destroyed.
 */
package com.prinolia.paydays.plugins

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.webkit.JavascriptInterface
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class InAppBrowserPlugin(
    private val activity: Activity,
    handlerProvider: () -> Handler,
    private val urlIntentProvider: (String) -> Intent = {
        Intent(Intent.ACTION_VIEW, Uri.parse(it))
    },
) : Plugin(handlerProvider) {

    override val name: String = "InAppBrowser"

    // Unavailable means no provider package was found. Loading means binding was attempted but no
    // session is stored yet. Ready holds the session from the connected service.
    private sealed interface ConnectionState
    private data object CustomTabUnavailable : ConnectionState
    private data object CustomTabLoading : ConnectionState
    private data class CustomTabReady(val session: CustomTabsSession) : ConnectionState

    private val connection: CustomTabsServiceConnection

    private var connectionState: ConnectionState = CustomTabUnavailable

    init {
        val callback = CustomTabsCallback()
        val customTabPackage = CustomTabsClient.getPackageName(activity, null)
        connection = object : CustomTabsServiceConnection() {
            // newSession may return null, in which case the state stays CustomTabLoading; warmup
            // is requested either way. A disconnection leaves the stored state as it is.
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                val session = client.newSession(callback)
                if (session != null) {
                    connectionState = CustomTabReady(session)
                }
                client.warmup(0L)
            }

            override fun onServiceDisconnected(name: ComponentName) { }
        }

        connectionState = if (customTabPackage != null) {
            // A bound service is released with the activity, so neither the connection nor the
            // activity is leaked.
            if (CustomTabsClient.bindCustomTabsService(activity, customTabPackage, connection)) {
                (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) = activity.unbindService(connection)
                })
            }
            CustomTabLoading
        } else {
            CustomTabUnavailable
        }
    }


    override fun javascriptInterface(): InAppBrowserPlugin = this

    override fun asJavascriptExpression(): String {
        return "window._$name"
    }

    @JvmOverloads
    @JavascriptInterface
    fun open(url: String, target: String = "system") {
        // The target is matched case-insensitively after uppercasing, so "inapp_fallback" selects
        // INAPP_FALLBACK, while an unknown value such as "tab" falls back to SYSTEM.
        val enumTarget = try {
            InAppBrowserTarget.valueOf(target.uppercase())
        } catch (e: IllegalArgumentException) {
            InAppBrowserTarget.SYSTEM
        }
        when (enumTarget) {
            InAppBrowserTarget.SYSTEM -> openSystemBrowser(url)
            InAppBrowserTarget.INAPP -> openInAppBrowser(url)
            InAppBrowserTarget.INAPP_FALLBACK -> openInAppBrowserFallback(url)
        }
    }

    private fun openSystemBrowser(url: String) {
        runOnUiThread {
            val browserIntent = urlIntentProvider(url)
            activity.startActivity(browserIntent)
        }
    }

    private fun openInAppBrowser(url: String) {
        val uri = Uri.parse(url)
        runOnUiThread {
            // With no ready session the builder receives null, and the tab still opens, only
            // without a session.
            val customTabIntent = CustomTabsIntent.Builder(getSessionOrNullWhenUnavailable()).build()
            customTabIntent.launchUrl(activity, uri)
        }
    }

    private fun openInAppBrowserFallback(url: String) {
        // Only the Unavailable state goes to the system browser; Loading and Ready both use a
        // Custom Tab.
        if (connectionState is CustomTabUnavailable) {
            openSystemBrowser(url)
        } else {
            openInAppBrowser(url)
        }
    }

    private fun getSessionOrNullWhenUnavailable(): CustomTabsSession? {
        return when (val state = connectionState) {
            is CustomTabReady -> state.session
            else -> null
        }
    }
}
