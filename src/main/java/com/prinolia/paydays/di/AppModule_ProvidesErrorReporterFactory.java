/*
 * Builds an ErrorReporter through AppModule from the DeviceIdStore and the
 * current-installed-version repository. These are the same two lookups the analytics service uses,
 * minus the Context and the activity. Both inputs are resolved eagerly on every get(). A null
 * reporter from the module is rejected with NullPointerException.
 */
package com.prinolia.paydays.di;

import com.prinolia.paydays.DeviceIdStore;
import com.prinolia.paydays.errorreporter.ErrorReporter;
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesErrorReporterFactory implements Factory<ErrorReporter> {
  private final Provider<DeviceIdStore> deviceIdStoreProvider;

  private final Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider;

  public AppModule_ProvidesErrorReporterFactory(Provider<DeviceIdStore> deviceIdStoreProvider,
      Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider) {
    this.deviceIdStoreProvider = deviceIdStoreProvider;
    this.currentInstalledVersionRepositoryProvider = currentInstalledVersionRepositoryProvider;
  }

  @Override
  public ErrorReporter get() {
    // Provider calls run left to right, so the DeviceIdStore is resolved first. If that step
    // fails, the repository is never requested.
    return providesErrorReporter(deviceIdStoreProvider.get(), currentInstalledVersionRepositoryProvider.get());
  }

  public static AppModule_ProvidesErrorReporterFactory create(
      Provider<DeviceIdStore> deviceIdStoreProvider,
      Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider) {
    return new AppModule_ProvidesErrorReporterFactory(deviceIdStoreProvider, currentInstalledVersionRepositoryProvider);
  }

  public static ErrorReporter providesErrorReporter(DeviceIdStore deviceIdStore,
      CurrentInstalledVersionRepository currentVersionRepository) {
    // Nothing is cached here. Calling get() twice calls providesErrorReporter twice unless the
    // component wraps this factory in a scope.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesErrorReporter(deviceIdStore, currentVersionRepository));
  }
}
