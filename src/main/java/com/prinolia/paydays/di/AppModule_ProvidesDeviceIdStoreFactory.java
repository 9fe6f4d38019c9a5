/*
 * Builds a DeviceIdStore from a ContentResolver through AppModule. Each get() resolves the
 * resolver and calls the module's INSTANCE again. A null store throws NullPointerException.
 */
package com.prinolia.paydays.di;

import android.content.ContentResolver;

import com.prinolia.paydays.DeviceIdStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesDeviceIdStoreFactory implements Factory<DeviceIdStore> {
  private final Provider<ContentResolver> contentResolverProvider;

  public AppModule_ProvidesDeviceIdStoreFactory(
      Provider<ContentResolver> contentResolverProvider) {
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public DeviceIdStore get() {
    return providesDeviceIdStore(contentResolverProvider.get());
  }

  public static AppModule_ProvidesDeviceIdStoreFactory create(
      Provider<ContentResolver> contentResolverProvider) {
    return new AppModule_ProvidesDeviceIdStoreFactory(contentResolverProvider);
  }

  /**
   * The same store type is an input to the analytics and error-reporter factories. Whether they
   * share one instance depends on how the component scopes this binding, not on this factory.
   */
  public static DeviceIdStore providesDeviceIdStore(ContentResolver contentResolver) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesDeviceIdStore(contentResolver));
  }
}
