/*
 * Supplies a ChecksumEvaluator from the shared DownloadModule instance through one lazily built,
 * stateless factory returned by create().
 */
package com.prinolia.paydays.di;

import com.prinolia.paydays.downloader.ChecksumEvaluator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadModule_ProvidesChecksumEvaluatorFactory implements Factory<ChecksumEvaluator> {
  @Override
  public ChecksumEvaluator get() {
    return providesChecksumEvaluator();
  }

  public static DownloadModule_ProvidesChecksumEvaluatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call asks the module again and stores nothing; a null result fails with a
   * NullPointerException.
   */
  public static ChecksumEvaluator providesChecksumEvaluator() {
    return Preconditions.checkNotNullFromProvides(DownloadModule.INSTANCE.providesChecksumEvaluator());
  }

  private static final class InstanceHolder {
    private static final DownloadModule_ProvidesChecksumEvaluatorFactory INSTANCE = new DownloadModule_ProvidesChecksumEvaluatorFactory();
  }
}
