/*
 * Supplies a ResponseDecorator that LocalContentWebViewClientModule assembles from a JS injector,
 * a CSS injector and an error reporter. get() resolves the three providers on each call and routes
 * them through the static providesResponseDecorator. That method can also be called directly with
 * ready-made arguments, and it fails with NullPointerException if the module returns null.
 */
package com.prinolia.paydays.di;

import com.prinolia.paydays.errorreporter.ErrorReporter;
import com.prinolia.paydays.webview.CSSInjector;
import com.prinolia.paydays.webview.JSInjector;
import com.prinolia.paydays.webview.ResponseDecorator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalContentWebViewClientModule_ProvidesResponseDecoratorFactory implements Factory<ResponseDecorator> {
  private final Provider<JSInjector> jsInjectorProvider;

  private final Provider<CSSInjector> cssInjectorProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public LocalContentWebViewClientModule_ProvidesResponseDecoratorFactory(
      Provider<JSInjector> jsInjectorProvider, Provider<CSSInjector> cssInjectorProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.jsInjectorProvider = jsInjectorProvider;
    this.cssInjectorProvider = cssInjectorProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public ResponseDecorator get() {
    // Nothing is cached, so each call queries all three providers again and asks the module again.
    return providesResponseDecorator(jsInjectorProvider.get(), cssInjectorProvider.get(), errorReporterProvider.get());
  }

  public static LocalContentWebViewClientModule_ProvidesResponseDecoratorFactory create(
      Provider<JSInjector> jsInjectorProvider, Provider<CSSInjector> cssInjectorProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new LocalContentWebViewClientModule_ProvidesResponseDecoratorFactory(jsInjectorProvider, cssInjectorProvider, errorReporterProvider);
  }

  public static ResponseDecorator providesResponseDecorator(JSInjector jsInjector,
      CSSInjector cssInjector, ErrorReporter errorReporter) {
    // The module is reached through its single INSTANCE field, so no module object has to be
    // passed into this factory.
    return Preconditions.checkNotNullFromProvides(LocalContentWebViewClientModule.INSTANCE.providesResponseDecorator(jsInjector, cssInjector, errorReporter));
  }
}
