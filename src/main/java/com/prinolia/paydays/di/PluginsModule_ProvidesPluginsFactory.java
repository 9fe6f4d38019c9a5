/*
 * Assembles the Collection<Plugin> binding from fifteen plugin providers plus an activity, a web
 * view and a handler-producing function. The providers are held as fields, read together in get(),
 * and passed in a single call to PluginsModule.INSTANCE.providesPlugins, whose result must be
 * non-null. The module, not this class, decides which arguments end up in the collection and how
 * they are arranged. Whether the plugins inside are shared with other consumers depends on how
 * each plugin binding is scoped, since this class only calls get() on the providers it was given.
 */
package com.prinolia.paydays.di;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.prinolia.paydays.plugins.AppInformationPlugin;
import com.prinolia.paydays.plugins.BiometricAuthenticationPlugin;
import com.prinolia.paydays.plugins.CameraPlugin;
import com.prinolia.paydays.plugins.CopyToClipBoardPlugin;
import com.prinolia.paydays.plugins.DeeplinkPlugin;
import com.prinolia.paydays.plugins.FileExporterPlugin;
import com.prinolia.paydays.plugins.HapticFeedbackPlugin;
import com.prinolia.paydays.plugins.InAppBrowserPlugin;
import com.prinolia.paydays.plugins.LaunchReviewPlugin;
import com.prinolia.paydays.plugins.IxsafenPlugin;
import com.prinolia.paydays.plugins.Plugin;
import com.prinolia.paydays.plugins.RemoteArtifactsPlugin;
import com.prinolia.paydays.plugins.SecureStorePlugin;
import com.prinolia.paydays.plugins.StatusBarPlugin;
import com.prinolia.paydays.plugins.branch.BranchPlugin;
import com.prinolia.paydays.plugins.pushnotification.PushNotificationPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Collection;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class PluginsModule_ProvidesPluginsFactory implements Factory<Collection<Plugin>> {
  /**
   * Each plugin provider is asked once per get(), so an unscoped plugin binding yields a fresh
   * plugin in every collection this factory builds, while a scoped one puts the same object into
   * each.
   */
  private final Provider<AppInformationPlugin> appInformationPluginProvider;

  private final Provider<StatusBarPlugin> statusBarPluginProvider;

  private final Provider<InAppBrowserPlugin> inAppBrowserPluginProvider;

  private final Provider<FileExporterPlugin> fileExporterPluginProvider;

  private final Provider<BranchPlugin> branchPluginProvider;

  /**
   * If this provider is backed by the IxsafenPlugin factory in this package, satisfying it needs
   * an AppCompatActivity bound, even though this class itself only asks for a plain Activity.
   */
  private final Provider<IxsafenPlugin> ixsafenPluginProvider;

  private final Provider<DeeplinkPlugin> deepLinkPluginProvider;

  private final Provider<BiometricAuthenticationPlugin> biometricAuthenticationPluginProvider;

  /**
   * Like every plugin field, this holds a provider of an already-built plugin; this class never
   * constructs a plugin itself.
   */
  private final Provider<PushNotificationPlugin> pushNotificationPluginProvider;

  private final Provider<SecureStorePlugin> secureStorePluginProvider;

  private final Provider<CameraPlugin> cameraPluginProvider;

  private final Provider<RemoteArtifactsPlugin> remoteArtifactsPluginProvider;

  /**
   * The activity, web view and handler function sit among the plugin providers rather than at the
   * end; the constructor, create(), get(), providesPlugins and the module call all keep this same
   * position, so adding or moving a dependency means editing every one of those lists in step.
   */
  private final Provider<Activity> activityProvider;

  /**
   * The same WebView type is also requested by the Ixsafen, secure-store and remote-artifacts
   * factories; here it goes to the module directly alongside the plugins.
   */
  private final Provider<WebView> webViewProvider;

  private final Provider<LaunchReviewPlugin> launchReviewPluginProvider;

  private final Provider<CopyToClipBoardPlugin> copyToClipBoardPluginProvider;

  private final Provider<HapticFeedbackPlugin> hapticFeedbackPluginProvider;

  /**
   * Yields a Kotlin Function0 that is forwarded uninvoked, so no Handler is obtained while the
   * collection is assembled.
   */
  private final Provider<Function0<Handler>> handlerProvider;

  /**
   * Only stores the eighteen providers; nothing is resolved until get(), so building this factory
   * creates no plugin, activity or web view.
   */
  public PluginsModule_ProvidesPluginsFactory(Provider<AppInformationPlugin> appInformationPluginProvider,
      Provider<StatusBarPlugin> statusBarPluginProvider,
      Provider<InAppBrowserPlugin> inAppBrowserPluginProvider,
      Provider<FileExporterPlugin> fileExporterPluginProvider,
      Provider<BranchPlugin> branchPluginProvider, Provider<IxsafenPlugin> ixsafenPluginProvider,
      Provider<DeeplinkPlugin> deepLinkPluginProvider,
      Provider<BiometricAuthenticationPlugin> biometricAuthenticationPluginProvider,
      Provider<PushNotificationPlugin> pushNotificationPluginProvider,
      Provider<SecureStorePlugin> secureStorePluginProvider,
      Provider<CameraPlugin> cameraPluginProvider,
      Provider<RemoteArtifactsPlugin> remoteArtifactsPluginProvider,
      Provider<Activity> activityProvider, Provider<WebView> webViewProvider,
      Provider<LaunchReviewPlugin> launchReviewPluginProvider,
      Provider<CopyToClipBoardPlugin> copyToClipBoardPluginProvider,
      Provider<HapticFeedbackPlugin> hapticFeedbackPluginProvider,
      Provider<Function0<Handler>> handlerProvider) {
    this.appInformationPluginProvider = appInformationPluginProvider;
    this.statusBarPluginProvider = statusBarPluginProvider;
    this.inAppBrowserPluginProvider = inAppBrowserPluginProvider;
    this.fileExporterPluginProvider = fileExporterPluginProvider;
    this.branchPluginProvider = branchPluginProvider;
    this.ixsafenPluginProvider = ixsafenPluginProvider;
    this.deepLinkPluginProvider = deepLinkPluginProvider;
    this.biometricAuthenticationPluginProvider = biometricAuthenticationPluginProvider;
    this.pushNotificationPluginProvider = pushNotificationPluginProvider;
    this.secureStorePluginProvider = secureStorePluginProvider;
    this.cameraPluginProvider = cameraPluginProvider;
    this.remoteArtifactsPluginProvider = remoteArtifactsPluginProvider;
    this.activityProvider = activityProvider;
    this.webViewProvider = webViewProvider;
    this.launchReviewPluginProvider = launchReviewPluginProvider;
    this.copyToClipBoardPluginProvider = copyToClipBoardPluginProvider;
    this.hapticFeedbackPluginProvider = hapticFeedbackPluginProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public Collection<Plugin> get() {
    // All eighteen providers are resolved before the module is called, left to right as listed.
    // For example, IxsafenPlugin is obtained before DeeplinkPlugin. If one provider throws, the
    // later ones are never asked and no collection is built. The activity and web view are passed
    // along with the plugins.
    return providesPlugins(appInformationPluginProvider.get(), statusBarPluginProvider.get(), inAppBrowserPluginProvider.get(), fileExporterPluginProvider.get(), branchPluginProvider.get(), ixsafenPluginProvider.get(), deepLinkPluginProvider.get(), biometricAuthenticationPluginProvider.get(), pushNotificationPluginProvider.get(), secureStorePluginProvider.get(), cameraPluginProvider.get(), remoteArtifactsPluginProvider.get(), activityProvider.get(), webViewProvider.get(), launchReviewPluginProvider.get(), copyToClipBoardPluginProvider.get(), hapticFeedbackPluginProvider.get(), handlerProvider.get());
  }

  /**
   * Mirrors the constructor; because every parameter has a distinct Provider type, a reordered
   * argument list fails to compile instead of silently swapping dependencies.
   */
  public static PluginsModule_ProvidesPluginsFactory create(
      Provider<AppInformationPlugin> appInformationPluginProvider,
      Provider<StatusBarPlugin> statusBarPluginProvider,
      Provider<InAppBrowserPlugin> inAppBrowserPluginProvider,
      Provider<FileExporterPlugin> fileExporterPluginProvider,
      Provider<BranchPlugin> branchPluginProvider, Provider<IxsafenPlugin> ixsafenPluginProvider,
      Provider<DeeplinkPlugin> deepLinkPluginProvider,
      Provider<BiometricAuthenticationPlugin> biometricAuthenticationPluginProvider,
      Provider<PushNotificationPlugin> pushNotificationPluginProvider,
      Provider<SecureStorePlugin> secureStorePluginProvider,
      Provider<CameraPlugin> cameraPluginProvider,
      Provider<RemoteArtifactsPlugin> remoteArtifactsPluginProvider,
      Provider<Activity> activityProvider, Provider<WebView> webViewProvider,
      Provider<LaunchReviewPlugin> launchReviewPluginProvider,
      Provider<CopyToClipBoardPlugin> copyToClipBoardPluginProvider,
      Provider<HapticFeedbackPlugin> hapticFeedbackPluginProvider,
      Provider<Function0<Handler>> handlerProvider) {
    return new PluginsModule_ProvidesPluginsFactory(appInformationPluginProvider, statusBarPluginProvider, inAppBrowserPluginProvider, fileExporterPluginProvider, branchPluginProvider, ixsafenPluginProvider, deepLinkPluginProvider, biometricAuthenticationPluginProvider, pushNotificationPluginProvider, secureStorePluginProvider, cameraPluginProvider, remoteArtifactsPluginProvider, activityProvider, webViewProvider, launchReviewPluginProvider, copyToClipBoardPluginProvider, hapticFeedbackPluginProvider, handlerProvider);
  }

  /**
   * Static form for callers that already hold all eighteen values; it reads no providers and
   * forwards the arguments in exactly the order received.
   */
  public static Collection<Plugin> providesPlugins(AppInformationPlugin appInformationPlugin,
      StatusBarPlugin statusBarPlugin, InAppBrowserPlugin inAppBrowserPlugin,
      FileExporterPlugin fileExporterPlugin, BranchPlugin branchPlugin,
      IxsafenPlugin ixsafenPlugin, DeeplinkPlugin deepLinkPlugin,
      BiometricAuthenticationPlugin biometricAuthenticationPlugin,
      PushNotificationPlugin pushNotificationPlugin, SecureStorePlugin secureStorePlugin,
      CameraPlugin cameraPlugin, RemoteArtifactsPlugin remoteArtifactsPlugin, Activity activity,
      WebView webView, LaunchReviewPlugin launchReviewPlugin,
      CopyToClipBoardPlugin copyToClipBoardPlugin, HapticFeedbackPlugin hapticFeedbackPlugin,
      Function0<Handler> handler) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // consumers can rely on a non-null collection; an empty collection passes this check
    // unchanged.
    return Preconditions.checkNotNullFromProvides(PluginsModule.INSTANCE.providesPlugins(appInformationPlugin, statusBarPlugin, inAppBrowserPlugin, fileExporterPlugin, branchPlugin, ixsafenPlugin, deepLinkPlugin, biometricAuthenticationPlugin, pushNotificationPlugin, secureStorePlugin, cameraPlugin, remoteArtifactsPlugin, activity, webView, launchReviewPlugin, copyToClipBoardPlugin, hapticFeedbackPlugin, handler));
  }
}
