/*
 * Builds the plugins of the main activity and gathers them into the Collection<Plugin> that
 * PluginsContainerPlugin receives. Each plugin provider builds one plugin from some of these: the
 * Activity, its Window or Resources, the WebView read from MainActivity, and a shared function
 * that yields a Handler. providesPlugins takes those plugins, calls onCreate on the
 * push-notification and Branch plugins while it assembles the list, and hands on a copy. Of the
 * providers here, only BranchPlugin and DeeplinkPlugin are activity-scoped; the rest are built
 * anew on every request.
 */
package com.prinolia.paydays.di

import android.app.Activity
import android.content.res.Resources
import android.os.Handler
import android.view.Window
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.prinolia.paydays.DeviceIdStore
import com.prinolia.paydays.MainActivity
import com.prinolia.paydays.downloader.PathProvider
import com.prinolia.paydays.downloader.UpdateDownloader
import com.prinolia.paydays.errorreporter.ErrorReporter
import com.prinolia.paydays.plugins.AppInformationPlugin
import com.prinolia.paydays.plugins.BiometricAuthenticationPlugin
import com.prinolia.paydays.plugins.CameraPlugin
import com.prinolia.paydays.plugins.CopyToClipBoardPlugin
import com.prinolia.paydays.plugins.DeeplinkPlugin
import com.prinolia.paydays.plugins.FileExporterPlugin
import com.prinolia.paydays.plugins.HapticFeedbackPlugin
import com.prinolia.paydays.plugins.InAppBrowserPlugin
import com.prinolia.paydays.plugins.LaunchReviewPlugin
import com.prinolia.paydays.plugins.IxsafenPlugin
import com.prinolia.paydays.plugins.Plugin
import com.prinolia.paydays.plugins.PluginsContainerPlugin
import com.prinolia.paydays.plugins.RemoteArtifactsPlugin
import com.prinolia.paydays.plugins.SecureStorePlugin
import com.prinolia.paydays.plugins.StatusBarPlugin
import com.prinolia.paydays.plugins.branch.BranchPlugin
import com.prinolia.paydays.plugins.pushnotification.PushNotificationPlugin
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository
import com.prinolia.paydays.webview.LatestVersionAssetPathHandler
import dagger.Module
import dagger.Provides
import dagger.hilt.android.scopes.ActivityScoped

@Module
@JvmSuppressWildcards
internal object PluginsModule {

    /**
     * The injected Activity must be a MainActivity, or the cast throws ClassCastException when
     * this binding is resolved. The property is read on each request, so callers get whatever
     * instance MainActivity holds at that moment.
     */
    @Provides
    fun providesWebView(activity: Activity) =
        (activity as MainActivity).webView

    @Provides
    fun providesAppInformationPlugin(
        deviceIdStore: DeviceIdStore,
        currentInstalledVersionRepository: CurrentInstalledVersionRepository,
        handlerProvider: () -> Handler,
    ) = AppInformationPlugin(deviceIdStore, currentInstalledVersionRepository, handlerProvider)

    @Provides
    fun providesStatusBarPlugin(
        window: Window,
        handlerProvider: () -> Handler,
    ) = StatusBarPlugin(window, handlerProvider)

    @Provides
    fun providesInAppBrowserPlugin(
        activity: Activity,
        handlerProvider: () -> Handler,
    ) = InAppBrowserPlugin(activity, handlerProvider)

    /**
     * The constructor takes errorReporter before handlerProvider, which is the reverse of this
     * function's parameter order.
     */
    @Provides
    fun providesFileExporterPlugin(
        activity: Activity,
        handlerProvider: () -> Handler,
        errorReporter: ErrorReporter
    ) = FileExporterPlugin(activity, errorReporter, handlerProvider)

    @Provides
    @ActivityScoped
    fun providesBranchPlugin(
        activity: Activity,
        resources: Resources,
        latestReferringParamsProvider: BranchPlugin.LatestReferringParamsProvider,
        handlerProvider: () -> Handler,
    ) = BranchPlugin(activity, resources, latestReferringParamsProvider, handlerProvider)

    /**
     * The Activity is cast to FragmentActivity, so the host must extend it. The biometric and
     * clipboard providers below have the same precondition, while the camera provider needs only
     * ComponentActivity.
     */
    @Provides
    fun providesSecureStorePlugin(
        activity: Activity,
        webView: WebView,
        handlerProvider: () -> Handler,
    ) = SecureStorePlugin(activity as FragmentActivity, webView, handlerProvider)

    /**
     * Uses the AppCompatActivity binding directly instead of casting the Activity, so it depends
     * on that separate binding being available.
     */
    @Provides
    fun providesIxsafenPlugin(
        activity: AppCompatActivity,
        webView: WebView,
        handlerProvider: () -> Handler,
    ) = IxsafenPlugin(activity, webView, handlerProvider)

