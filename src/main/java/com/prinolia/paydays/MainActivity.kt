package com.prinolia.paydays

import android.content.ComponentCallbacks2
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.prinolia.paydays.downloader.UpdateStatus
import com.prinolia.paydays.errorreporter.ErrorReporter
import com.prinolia.paydays.plugins.DeeplinkPlugin
import com.prinolia.paydays.plugins.branch.BranchPlugin
import com.prinolia.paydays.plugins.branch.BranchSessionInitializer
import com.prinolia.paydays.plugins.pushnotification.PushNotificationPlugin
import com.prinolia.paydays.updatechecker.UpdateOrStartResolver
import com.prinolia.paydays.webview.FinishedNotifier
import com.prinolia.paydays.webview.WebViewClientObserver
import com.prinolia.paydays.webview.WebViewInitializer
import com.prinolia.paydays.widget.AppUpdateView
import com.prinolia.paydays.widget.FatalErrorView
import com.prinolia.paydays.widget.WrapperUpdateView
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import io.branch.referral.Branch
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity(), WebViewClientObserver, ComponentCallbacks2 {
    // WebView
    lateinit var webView: WebView

    // Splash views
    private lateinit var splashView: View
    private lateinit var splashErrorView: View

    // Deeplink plugin
    /**
     * The DeeplinkPlugin is injected lazily and only resolved on first use.
     */
    @Inject lateinit var lazyDeepLinkPlugin: Lazy<DeeplinkPlugin>
    private val deepLinkPlugin: DeeplinkPlugin by lazy { lazyDeepLinkPlugin.get() }

    // Branch
    @Inject lateinit var branchPlugin: BranchPlugin
    @Inject lateinit var branchSessionInitializer: BranchSessionInitializer

    // Error reporter
    @Inject lateinit var errorReporter: ErrorReporter

    // Update or start resolver
    @Inject lateinit var updateOrStartResolver: UpdateOrStartResolver

    // WebView initializer
    @Inject lateinit var webViewInitializer: WebViewInitializer

    // Update screen over the page, if any
    private var updateView: View? = null

    // Number of WebView render process crashes
    private var crashCount = 0

    // Finished notifier
    @Inject lateinit var finishedNotifier: FinishedNotifier

    // Push notification
    @Inject lateinit var pushNotificationPlugin: PushNotificationPlugin

    override fun onStart() {
        super.onStart()

        // The Branch session is set up on every start, before the plugin's own start handling.
        branchSessionInitializer.initialize()
        branchPlugin.onStart(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the activity's intent makes the deep link and push handlers below read this
        // intent instead of the one that first launched the activity.
        setIntent(intent)

        // A new Branch session is forced only when the extra is present and true; any other intent
        // keeps the current session.
        if (intent != null &&
            intent.hasExtra("branch_force_new_session") &&
            intent.getBooleanExtra("branch_force_new_session", false)
        )
        // App was backgrounded and restarted with a new deep link
            branchPlugin.onNewIntent(this)

        // Handle deep links of the new intent
        handleDeepLinks()

        // App was backgrounded and restarted with a new push notification
        handlePushNotification()
    }

    override fun onResume() {
        super.onResume()

        pushNotificationPlugin.onResume()
        // This reverses the pause done in onTrimMemory when the UI was hidden.
        webView.onResume()
        webView.resumeTimers()

        updateOrStartApp()
    }

    override fun onPause() {
        pushNotificationPlugin.onPause()
        branchPlugin.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        pushNotificationPlugin.onDestroy()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Add splash listener
        finishedNotifier.observers.add {
            // This reads lateinit views, so the notifier must not fire before bindViews runs in
            // onCreate. The splash stays up until the WebView is VISIBLE.
            errorReporter.leaveBreadcrumb("WebView visible: ${webView.visibility == View.VISIBLE}")
            splashView.visibility = when (webView.visibility) {
                View.VISIBLE -> View.GONE
                else         -> View.VISIBLE
            }
        }

        // Pre-initializing Branch to avoid Branch::init being called with an unset Activity
        safelyInitializeBranchIfUninitialized()

        // The layout must be set before binding, and the views must be bound before setFullScreen
        // and the initializer, because both use webView.
        setContentView(R.layout.activity_main)
        bindViews()

        // Hide the WebView initially
        webView.visibility = View.INVISIBLE

        setFullScreen()
        webViewInitializer.initialize(webView)

        // The page is loaded only after initialization, so the WebView's settings and clients
        // apply to the first page.
        webView.loadUrl(BuildConfig.TARGET_URL)

        Branch.getAutoInstance(this)

        // Handle deep links of the launching intent
        handleDeepLinks()

        // Handle tapped push notification when the app is opened from closed state
        handlePushNotification()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        errorReporter.leaveBreadcrumb("On trim memory: $level")
        // This level means the UI is no longer visible. pauseTimers affects every WebView in the
        // process, and onResume restarts both the timers and the WebView.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            webView.pauseTimers()
            webView.onPause()
        }
    }

    private fun showAppUpdateStatus(status: UpdateStatus) {
        // Views may only be changed on the UI thread, and the status can arrive from another
        // thread. The error view is hidden first, so a status that is not for the splash clears an
        // earlier error.
        runOnUiThread {
            splashErrorView.visibility = View.GONE

            if (status.isOnSplash) {
                splashErrorView.visibility = View.VISIBLE

                val titleView =
                    splashErrorView.findViewById<TextView>(R.id.splash_error_title)
                titleView.text = status.title(splashErrorView.resources)

                val subtitleView =
                    splashErrorView.findViewById<TextView>(R.id.splash_error_subtitle)
                subtitleView.text = status.message(splashErrorView.resources)
            }

            // The update screens show download errors, and a fatal one offers a retry.
            val shownUpdateView = updateView
            when {
                status == UpdateStatus.Fatal -> showUpdateView(FatalErrorView(this).apply {
                    title = status.title(resources)
                    body = status.message(resources)
                    onRetryClick = { updateOrStartApp() }
                })
                shownUpdateView !is AppUpdateView -> Unit
                status.isError -> shownUpdateView.setError(status.title(resources), status.message(resources))
                else -> shownUpdateView.clearError()
            }
        }
    }

    /**
     * Puts an update screen over the page, replacing any earlier one; null shows the page.
     */
    private fun showUpdateView(view: View?) {
        runOnUiThread {
            updateView?.let { (it.parent as? ViewGroup)?.removeView(it) }
            updateView = view
            view?.let { addContentView(it, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)) }
        }
    }

    private fun updateOrStartApp() {
        // Only check for updates when a version endpoint is configured
        if ("https://api.example/api/v1/configuration/version".isNotEmpty()) {
            updateOrStartResolver.resolveState(
                { showUpdateView(null) },
                { showUpdateView(AppUpdateView(this)) },
                { storeUri ->
                    showUpdateView(WrapperUpdateView(this).apply {
                        playStoreUri = storeUri ?: getString(R.string.google_play_url)
                    })
                },
                { showAppUpdateStatus(it) }
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back moves through the WebView history first and closes the activity only when no
        // earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    //region Splash views

    private fun bindViews() {
        splashView = findViewById(R.id.main_splash)
        splashErrorView = findViewById(R.id.main_splash_error)
        bindWebView()
    }

    //endregion Splash views

    //region WebView
    private fun bindWebView() {
        webView = findViewById(R.id.main_webview)

        webView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        // This fires on every layout pass and keeps the splash shown whenever the WebView is
        // INVISIBLE or GONE.
        webView.viewTreeObserver.addOnGlobalLayoutListener {
            errorReporter.leaveBreadcrumb("WebView visible: ${webView.visibility == View.VISIBLE}")
            splashView.visibility = when (webView.visibility) {
                View.VISIBLE -> View.GONE
                else         -> View.VISIBLE
            }
        }
    }

    //endregion WebView

    companion object {
        const val START_IN_BACKGROUND = "cdvStartInBackground"
    }

    private fun handleDeepLinks() {
        val intent = intent

        if (intent != null && intent.action == Intent.ACTION_VIEW) {
            val intentData = intent.data
            deepLinkPlugin.addUrl(intentData.toString())
        }
    }

    private fun handlePushNotification() {
        val intent = intent

        // A tapped notification is recognised by its "path" extra.
        if (intent != null && intent.hasExtra("path")) {
            pushNotificationPlugin.handleTap(intent)
        }
    }

    private fun setFullScreen() {
        // The window draws edge to edge, and the listener below turns insets into margins. No top
        // margin is set, so content extends under the status bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(webView) { view, windowInsets ->
            val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

            // While the keyboard is open, its inset replaces the navigation bar inset. For
            // example, a 900 px keyboard with a 48 px bar gives 900, and a closed keyboard gives
            // 48.
            val bottom = if (imeInsets.bottom > 0) {
                imeInsets.bottom
            } else {
                systemBarsInsets.bottom
            }

            view.updateLayoutParams<ConstraintLayout.LayoutParams> {
                leftMargin = systemBarsInsets.left
                rightMargin = systemBarsInsets.right
                bottomMargin = bottom
            }
            // Consuming the insets stops them reaching child views, which would otherwise leave
            // room for the bars a second time.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun safelyInitializeBranchIfUninitialized() {
        // Branch.getAutoInstance may raise an IllegalStateException if Branch is already initialized
        // (this may happen when the Activity is killed in the background but the Application
        // isn't).
        try {
            Branch.getAutoInstance(applicationContext)
        } catch (e: IllegalStateException) {
            // No action needed if Branch's already initialized
        }
    }

    /**
     * Tries recovering from a WebView crash
     *
     * @param view - The WebView that crashed
     * @param detail - The detail of the crash
     */
    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail?,
    ): Boolean {
        // The count is never reset, so it covers every renderer loss during this activity's life,
        // not only consecutive ones.
        crashCount++
        errorReporter.leaveBreadcrumb("WebView url: ${view.url}")
        errorReporter.leaveBreadcrumb(
            "WebView content rendering process killed - resetting WebView: ${view.hashCode()}. " +
                    "Cashed $crashCount times."
        )

        // Recreate the WebView if it is the current one, at most three times
        if (webView == view && crashCount <= 3) {
            // A WebView whose renderer is gone cannot be reused, so it is destroyed and a fresh
            // one is inflated from the layout. Only the WebView currently held in webView is
            // rebuilt, and only for the first three losses.
            view.destroy()
            setContentView(R.layout.activity_main)

            // Inflating the layout again also replaces the splash views, so every view reference
            // must be rebound before anything touches them.
            bindViews()
            // Insets handling and initialization were attached to the old instance and must be
            // applied again to the new one.
            setFullScreen()
            webViewInitializer.initialize(webView)

            webView.loadUrl(BuildConfig.TARGET_URL)

            Branch.getAutoInstance(this)

            // True tells the system the loss was handled, so the app keeps running.
            return true
        } else {
            val isInForeground = PushNotificationPlugin.isInForeground
            errorReporter.captureMessage(
                "WebView content rendering process killed - and tried $crashCount times to reset WebView. " +
                        "App is in foreground: $isInForeground",
                true
            )
        }

        // False lets the system end the app process, as for an unhandled renderer loss.
        return false
    }
}
