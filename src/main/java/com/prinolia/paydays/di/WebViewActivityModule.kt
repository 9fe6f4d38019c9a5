/*
 * Binds WebChromeClient to ErrorReportingWebChromeClient. It is declared as the base type so that
 * injection points ask for WebChromeClient, and it requires a FragmentActivity binding.
 */
package com.prinolia.paydays.di

import android.webkit.WebChromeClient
import androidx.fragment.app.FragmentActivity
import com.prinolia.paydays.errorreporter.ErrorReporter
import com.prinolia.paydays.webview.ErrorReportingWebChromeClient
import dagger.Module
import dagger.Provides

@Module
internal object WebViewActivityModule {

    @Provides
    fun providesWebChromeClient(
        errorReporter: ErrorReporter,
        activity: FragmentActivity,
    ): WebChromeClient =
        ErrorReportingWebChromeClient(errorReporter, activity)
}
