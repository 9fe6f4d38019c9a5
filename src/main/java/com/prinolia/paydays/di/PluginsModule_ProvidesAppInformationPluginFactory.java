/*
 * Assembles the AppInformationPlugin from the device id store, the installed-version repository
 * and a function that yields a Handler. The first two inputs are the same types the connection
 * enricher factory uses. The constructor stores three providers. get() resolves them in field
 * order and passes them to the static providesAppInformationPlugin, which calls PluginsModule's
 * INSTANCE and rejects null.
 */
package com.prinolia.paydays.di;

import android.os.Handler;

import com.prinolia.paydays.DeviceIdStore;
import com.prinolia.paydays.plugins.AppInformationPlugin;
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class PluginsModule_ProvidesAppInformationPluginFactory implements Factory<AppInformationPlugin> {
  private final Provider<DeviceIdStore> deviceIdStoreProvider;

  private final Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider;

  /**
   * This provider yields a Function0 rather than a Handler, so the plugin gets a callable and a
   * Handler exists only once that callable is invoked.
   */
  private final Provider<Function0<Handler>> handlerProvider;

  public PluginsModule_ProvidesAppInformationPluginFactory(Provider<DeviceIdStore> deviceIdStoreProvider,
      Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider,
      Provider<Function0<Handler>> handlerProvider) {
    this.deviceIdStoreProvider = deviceIdStoreProvider;
    this.currentInstalledVersionRepositoryProvider = currentInstalledVersionRepositoryProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public AppInformationPlugin get() {
    // Each call resolves all three providers again; no result is kept between calls.
    return providesAppInformationPlugin(deviceIdStoreProvider.get(), currentInstalledVersionRepositoryProvider.get(), handlerProvider.get());
  }

  public static PluginsModule_ProvidesAppInformationPluginFactory create(
      Provider<DeviceIdStore> deviceIdStoreProvider,
      Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider,
      Provider<Function0<Handler>> handlerProvider) {
    return new PluginsModule_ProvidesAppInformationPluginFactory(deviceIdStoreProvider, currentInstalledVersionRepositoryProvider, handlerProvider);
  }

  public static AppInformationPlugin providesAppInformationPlugin(DeviceIdStore deviceIdStore,
      CurrentInstalledVersionRepository currentInstalledVersionRepository,
      Function0<Handler> handlerProvider) {
    // A null return from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(PluginsModule.INSTANCE.providesAppInformationPlugin(deviceIdStore, currentInstalledVersionRepository, handlerProvider));
  }
}
