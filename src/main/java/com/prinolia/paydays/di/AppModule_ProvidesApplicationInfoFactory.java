/*
 * Supplies ApplicationInfo from a Context through AppModule, which is installed in SingletonC.
 * Each get() resolves the Context and delegates to the module's INSTANCE. A null ApplicationInfo
 * is turned into a NullPointerException.
 */
package com.prinolia.paydays.di;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesApplicationInfoFactory implements Factory<ApplicationInfo> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesApplicationInfoFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationInfo get() {
    return providesApplicationInfo(contextProvider.get());
  }

  public static AppModule_ProvidesApplicationInfoFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidesApplicationInfoFactory(contextProvider);
  }

  public static ApplicationInfo providesApplicationInfo(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesApplicationInfo(context));
  }
}
