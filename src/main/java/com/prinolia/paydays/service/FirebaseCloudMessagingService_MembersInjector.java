/*
 * Fills the webViewSender field of an already built FirebaseCloudMessagingService through Dagger's
 * MembersInjector. The constructor or create stores a Provider, and injectMembers fetches a value
 * from it and passes it to the static injectWebViewSender.
 */
package com.prinolia.paydays.service;

import com.prinolia.paydays.plugins.pushnotification.WebViewSender;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseCloudMessagingService_MembersInjector implements MembersInjector<FirebaseCloudMessagingService> {
  private final Provider<WebViewSender> webViewSenderProvider;

  public FirebaseCloudMessagingService_MembersInjector(
      Provider<WebViewSender> webViewSenderProvider) {
    this.webViewSenderProvider = webViewSenderProvider;
  }

  public static MembersInjector<FirebaseCloudMessagingService> create(
      Provider<WebViewSender> webViewSenderProvider) {
    return new FirebaseCloudMessagingService_MembersInjector(webViewSenderProvider);
  }

  @Override
  public void injectMembers(FirebaseCloudMessagingService instance) {
    // Provider.get() runs on every injection, so whether services share one WebViewSender depends
    // on how the provider is scoped.
    injectWebViewSender(instance, webViewSenderProvider.get());
  }

  public static void injectWebViewSender(FirebaseCloudMessagingService instance,
      WebViewSender webViewSender) {
    // Assigns the field directly, so it must stay visible to this package.
    instance.webViewSender = webViewSender;
  }
}