    /**
     * Activity-scoped like BranchPlugin, so the collection and any other injection point in the
     * same activity share one DeeplinkPlugin.
     */
    @Provides
    @ActivityScoped
    fun providesDeeplinkPlugin(
        webView: WebView,
        handlerProvider: () -> Handler,
        errorReporter: ErrorReporter,
    ) = DeeplinkPlugin(webView, handlerProvider, errorReporter)

    @Provides
    fun providesBiometricAuthenticationPlugin(
        activity: Activity,
        webView: WebView,
        handlerProvider: () -> Handler,
    ) = BiometricAuthenticationPlugin(activity as FragmentActivity, webView, handlerProvider)

    @Provides
    fun providesCameraPlugin(
        activity: Activity,
        webView: WebView,
        handlerProvider: () -> Handler,
    ) = CameraPlugin(activity as ComponentActivity, webView, handlerProvider)

    @Provides
    fun providesLaunchReviewPlugin(
        activity: Activity,
        handlerProvider: () -> Handler,
    ) = LaunchReviewPlugin(activity, handlerProvider)

    @Provides
    fun providesCopyToCLipBoardPlugin(
        activity: Activity,
        handlerProvider: () -> Handler
    ) = CopyToClipBoardPlugin(activity as FragmentActivity, handlerProvider)

    @Provides
    fun provideHapticFeedbackPlugin(
        webView: WebView,
        handlerProvider: () -> Handler
    ) = HapticFeedbackPlugin(webView, handlerProvider)

    @Provides
    fun providesRemoteArtifactsPlugin(
        webView: WebView,
        updateDownloader: UpdateDownloader,
        latestVersionAssetPathHandler: LatestVersionAssetPathHandler,
        pathProvider: PathProvider,
        currentInstalledVersionRepository: CurrentInstalledVersionRepository,
        handlerProvider: () -> Handler,
    ) = RemoteArtifactsPlugin(
        webView,
        updateDownloader,
        latestVersionAssetPathHandler,
        pathProvider,
        currentInstalledVersionRepository,
        handlerProvider
    )

    /**
     * The binding is unscoped, so each injection of Collection<Plugin> builds a new list, and both
     * onCreate calls run again on every request. Because BranchPlugin is activity-scoped, a repeat
     * request calls its onCreate again on the same object.
     */
    @Provides
    fun providesPlugins(
        appInformationPlugin: AppInformationPlugin,
        statusBarPlugin: StatusBarPlugin,
        inAppBrowserPlugin: InAppBrowserPlugin,
        fileExporterPlugin: FileExporterPlugin,
        branchPlugin: BranchPlugin,
        ixsafenPlugin: IxsafenPlugin,
        deepLinkPlugin: DeeplinkPlugin,
        biometricAuthenticationPlugin: BiometricAuthenticationPlugin,
        pushNotificationPlugin: PushNotificationPlugin,
        secureStorePlugin: SecureStorePlugin,
        cameraPlugin: CameraPlugin,
        remoteArtifactsPlugin: RemoteArtifactsPlugin,
        activity: Activity,
        webView: WebView,
        launchReviewPlugin: LaunchReviewPlugin,
        copyToClipBoardPlugin: CopyToClipBoardPlugin,
        hapticFeedbackPlugin: HapticFeedbackPlugin,
        handlerProvider: () -> Handler,
    ): Collection<Plugin> {
        // The list order is the order consumers iterate the plugins: the entries below, then
        // Branch, then Ixsafen.
        return mutableListOf<Plugin>(
            appInformationPlugin,
            statusBarPlugin,
            inAppBrowserPlugin,
            fileExporterPlugin,
            deepLinkPlugin,
            biometricAuthenticationPlugin,
            pushNotificationPlugin.also {
                // onCreate runs while the list's elements are evaluated. The push-notification
                // plugin is therefore set up before Branch's onCreate and before any consumer sees
                // the list. It needs the Activity to be a ComponentActivity.
                it.onCreate(webView, activity as ComponentActivity)
            },
            secureStorePlugin,
            cameraPlugin,
            launchReviewPlugin,
            copyToClipBoardPlugin,
            hapticFeedbackPlugin,
            remoteArtifactsPlugin,
        ).apply {
            // Runs inside apply, after the list literal exists and before Branch is appended.
            branchPlugin.onCreate(webView)
            // Branch and Ixsafen always come last in the collection.
            add(branchPlugin)
            add(ixsafenPlugin)
        }
            .toList()
    }

    /**
     * Receives the list from providesPlugins. Since that binding is unscoped, each container gets
     * its own list and its own fresh instances of the unscoped plugins.
     */
    @Provides
    fun providesPluginsContainerPlugin(
        plugins: Collection<Plugin>,
        handlerProvider: () -> Handler
    ) =
        PluginsContainerPlugin(plugins, handlerProvider)
}
