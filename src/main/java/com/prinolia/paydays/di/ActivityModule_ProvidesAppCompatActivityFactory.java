/*
 * Supplies an AppCompatActivity through ActivityModule. Each get() fetches the current Activity
 * from the provider and passes it to the module's shared INSTANCE. The factory keeps no cache; any
 * scoping comes from the component.
 */
package com.prinolia.paydays.di;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidesAppCompatActivityFactory implements Factory<AppCompatActivity> {
  private final Provider<Activity> activityProvider;

  public ActivityModule_ProvidesAppCompatActivityFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppCompatActivity get() {
    return providesAppCompatActivity(activityProvider.get());
  }

  public static ActivityModule_ProvidesAppCompatActivityFactory create(
      Provider<Activity> activityProvider) {
    return new ActivityModule_ProvidesAppCompatActivityFactory(activityProvider);
  }

  public static AppCompatActivity providesAppCompatActivity(Activity activity) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // injection fails here instead of at first use.
    return Preconditions.checkNotNullFromProvides(ActivityModule.INSTANCE.providesAppCompatActivity(activity));
  }
}
