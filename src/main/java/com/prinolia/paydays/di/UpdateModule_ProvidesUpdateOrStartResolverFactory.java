/*
 * Supplies an UpdateOrStartResolver, wiring together the update checker, the update downloader, an
 * error reporter, a Handler-producing function and an ActiveNetworkConnectionExecutor. get()
 * resolves each of the five from its Provider and passes them, in that order, to UpdateModule's
 * providesUpdateOrStartResolver. The UpdateChecker and UpdateDownloader Providers may need their
 * own dependencies, so one get() here can build those as well.
 */
package com.prinolia.paydays.di;

import android.os.Handler;

import com.prinolia.paydays.downloader.UpdateDownloader;
import com.prinolia.paydays.errorreporter.ErrorReporter;
import com.prinolia.paydays.hardware.ActiveNetworkConnectionExecutor;
import com.prinolia.paydays.updatechecker.UpdateChecker;
import com.prinolia.paydays.updatechecker.UpdateOrStartResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class UpdateModule_ProvidesUpdateOrStartResolverFactory implements Factory<UpdateOrStartResolver> {
  private final Provider<UpdateChecker> updateCheckerProvider;

  private final Provider<UpdateDownloader> updateDownloaderProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  /**
   * The Provider yields a Kotlin Function0 rather than a Handler, so the function object is passed
   * along and this class never invokes it to create a Handler.
   */
  private final Provider<Function0<Handler>> handlerProvider;

  private final Provider<ActiveNetworkConnectionExecutor> activeNetworkConnectionExecutorProvider;

  public UpdateModule_ProvidesUpdateOrStartResolverFactory(
      Provider<UpdateChecker> updateCheckerProvider,
      Provider<UpdateDownloader> updateDownloaderProvider,
      Provider<ErrorReporter> errorReporterProvider, Provider<Function0<Handler>> handlerProvider,
      Provider<ActiveNetworkConnectionExecutor> activeNetworkConnectionExecutorProvider) {
    this.updateCheckerProvider = updateCheckerProvider;
    this.updateDownloaderProvider = updateDownloaderProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.handlerProvider = handlerProvider;
    this.activeNetworkConnectionExecutorProvider = activeNetworkConnectionExecutorProvider;
  }

  @Override
  public UpdateOrStartResolver get() {
    // If any Provider throws, the later ones are not called and no resolver is built.
    return providesUpdateOrStartResolver(updateCheckerProvider.get(), updateDownloaderProvider.get(), errorReporterProvider.get(), handlerProvider.get(), activeNetworkConnectionExecutorProvider.get());
  }

  public static UpdateModule_ProvidesUpdateOrStartResolverFactory create(
      Provider<UpdateChecker> updateCheckerProvider,
      Provider<UpdateDownloader> updateDownloaderProvider,
      Provider<ErrorReporter> errorReporterProvider, Provider<Function0<Handler>> handlerProvider,
      Provider<ActiveNetworkConnectionExecutor> activeNetworkConnectionExecutorProvider) {
    // create() and the constructor are equivalent; both only store the five Providers.
    return new UpdateModule_ProvidesUpdateOrStartResolverFactory(updateCheckerProvider, updateDownloaderProvider, errorReporterProvider, handlerProvider, activeNetworkConnectionExecutorProvider);
  }

  public static UpdateOrStartResolver providesUpdateOrStartResolver(UpdateChecker updateChecker,
      UpdateDownloader updateDownloader, ErrorReporter errorReporter,
      Function0<Handler> handler,
      ActiveNetworkConnectionExecutor activeNetworkConnectionExecutor) {
    // Rejects a null module result with NullPointerException.
    return Preconditions.checkNotNullFromProvides(UpdateModule.INSTANCE.providesUpdateOrStartResolver(updateChecker, updateDownloader, errorReporter, handler, activeNetworkConnectionExecutor));
  }
}
