/*
 * Fills the webViewSender field of an already built PushHandlerActivity through Dagger's
 * MembersInjector. The constructor or create stores a Provider, and injectMembers fetches a value
 * from it and passes it to the static injectWebViewSender.
 */
package com.prinolia.paydays.service;

import com.prinolia.paydays.plugins.pushnotification.WebViewSender;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushHandlerActivity_MembersInjector implements MembersInjector<PushHandlerActivity> {
  private final Provider<WebViewSender> webViewSenderProvider;

  public PushHandlerActivity_MembersInjector(Provider<WebViewSender> webViewSenderProvider) {
    this.webViewSenderProvider = webViewSenderProvider;
  }

  public static MembersInjector<PushHandlerActivity> create(
      Provider<WebViewSender> webViewSenderProvider) {
    return new PushHandlerActivity_MembersInjector(webViewSenderProvider);
  }

  @Override
  public void injectMembers(PushHandlerActivity instance) {
    // Provider.get() runs on every injection, so the provider's scope decides whether activities
    // share one WebViewSender.
    injectWebViewSender(instance, webViewSenderProvider.get());
  }

  public static void injectWebViewSender(PushHandlerActivity instance,
      WebViewSender webViewSender) {
    // Assigns the field directly, so it must stay visible to this package.
    instance.webViewSender = webViewSender;
  }
}
