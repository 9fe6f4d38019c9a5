/*
 * Produces the network ConnectionEnricher by passing a DeviceIdStore and a
 * CurrentInstalledVersionRepository into NetworkModule. The providers are stored at construction.
 * get() resolves both on each call, and the static providesConnectionEnricher forwards them to the
 * module's INSTANCE and throws NullPointerException if it returns null.
 */
package com.prinolia.paydays.di;

import com.prinolia.paydays.DeviceIdStore;
import com.prinolia.paydays.network.ConnectionEnricher;
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesConnectionEnricherFactory implements Factory<ConnectionEnricher> {
  private final Provider<DeviceIdStore> deviceIdStoreProvider;

  private final Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider;

  public NetworkModule_ProvidesConnectionEnricherFactory(
      Provider<DeviceIdStore> deviceIdStoreProvider,
      Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider) {
    this.deviceIdStoreProvider = deviceIdStoreProvider;
    this.currentInstalledVersionRepositoryProvider = currentInstalledVersionRepositoryProvider;
  }

  @Override
  public ConnectionEnricher get() {
    // Arguments are evaluated left to right, so the device id store is fetched before the version
    // repository. Both are requested again on every call because nothing is cached.
    return providesConnectionEnricher(deviceIdStoreProvider.get(), currentInstalledVersionRepositoryProvider.get());
  }

  public static NetworkModule_ProvidesConnectionEnricherFactory create(
      Provider<DeviceIdStore> deviceIdStoreProvider,
      Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider) {
    return new NetworkModule_ProvidesConnectionEnricherFactory(deviceIdStoreProvider, currentInstalledVersionRepositoryProvider);
  }

  public static ConnectionEnricher providesConnectionEnricher(DeviceIdStore deviceIdStore,
      CurrentInstalledVersionRepository currentInstalledVersionRepository) {
    // This static method lets callers that already hold both dependencies skip the providers while
    // keeping the non-null check.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesConnectionEnricher(deviceIdStore, currentInstalledVersionRepository));
  }
}
