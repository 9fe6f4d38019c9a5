/*
 * Builds a DownloadNotificationLauncher from a Context: get() reads the context provider, hands
 * the value to the shared DownloadModule instance and rejects a null result. Each create() call
 * makes a new factory because the factory holds the provider it was given.
 */
package com.prinolia.paydays.di;

import android.content.Context;

import com.prinolia.paydays.downloader.DownloadNotificationLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadModule_ProvidesDownloadNotificationLauncherFactory implements Factory<DownloadNotificationLauncher> {
  private final Provider<Context> contextProvider;

  public DownloadModule_ProvidesDownloadNotificationLauncherFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadNotificationLauncher get() {
    // The Context is read on every call, so each launcher gets whatever the provider yields at
    // that moment.
    return providesDownloadNotificationLauncher(contextProvider.get());
  }

  public static DownloadModule_ProvidesDownloadNotificationLauncherFactory create(
      Provider<Context> contextProvider) {
    return new DownloadModule_ProvidesDownloadNotificationLauncherFactory(contextProvider);
  }

  public static DownloadNotificationLauncher providesDownloadNotificationLauncher(Context context) {
    return Preconditions.checkNotNullFromProvides(DownloadModule.INSTANCE.providesDownloadNotificationLauncher(context));
  }
}
