/*
 * Supplies a WebChromeClient built from an ErrorReporter and a FragmentActivity via
 * WebViewActivityModule's providesWebChromeClient. get() resolves both from their Providers on
 * each call and rejects a null result.
 */
package com.prinolia.paydays.di;

import android.webkit.WebChromeClient;

import androidx.fragment.app.FragmentActivity;

import com.prinolia.paydays.errorreporter.ErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewActivityModule_ProvidesWebChromeClientFactory implements Factory<WebChromeClient> {
  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<FragmentActivity> activityProvider;

  public WebViewActivityModule_ProvidesWebChromeClientFactory(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<FragmentActivity> activityProvider) {
    this.errorReporterProvider = errorReporterProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public WebChromeClient get() {
    // The ErrorReporter is resolved before the activity; each call asks the module again, so
    // nothing here reuses an earlier client.
    return providesWebChromeClient(errorReporterProvider.get(), activityProvider.get());
  }

  public static WebViewActivityModule_ProvidesWebChromeClientFactory create(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<FragmentActivity> activityProvider) {
    return new WebViewActivityModule_ProvidesWebChromeClientFactory(errorReporterProvider, activityProvider);
  }

  public static WebChromeClient providesWebChromeClient(ErrorReporter errorReporter,
      FragmentActivity activity) {
    // Throws NullPointerException if the module returns null, so callers always get a client
    // object.
    return Preconditions.checkNotNullFromProvides(WebViewActivityModule.INSTANCE.providesWebChromeClient(errorReporter, activity));
  }
}
