/*
 * Assembles the activity's WebView clients for local content. The script and style injectors feed
 * a response decorator, and that decorator, the asset loader, the URI overrider and the finished
 * notifier back both the platform and the compat client variants. Every provider is activity
 * scoped, so within one activity both clients share a single decorator, injector pair and
 * overrider.
 */
package com.prinolia.paydays.di

import android.content.res.Resources
import android.view.Window

import androidx.webkit.WebViewAssetLoader

import com.prinolia.paydays.errorreporter.ErrorReporter
import com.prinolia.paydays.plugins.PluginsContainerPlugin
import com.prinolia.paydays.webview.CSSInjector
import com.prinolia.paydays.webview.FinishedNotifier
import com.prinolia.paydays.webview.JSInjector
import com.prinolia.paydays.webview.LocalContentWebViewClient
import com.prinolia.paydays.webview.LocalContentWebViewClientCompat
import com.prinolia.paydays.webview.ObservableWebViewClient
import com.prinolia.paydays.webview.ObservableWebViewClientCompat
import com.prinolia.paydays.webview.ResponseDecorator
import com.prinolia.paydays.webview.UriOverrider

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.scopes.ActivityScoped

@Module
@InstallIn(ActivityComponent::class)
object LocalContentWebViewClientModule {
    /**
     * The script injector is built from the plugin container and reports its failures to the error
     * reporter.
     */
    @Provides
    @ActivityScoped
    fun providesJSInjector(
        plugin: PluginsContainerPlugin,
        errorReporter: ErrorReporter,
    ) = JSInjector(plugin, errorReporter)

    /**
     * The CSS injector gets the window's decor view and the display density, which is dpi divided
     * by 160. For example, a 480 dpi screen gives 3.0.
     */
    @Provides
    @ActivityScoped
    fun providesCSSCleaner(
        window: Window,
        resources: Resources,
        errorReporter: ErrorReporter,
    ) = CSSInjector(window.decorView, resources.displayMetrics.density, errorReporter)

    /**
     * Because of activity scoping, the decorator receives the exact JSInjector and CSSInjector
     * instances created above.
     */
    @Provides
    @ActivityScoped
    fun providesResponseDecorator(
        jsInjector: JSInjector,
        cssInjector: CSSInjector,
        errorReporter: ErrorReporter,
    ) = ResponseDecorator(
        jsInjector,
        cssInjector,
        errorReporter,
    )

    /**
     * One overrider per activity, shared by both client variants.
     */
    @Provides
    @ActivityScoped
    fun providesUriOverrider() = UriOverrider()

    /**
     * Exposed only as the ObservableWebViewClient interface, which ActivityModule's
     * WebViewInitializer binding requests lazily.
     */
    @Provides
    @ActivityScoped
    fun providesLocalContentWebViewClient(
        webViewAssetLoader: WebViewAssetLoader,
        responseDecorator: ResponseDecorator,
        uriOverrider: UriOverrider,
        errorReporter: ErrorReporter,
        finishedNotifier: FinishedNotifier
    ): ObservableWebViewClient =
        LocalContentWebViewClient(
            assetLoader = webViewAssetLoader,
            responseDecorator = responseDecorator,
            uriOverrider = uriOverrider,
            errorReporter = errorReporter,
            finishedNotifier = finishedNotifier
        )

    /**
     * Built from the same dependencies as the platform client. WebViewInitializer holds both
     * behind Lazy, so neither is constructed until its Lazy is read.
     */
    @Provides
    @ActivityScoped
    fun providesLocalContentWebViewClientCompat(
        webViewAssetLoader: WebViewAssetLoader,
        responseDecorator: ResponseDecorator,
        uriOverrider: UriOverrider,
        errorReporter: ErrorReporter,
        finishedNotifier: FinishedNotifier
    ): ObservableWebViewClientCompat =
        LocalContentWebViewClientCompat(
            assetLoader = webViewAssetLoader,
            responseDecorator = responseDecorator,
            uriOverrider = uriOverrider,
            errorReporter = errorReporter,
            finishedNotifier = finishedNotifier
        )
}
