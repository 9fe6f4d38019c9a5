/*
 * Supplies a ComponentActivity through ActivityModule, in the same way as the AppCompatActivity
 * factory. Each get() resolves the Activity anew and delegates to the module's INSTANCE. A null
 * result from the module is rejected with NullPointerException.
 */
package com.prinolia.paydays.di;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidesComponentActivityFactory implements Factory<ComponentActivity> {
  private final Provider<Activity> activityProvider;

  public ActivityModule_ProvidesComponentActivityFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ComponentActivity get() {
    return providesComponentActivity(activityProvider.get());
  }

  public static ActivityModule_ProvidesComponentActivityFactory create(
      Provider<Activity> activityProvider) {
    return new ActivityModule_ProvidesComponentActivityFactory(activityProvider);
  }

  public static ComponentActivity providesComponentActivity(Activity activity) {
    // This binding feeds the ComponentActivity parameter of AnalyticsModule's service factory,
    // since both modules are installed in ActivityC.
    return Preconditions.checkNotNullFromProvides(ActivityModule.INSTANCE.providesComponentActivity(activity));
  }
}
