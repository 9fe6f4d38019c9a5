/*
 * Fills WagestreamApplication's workerFactory field with a HiltWorkerFactory. The constructor and
 * create only store the provider. The factory itself is fetched from the provider inside
 * injectMembers, each time that method is called.
 */
package com.prinolia.paydays;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WagestreamApplication_MembersInjector implements MembersInjector<WagestreamApplication> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public WagestreamApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<WagestreamApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new WagestreamApplication_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(WagestreamApplication instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(WagestreamApplication instance,
      HiltWorkerFactory workerFactory) {
    // Assigns the field directly, so workerFactory cannot be private and must be visible from this
    // package.
    instance.workerFactory = workerFactory;
  }
}
