/*
 * Supplies a RemoteArtifactsPlugin built from the web view together with download and versioning
 * collaborators: an UpdateDownloader, a LatestVersionAssetPathHandler, a PathProvider and a
 * CurrentInstalledVersionRepository. get() reads all six providers in field order and passes the
 * results to PluginsModule.INSTANCE, rejecting a null result.
 */
package com.prinolia.paydays.di;

import android.os.Handler;
import android.webkit.WebView;

import com.prinolia.paydays.downloader.PathProvider;
import com.prinolia.paydays.downloader.UpdateDownloader;
import com.prinolia.paydays.plugins.RemoteArtifactsPlugin;
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository;
import com.prinolia.paydays.webview.LatestVersionAssetPathHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class PluginsModule_ProvidesRemoteArtifactsPluginFactory implements Factory<RemoteArtifactsPlugin> {
    private final Provider<WebView> webViewProvider;

    private final Provider<UpdateDownloader> updateDownloaderProvider;

    private final Provider<LatestVersionAssetPathHandler> latestVersionAssetPathHandlerProvider;

    private final Provider<PathProvider> pathProvider;

    private final Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider;

    /**
     * Supplies a Kotlin Function0, passed on without being invoked, so the plugin receives the
     * means to obtain a Handler rather than a Handler.
     */
    private final Provider<Function0<Handler>> handlerProvider;

    /**
     * Stores the six providers without calling any, so no downloader or repository is created
     * until get().
     */
    public PluginsModule_ProvidesRemoteArtifactsPluginFactory(Provider<WebView> webViewProvider,
            Provider<UpdateDownloader> updateDownloaderProvider,
            Provider<LatestVersionAssetPathHandler> latestVersionAssetPathHandlerProvider,
            Provider<PathProvider> pathProvider,
            Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider,
            Provider<Function0<Handler>> handlerProvider) {
        this.webViewProvider = webViewProvider;
        this.updateDownloaderProvider = updateDownloaderProvider;
        this.latestVersionAssetPathHandlerProvider = latestVersionAssetPathHandlerProvider;
        this.pathProvider = pathProvider;
        this.currentInstalledVersionRepositoryProvider = currentInstalledVersionRepositoryProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public RemoteArtifactsPlugin get() {
        // Every call re-reads all six providers, so if UpdateDownloader or
        // CurrentInstalledVersionRepository is unscoped, each RemoteArtifactsPlugin gets its own
        // instances.
        return providesRemoteArtifactsPlugin(webViewProvider.get(), updateDownloaderProvider.get(), latestVersionAssetPathHandlerProvider.get(), pathProvider.get(), currentInstalledVersionRepositoryProvider.get(), handlerProvider.get());
    }

    /**
     * All parameter types are distinct, so a misordered argument list fails to compile.
     */
    public static PluginsModule_ProvidesRemoteArtifactsPluginFactory create(
            Provider<WebView> webViewProvider, Provider<UpdateDownloader> updateDownloaderProvider,
            Provider<LatestVersionAssetPathHandler> latestVersionAssetPathHandlerProvider,
            Provider<PathProvider> pathProvider,
            Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider,
            Provider<Function0<Handler>> handlerProvider) {
        return new PluginsModule_ProvidesRemoteArtifactsPluginFactory(webViewProvider, updateDownloaderProvider, latestVersionAssetPathHandlerProvider, pathProvider, currentInstalledVersionRepositoryProvider, handlerProvider);
    }

    public static RemoteArtifactsPlugin providesRemoteArtifactsPlugin(WebView webView,
            UpdateDownloader updateDownloader,
            LatestVersionAssetPathHandler latestVersionAssetPathHandler, PathProvider pathProvider,
            CurrentInstalledVersionRepository currentInstalledVersionRepository, Function0<Handler> handler) {
        // A null from the module is turned into a NullPointerException before the plugin leaves
        // this method.
        return Preconditions.checkNotNullFromProvides(PluginsModule.INSTANCE.providesRemoteArtifactsPlugin(webView, updateDownloader, latestVersionAssetPathHandler, pathProvider, currentInstalledVersionRepository, handler));
    }
}
