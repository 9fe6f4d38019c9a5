/*
 * Supplies the activity's Window through ActivityModule. Each get() pulls the current Activity
 * from the provider and hands it to the module's INSTANCE. A null Window from the module is
 * rejected with NullPointerException rather than injected.
 */
package com.prinolia.paydays.di;

import android.app.Activity;
import android.view.Window;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidesWindowFactory implements Factory<Window> {
  private final Provider<Activity> activityProvider;

  public ActivityModule_ProvidesWindowFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Window get() {
    return providesWindow(activityProvider.get());
  }

  public static ActivityModule_ProvidesWindowFactory create(Provider<Activity> activityProvider) {
    return new ActivityModule_ProvidesWindowFactory(activityProvider);
  }

  public static Window providesWindow(Activity activity) {
    return Preconditions.checkNotNullFromProvides(ActivityModule.INSTANCE.providesWindow(activity));
  }
}
