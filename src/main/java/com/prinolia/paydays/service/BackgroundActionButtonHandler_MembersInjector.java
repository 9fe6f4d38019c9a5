/*
 * Fills the webViewSender field of an already built BackgroundActionButtonHandler through Dagger's
 * MembersInjector. The constructor or create stores a Provider, and injectMembers fetches a value
 * from it and passes it to the static injectWebViewSender.
 */
package com.prinolia.paydays.service;

import com.prinolia.paydays.plugins.pushnotification.WebViewSender;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackgroundActionButtonHandler_MembersInjector implements MembersInjector<BackgroundActionButtonHandler> {
  private final Provider<WebViewSender> webViewSenderProvider;

  public BackgroundActionButtonHandler_MembersInjector(Provider<WebViewSender> webViewSenderProvider) {
    this.webViewSenderProvider = webViewSenderProvider;
  }

  public static MembersInjector<BackgroundActionButtonHandler> create(
      Provider<WebViewSender> webViewSenderProvider) {
    return new BackgroundActionButtonHandler_MembersInjector(webViewSenderProvider);
  }

  @Override
  public void injectMembers(BackgroundActionButtonHandler instance) {
    // Provider.get() runs on every injection, so whether handlers share one WebViewSender depends
    // on how the provider is scoped.
    injectWebViewSender(instance, webViewSenderProvider.get());
  }

  public static void injectWebViewSender(BackgroundActionButtonHandler instance,
      WebViewSender webViewSender) {
    // Assigns the field directly, so it must stay visible to this package.
    instance.webViewSender = webViewSender;
  }
}
