/*
 * Builds a CSSInjector from a Window, the Resources and an ErrorReporter by reading three
 * providers and handing the values to the shared LocalContentWebViewClientModule instance. A null
 * result fails with a NullPointerException. Only the providers are stored, so every get() reads
 * all three inputs again and repeats the module call.
 */
package com.prinolia.paydays.di;

import android.content.res.Resources;
import android.view.Window;

import com.prinolia.paydays.errorreporter.ErrorReporter;
import com.prinolia.paydays.webview.CSSInjector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalContentWebViewClientModule_ProvidesCSSCleanerFactory implements Factory<CSSInjector> {
  private final Provider<Window> windowProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public LocalContentWebViewClientModule_ProvidesCSSCleanerFactory(Provider<Window> windowProvider,
      Provider<Resources> resourcesProvider, Provider<ErrorReporter> errorReporterProvider) {
    this.windowProvider = windowProvider;
    this.resourcesProvider = resourcesProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public CSSInjector get() {
    // The Window is read first, then the Resources, then the ErrorReporter; a provider that throws
    // stops the call before the module runs.
    return providesCSSCleaner(windowProvider.get(), resourcesProvider.get(), errorReporterProvider.get());
  }

  public static LocalContentWebViewClientModule_ProvidesCSSCleanerFactory create(
      Provider<Window> windowProvider, Provider<Resources> resourcesProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new LocalContentWebViewClientModule_ProvidesCSSCleanerFactory(windowProvider, resourcesProvider, errorReporterProvider);
  }

  /**
   * Static path for callers that already hold the three values; it applies the same null check.
   */
  public static CSSInjector providesCSSCleaner(Window window, Resources resources,
      ErrorReporter errorReporter) {
    return Preconditions.checkNotNullFromProvides(LocalContentWebViewClientModule.INSTANCE.providesCSSCleaner(window, resources, errorReporter));
  }
}
