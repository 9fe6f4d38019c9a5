/*
 * Fills the dependency fields of a MainActivity from eight Dagger providers. The constructor or
 * the static create factory stores one Provider per dependency. injectMembers then resolves them
 * in a fixed order for each activity instance passed in, and hands each value to a static helper
 * that assigns the matching MainActivity field directly. Seven providers are resolved eagerly with
 * get() during injection. The deeplink plugin is instead wrapped in a Lazy, so it is only resolved
 * when the activity first asks for it.
 */
package com.prinolia.paydays;

import com.prinolia.paydays.errorreporter.ErrorReporter;
import com.prinolia.paydays.plugins.DeeplinkPlugin;
import com.prinolia.paydays.plugins.branch.BranchPlugin;
import com.prinolia.paydays.plugins.branch.BranchSessionInitializer;
import com.prinolia.paydays.plugins.pushnotification.PushNotificationPlugin;
import com.prinolia.paydays.updatechecker.UpdateOrStartResolver;
import com.prinolia.paydays.webview.FinishedNotifier;
import com.prinolia.paydays.webview.WebViewInitializer;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Unlike the other providers, this one is never called with get() in injectMembers; it is only
   * wrapped in a Lazy there.
   */
  private final Provider<DeeplinkPlugin> deepLinkPluginProvider;

  private final Provider<PushNotificationPlugin> pushNotificationPluginProvider;

  private final Provider<BranchSessionInitializer> branchSessionInitializerProvider;

  private final Provider<BranchPlugin> branchPluginProvider;

  private final Provider<UpdateOrStartResolver> updateOrStartResolverProvider;

  private final Provider<WebViewInitializer> webViewInitializerProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<FinishedNotifier> finishedNotifierProvider;

  /**
   * Stores the providers as given. Nothing is resolved until injectMembers runs, so building this
   * injector costs no dependency construction.
   */
  public MainActivity_MembersInjector(Provider<DeeplinkPlugin> deepLinkPluginProvider,
      Provider<PushNotificationPlugin> pushNotificationPluginProvider,
      Provider<BranchSessionInitializer> branchSessionInitializerProvider,
      Provider<BranchPlugin> branchPluginProvider,
      Provider<UpdateOrStartResolver> updateOrStartResolverProvider,
      Provider<WebViewInitializer> webViewInitializerProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<FinishedNotifier> finishedNotifierProvider) {
    this.deepLinkPluginProvider = deepLinkPluginProvider;
    this.pushNotificationPluginProvider = pushNotificationPluginProvider;
    this.branchSessionInitializerProvider = branchSessionInitializerProvider;
    this.branchPluginProvider = branchPluginProvider;
    this.updateOrStartResolverProvider = updateOrStartResolverProvider;
    this.webViewInitializerProvider = webViewInitializerProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.finishedNotifierProvider = finishedNotifierProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector typed only as a
   * MembersInjector of MainActivity.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DeeplinkPlugin> deepLinkPluginProvider,
      Provider<PushNotificationPlugin> pushNotificationPluginProvider,
      Provider<BranchSessionInitializer> branchSessionInitializerProvider,
      Provider<BranchPlugin> branchPluginProvider,
      Provider<UpdateOrStartResolver> updateOrStartResolverProvider,
      Provider<WebViewInitializer> webViewInitializerProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<FinishedNotifier> finishedNotifierProvider) {
    return new MainActivity_MembersInjector(deepLinkPluginProvider, pushNotificationPluginProvider, branchSessionInitializerProvider, branchPluginProvider, updateOrStartResolverProvider, webViewInitializerProvider, errorReporterProvider, finishedNotifierProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // DoubleCheck.lazy wraps the provider so the plugin is created on the first get() call on the
    // Lazy. That same instance is returned on later calls, deferring its cost until the activity
    // actually needs it.
    injectLazyDeepLinkPlugin(instance, DoubleCheck.lazy(deepLinkPluginProvider));
    // Each remaining provider is resolved right now, one after another. If building any of them
    // throws, the exception leaves injectMembers, and the fields assigned by earlier lines stay
    // set while later ones stay unassigned.
    injectPushNotificationPlugin(instance, pushNotificationPluginProvider.get());
    injectBranchSessionInitializer(instance, branchSessionInitializerProvider.get());
    injectBranchPlugin(instance, branchPluginProvider.get());
    injectUpdateOrStartResolver(instance, updateOrStartResolverProvider.get());
    injectWebViewInitializer(instance, webViewInitializerProvider.get());
    injectErrorReporter(instance, errorReporterProvider.get());
    injectFinishedNotifier(instance, finishedNotifierProvider.get());
  }

  /**
   * Each helper writes straight into a MainActivity field, so those fields must be visible from
   * this package. The helpers also let a caller set one dependency without touching the others.
   */
  public static void injectLazyDeepLinkPlugin(MainActivity instance,
      Lazy<DeeplinkPlugin> lazyDeepLinkPlugin) {
    instance.lazyDeepLinkPlugin = lazyDeepLinkPlugin;
  }

  public static void injectPushNotificationPlugin(MainActivity instance,
      PushNotificationPlugin pushNotificationPlugin) {
    instance.pushNotificationPlugin = pushNotificationPlugin;
  }

  public static void injectBranchSessionInitializer(MainActivity instance,
      BranchSessionInitializer branchSessionInitializer) {
    instance.branchSessionInitializer = branchSessionInitializer;
  }

  public static void injectBranchPlugin(MainActivity instance, BranchPlugin branchPlugin) {
    instance.branchPlugin = branchPlugin;
  }

  public static void injectUpdateOrStartResolver(MainActivity instance,
      UpdateOrStartResolver updateOrStartResolver) {
    instance.updateOrStartResolver = updateOrStartResolver;
  }

  public static void injectWebViewInitializer(MainActivity instance,
      WebViewInitializer webViewInitializer) {
    instance.webViewInitializer = webViewInitializer;
  }

  public static void injectErrorReporter(MainActivity instance, ErrorReporter errorReporter) {
    instance.errorReporter = errorReporter;
  }

  public static void injectFinishedNotifier(MainActivity instance,
      FinishedNotifier finishedNotifier) {
    instance.finishedNotifier = finishedNotifier;
  }
}
