package com.prinolia.paydays.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesGlobalSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesGlobalSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providesGlobalSharedPreferences(contextProvider.get());
  }

  public static AppModule_ProvidesGlobalSharedPreferencesFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidesGlobalSharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences providesGlobalSharedPreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesGlobalSharedPreferences(context));
  }
}
