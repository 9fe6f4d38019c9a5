/*
 * Supplies an Unzipper on demand: get() takes the current PathProvider from its Provider and hands
 * it to UnzipModule's providesUnzipper, which must not return null.
 */
package com.prinolia.paydays.di;

import com.prinolia.paydays.downloader.PathProvider;
import com.prinolia.paydays.downloader.Unzipper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UnzipModule_ProvidesUnzipperFactory implements Factory<Unzipper> {
  private final Provider<PathProvider> pathProvider;

  public UnzipModule_ProvidesUnzipperFactory(Provider<PathProvider> pathProvider) {
    this.pathProvider = pathProvider;
  }

  @Override
  public Unzipper get() {
    return providesUnzipper(pathProvider.get());
  }

  public static UnzipModule_ProvidesUnzipperFactory create(Provider<PathProvider> pathProvider) {
    return new UnzipModule_ProvidesUnzipperFactory(pathProvider);
  }

  public static Unzipper providesUnzipper(PathProvider pathProvider) {
    // Throws NullPointerException if the module method returns null; the factory stores nothing,
    // so each get() asks the module again.
    return Preconditions.checkNotNullFromProvides(UnzipModule.INSTANCE.providesUnzipper(pathProvider));
  }
}
