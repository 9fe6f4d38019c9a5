/*
 * Builds a NotificationChannelCreator from four platform objects: a PackageManager, an
 * ApplicationInfo, a NotificationManager and a Context. get() reads each provider once and passes
 * the values in that order to the shared GlobalPluginsModule instance. It fails with a
 * NullPointerException if the module returns null. The factory keeps only its providers and caches
 * nothing, so every get() repeats all four lookups and the module call.
 */
package com.prinolia.paydays.di;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.prinolia.paydays.plugins.pushnotification.NotificationChannelCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalPluginsModule_ProvidesNotificationChannelCreatorFactory implements Factory<NotificationChannelCreator> {
  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<ApplicationInfo> applicationInfoProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<Context> contextProvider;

  public GlobalPluginsModule_ProvidesNotificationChannelCreatorFactory(
      Provider<PackageManager> packageManagerProvider,
      Provider<ApplicationInfo> applicationInfoProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Context> contextProvider) {
    this.packageManagerProvider = packageManagerProvider;
    this.applicationInfoProvider = applicationInfoProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationChannelCreator get() {
    // Arguments are evaluated left to right, so the PackageManager is read first and the Context
    // last. If any provider throws, the later ones are not read and the module is not called.
    return providesNotificationChannelCreator(packageManagerProvider.get(), applicationInfoProvider.get(), notificationManagerProvider.get(), contextProvider.get());
  }

  public static GlobalPluginsModule_ProvidesNotificationChannelCreatorFactory create(
      Provider<PackageManager> packageManagerProvider,
      Provider<ApplicationInfo> applicationInfoProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Context> contextProvider) {
    return new GlobalPluginsModule_ProvidesNotificationChannelCreatorFactory(packageManagerProvider, applicationInfoProvider, notificationManagerProvider, contextProvider);
  }

  /**
   * Static entry point for callers that already have the four values, with the same null check as
   * get().
   */
  public static NotificationChannelCreator providesNotificationChannelCreator(
      PackageManager packageManager, ApplicationInfo applicationInfo,
      NotificationManager notificationManager, Context context) {
    return Preconditions.checkNotNullFromProvides(GlobalPluginsModule.INSTANCE.providesNotificationChannelCreator(packageManager, applicationInfo, notificationManager, context));
  }
}
