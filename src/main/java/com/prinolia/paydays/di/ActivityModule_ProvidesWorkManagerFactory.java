/*
 * Supplies a WorkManager through ActivityModule, taking the current Activity as its only input.
 * Each get() resolves the Activity and calls the module's INSTANCE; a null result throws
 * NullPointerException.
 */
package com.prinolia.paydays.di;

import android.app.Activity;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidesWorkManagerFactory implements Factory<WorkManager> {
  private final Provider<Activity> activityProvider;

  public ActivityModule_ProvidesWorkManagerFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public WorkManager get() {
    return providesWorkManager(activityProvider.get());
  }

  public static ActivityModule_ProvidesWorkManagerFactory create(Provider<Activity> activityProvider) {
    return new ActivityModule_ProvidesWorkManagerFactory(activityProvider);
  }

  public static WorkManager providesWorkManager(Activity activity) {
    return Preconditions.checkNotNullFromProvides(ActivityModule.INSTANCE.providesWorkManager(activity));
  }
}
