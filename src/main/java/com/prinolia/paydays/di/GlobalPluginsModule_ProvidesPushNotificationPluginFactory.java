/*
 * Builds a PushNotificationPlugin from a Context, a NotificationChannelCreator, a WebViewSender
 * and a function that yields a Handler, delegating the work to the shared GlobalPluginsModule
 * instance. get() reads all four providers on each call and passes their values straight through.
 * Nothing is cached here, and a null plugin from the module fails with a NullPointerException.
 */
package com.prinolia.paydays.di;

import android.content.Context;
import android.os.Handler;

import com.prinolia.paydays.plugins.pushnotification.NotificationChannelCreator;
import com.prinolia.paydays.plugins.pushnotification.PushNotificationPlugin;
import com.prinolia.paydays.plugins.pushnotification.WebViewSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class GlobalPluginsModule_ProvidesPushNotificationPluginFactory implements Factory<PushNotificationPlugin> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationChannelCreator> notificationChannelCreatorProvider;

  private final Provider<WebViewSender> webViewSenderProvider;

  /**
   * Yields the function that produces a Handler, not a Handler itself; this factory passes the
   * function on without invoking it.
   */
  private final Provider<Function0<Handler>> handlerProvider;

  public GlobalPluginsModule_ProvidesPushNotificationPluginFactory(Provider<Context> contextProvider,
      Provider<NotificationChannelCreator> notificationChannelCreatorProvider,
      Provider<WebViewSender> webViewSenderProvider,
      Provider<Function0<Handler>> handlerProvider) {
    this.contextProvider = contextProvider;
    this.notificationChannelCreatorProvider = notificationChannelCreatorProvider;
    this.webViewSenderProvider = webViewSenderProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public PushNotificationPlugin get() {
    // Providers are read left to right, the Context first and the handler function last; a
    // provider that throws stops the call before the module is reached.
    return providesPushNotificationPlugin(contextProvider.get(), notificationChannelCreatorProvider.get(), webViewSenderProvider.get(), handlerProvider.get());
  }

  public static GlobalPluginsModule_ProvidesPushNotificationPluginFactory create(
      Provider<Context> contextProvider,
      Provider<NotificationChannelCreator> notificationChannelCreatorProvider,
      Provider<WebViewSender> webViewSenderProvider,
      Provider<Function0<Handler>> handlerProvider) {
    return new GlobalPluginsModule_ProvidesPushNotificationPluginFactory(contextProvider, notificationChannelCreatorProvider, webViewSenderProvider, handlerProvider);
  }

  /**
   * Accepts values that are already resolved, so callers can bypass the providers while keeping
   * the same non-null rule.
   */
  public static PushNotificationPlugin providesPushNotificationPlugin(Context context,
      NotificationChannelCreator notificationChannelCreator, WebViewSender webViewSender,
      Function0<Handler> handlerProvider) {
    return Preconditions.checkNotNullFromProvides(GlobalPluginsModule.INSTANCE.providesPushNotificationPlugin(context, notificationChannelCreator, webViewSender, handlerProvider));
  }
}
