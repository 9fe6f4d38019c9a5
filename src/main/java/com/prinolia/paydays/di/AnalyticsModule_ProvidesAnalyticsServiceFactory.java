/*
 * Builds an AnalyticsService through AnalyticsModule from four inputs: a Context, the
 * ComponentActivity, the DeviceIdStore and the current-installed-version repository. The factory
 * keeps no state beyond the four providers. Every get() resolves all of them eagerly, in argument
 * order, and calls the module's INSTANCE again. A null service from the module is rejected with
 * NullPointerException.
 */
package com.prinolia.paydays.di;

import android.content.Context;

import androidx.activity.ComponentActivity;

import com.prinolia.paydays.DeviceIdStore;
import com.prinolia.paydays.network.AnalyticsService;
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesAnalyticsServiceFactory implements Factory<AnalyticsService> {
  private final Provider<Context> contextProvider;

  /**
   * Typed as ComponentActivity, so this factory can be used only where that binding exists, such
   * as ActivityC, which installs both AnalyticsModule and ActivityModule.
   */
  private final Provider<ComponentActivity> activityProvider;

  private final Provider<DeviceIdStore> deviceIdStoreProvider;

  private final Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider;

  public AnalyticsModule_ProvidesAnalyticsServiceFactory(Provider<Context> contextProvider,
      Provider<ComponentActivity> activityProvider,
      Provider<DeviceIdStore> deviceIdStoreProvider,
      Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.deviceIdStoreProvider = deviceIdStoreProvider;
    this.currentInstalledVersionRepositoryProvider = currentInstalledVersionRepositoryProvider;
  }

  @Override
  public AnalyticsService get() {
    // A failure in any provider, including a null check inside one, stops the call before the
    // module runs.
    return providesAnalyticsService(contextProvider.get(), activityProvider.get(), deviceIdStoreProvider.get(), currentInstalledVersionRepositoryProvider.get());
  }

  public static AnalyticsModule_ProvidesAnalyticsServiceFactory create(
      Provider<Context> contextProvider, Provider<ComponentActivity> activityProvider,
      Provider<DeviceIdStore> deviceIdStoreProvider,
      Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider) {
    return new AnalyticsModule_ProvidesAnalyticsServiceFactory(contextProvider, activityProvider, deviceIdStoreProvider, currentInstalledVersionRepositoryProvider);
  }

  public static AnalyticsService providesAnalyticsService(Context context,
      ComponentActivity activity, DeviceIdStore deviceIdStore,
      CurrentInstalledVersionRepository currentVersionRepository) {
    // The parameter is named currentVersionRepository here but comes from
    // currentInstalledVersionRepositoryProvider; the two are the same value.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.providesAnalyticsService(context, activity, deviceIdStore, currentVersionRepository));
  }
}
