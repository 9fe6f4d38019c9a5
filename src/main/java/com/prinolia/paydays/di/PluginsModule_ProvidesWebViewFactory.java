/*
 * Supplies the WebView type that several plugin factories here request, delegating creation to
 * PluginsModule.INSTANCE with the bound Activity.
 */
package com.prinolia.paydays.di;

import android.app.Activity;
import android.webkit.WebView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginsModule_ProvidesWebViewFactory implements Factory<WebView> {
  private final Provider<Activity> activityProvider;

  public PluginsModule_ProvidesWebViewFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public WebView get() {
    // Each call asks the module again, so whether one WebView is shared depends on scoping applied
    // outside this class; a null WebView is rejected with NullPointerException.
    return providesWebView(activityProvider.get());
  }

  public static PluginsModule_ProvidesWebViewFactory create(Provider<Activity> activityProvider) {
    return new PluginsModule_ProvidesWebViewFactory(activityProvider);
  }

  public static WebView providesWebView(Activity activity) {
    return Preconditions.checkNotNullFromProvides(PluginsModule.INSTANCE.providesWebView(activity));
  }
}
