/*
 * Supplies a FinishedNotifier by calling the shared AppModule instance, and fails with a
 * NullPointerException if that call returns null.
 */
package com.prinolia.paydays.di;

import com.prinolia.paydays.webview.FinishedNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesFinishNotifierFactory implements Factory<FinishedNotifier> {
  @Override
  public FinishedNotifier get() {
    return providesFinishNotifier();
  }

  public static AppModule_ProvidesFinishNotifierFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FinishedNotifier providesFinishNotifier() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesFinishNotifier());
  }

  /**
   * The holder class delays building the single stateless factory until create() first runs, and
   * JVM class initialization makes sure it is built only once.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvidesFinishNotifierFactory INSTANCE = new AppModule_ProvidesFinishNotifierFactory();
  }
}
