/*
 * Supplies a WebViewSender built by PushNotificationModule.INSTANCE from a BundleToJsonMapper
 * fetched from its provider on each get(); a null sender is refused.
 */
package com.prinolia.paydays.di;

import com.prinolia.paydays.plugins.pushnotification.BundleToJsonMapper;
import com.prinolia.paydays.plugins.pushnotification.WebViewSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushNotificationModule_ProvidesWebViewHolderFactory implements Factory<WebViewSender> {
  /**
   * The mapper is fetched per call, not at construction, so building this factory creates no
   * mapper.
   */
  private final Provider<BundleToJsonMapper> bundleToJsonMapperProvider;

  public PushNotificationModule_ProvidesWebViewHolderFactory(Provider<BundleToJsonMapper> bundleToJsonMapperProvider) {
    this.bundleToJsonMapperProvider = bundleToJsonMapperProvider;
  }

  @Override
  public WebViewSender get() {
    return providesWebViewHolder(bundleToJsonMapperProvider.get());
  }

  public static PushNotificationModule_ProvidesWebViewHolderFactory create(
      Provider<BundleToJsonMapper> bundleToJsonMapperProvider) {
    return new PushNotificationModule_ProvidesWebViewHolderFactory(bundleToJsonMapperProvider);
  }

  public static WebViewSender providesWebViewHolder(BundleToJsonMapper bundleToJsonMapper) {
    // Throws NullPointerException if the module returns null, rather than passing a null sender
    // on.
    return Preconditions.checkNotNullFromProvides(PushNotificationModule.INSTANCE.providesWebViewHolder(bundleToJsonMapper));
  }
}
