package com.prinolia.paydays.plugins

import android.os.Build
import android.os.Handler
import android.view.Window
import android.webkit.JavascriptInterface

import androidx.core.view.WindowInsetsControllerCompat

class StatusBarPlugin(
    private val window: Window,
    handlerProvider: () -> Handler,
    private val windowInsetsControllerProvider: () -> WindowInsetsControllerCompat = {
        WindowInsetsControllerCompat(
            window,
            window.decorView
        )
    },
    private val sdkVersion: Int = Build.VERSION.SDK_INT
) : Plugin(handlerProvider) {
    override val name = "StatusBar"

    override fun asJavascriptExpression(): String {
        return "window._$name"
    }

    @JavascriptInterface
    fun styleDarkContent() {
        setStatusBarState(true)
    }

    @JavascriptInterface
    fun styleLightContent() {
        setStatusBarState(false)
    }

    private fun setStatusBarState(useDarkIcons: Boolean) {
        // Status bar appearance is only changed from API 23 on
        if (sdkVersion < 23) {
            return
        }

        // Runs on UI thread to avoid 'only the original thread that created a view hierarchy can touch its views'
        window.decorView.post {
            windowInsetsControllerProvider().isAppearanceLightStatusBars = useDarkIcons
        }
    }

    override fun javascriptInterface(): StatusBarPlugin {
        return this
    }
}
