/*
 * Wires the WebView's local file serving into the Hilt singleton graph. A WebViewAssetLoader for
 * the localhost domain sends "/localres/" requests to a ResourcesPathHandler and all other paths
 * to the PathHandler binding, which resolves to LatestVersionAssetPathHandler. That handler is
 * built from the bundled assets handler, a provider of internal-storage handlers and the
 * installed-update path source, and only one instance is created.
 */
package com.prinolia.paydays.di

import android.content.Context
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewAssetLoader.AssetsPathHandler
import androidx.webkit.WebViewAssetLoader.PathHandler
import androidx.webkit.WebViewAssetLoader.ResourcesPathHandler
import com.prinolia.paydays.downloader.PathProvider
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository
import com.prinolia.paydays.webview.InternalStoragePathHandlerProviderImpl
import com.prinolia.paydays.webview.LatestVersionAssetPathHandler
import com.prinolia.paydays.webview.LatestVersionAssetPathHandler.InstalledUpdatePathProvider
import com.prinolia.paydays.webview.LatestVersionAssetPathHandler.InternalStoragePathHandlerProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
abstract class WebViewSingletonModule {

  // Binds

  @Binds
  abstract fun bindPathHandler(
    latestVersionAssetPathHandler: LatestVersionAssetPathHandler,
  ): PathHandler

  companion object {

    // Provides

    @Provides
    fun providesAssetsPathHandler(@ApplicationContext context: Context): AssetsPathHandler =
      AssetsPathHandler(context)

    @Provides
    fun providesInternalStoragePathHandlerProvider(
      @ApplicationContext context: Context,
      pathProvider: PathProvider,
    ): InternalStoragePathHandlerProvider =
      InternalStoragePathHandlerProviderImpl(
        context = context,
        pathProvider = pathProvider,
      )

    @Provides
    fun providesResourcesPathHandler(@ApplicationContext context: Context) =
      ResourcesPathHandler(context)

    /**
     * CurrentInstalledVersionRepository is handed out directly as the InstalledUpdatePathProvider,
     * with no wrapper, so both names reach the same object.
     */
    @Provides
    fun providesInstalledUpdatePathProvider(
      currentInstalledVersionRepository: CurrentInstalledVersionRepository,
    ): InstalledUpdatePathProvider = currentInstalledVersionRepository

    /**
     * Scoped as a singleton, and the unscoped PathHandler binding delegates here, so the loader
     * and any other PathHandler consumer share this one instance.
     */
    @Provides
    @Singleton
    fun providesLatestVersionAssetPathHandler(
      assetsPathHandler: AssetsPathHandler,
      internalStoragePathHandlerProvider: InternalStoragePathHandlerProvider,
      installedUpdatePathProvider: InstalledUpdatePathProvider,
    ) = LatestVersionAssetPathHandler(
      assetsPathHandler = assetsPathHandler,
      internalStoragePathHandlerProvider = internalStoragePathHandlerProvider,
      installedUpdatePathProvider = installedUpdatePathProvider,
    )

    /**
     * The loader checks handlers in the order they are added, so "/localres/" requests reach the
     * resources handler before the catch-all "/" handler is tried.
     */
    @Provides
    fun providesWebViewAssetLoader(
      mainPathHandler: PathHandler,
      resourcesPathHandler: ResourcesPathHandler,
    ): WebViewAssetLoader = WebViewAssetLoader.Builder()
      .setDomain("localhost")
      .addPathHandler("/localres/", resourcesPathHandler)
      .addPathHandler("/", mainPathHandler)
      .build()
  }
}
