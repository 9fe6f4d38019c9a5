/*
 * Supplies a PathProvider by handing a Context from its provider to UnzipModule.INSTANCE and
 * rejecting a null result.
 */
package com.prinolia.paydays.di;

import android.content.Context;

import com.prinolia.paydays.downloader.PathProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UnzipModule_ProvidesPathProviderFactory implements Factory<PathProvider> {
  /**
   * Typed as Context, so any Context binding satisfies it; which one is used is decided outside
   * this class.
   */
  private final Provider<Context> contextProvider;

  public UnzipModule_ProvidesPathProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PathProvider get() {
    // The Context is read on every call and no PathProvider is kept here.
    return providesPathProvider(contextProvider.get());
  }

  public static UnzipModule_ProvidesPathProviderFactory create(Provider<Context> contextProvider) {
    return new UnzipModule_ProvidesPathProviderFactory(contextProvider);
  }

  public static PathProvider providesPathProvider(Context context) {
    return Preconditions.checkNotNullFromProvides(UnzipModule.INSTANCE.providesPathProvider(context));
  }
}
