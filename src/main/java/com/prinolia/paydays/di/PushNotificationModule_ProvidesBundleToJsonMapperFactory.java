/*
 * Supplies a BundleToJsonMapper, which needs no inputs, by calling PushNotificationModule.INSTANCE
 * and rejecting null.
 */
package com.prinolia.paydays.di;

import com.prinolia.paydays.plugins.pushnotification.BundleToJsonMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushNotificationModule_ProvidesBundleToJsonMapperFactory implements Factory<BundleToJsonMapper> {
  @Override
  public BundleToJsonMapper get() {
    return providesBundleToJsonMapper();
  }

  public static PushNotificationModule_ProvidesBundleToJsonMapperFactory create() {
    // The factory holds no state, so one shared instance serves every create() call.
    return InstanceHolder.INSTANCE;
  }

  public static BundleToJsonMapper providesBundleToJsonMapper() {
    return Preconditions.checkNotNullFromProvides(PushNotificationModule.INSTANCE.providesBundleToJsonMapper());
  }

  /**
   * The JVM initialises this holder class on first access, giving lazy, thread-safe creation of
   * that single instance without explicit locking.
   */
  private static final class InstanceHolder {
    private static final PushNotificationModule_ProvidesBundleToJsonMapperFactory INSTANCE = new PushNotificationModule_ProvidesBundleToJsonMapperFactory();
  }
}
