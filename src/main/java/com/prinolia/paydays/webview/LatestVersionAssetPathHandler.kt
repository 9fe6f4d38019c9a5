/*
 * Serves WebView asset paths from an installed update directory when one exists, else from the
 * bundled assets. The update path is read at construction and again only when updateVersion is
 * called, so a newly installed update is served after that call.
 */
package com.prinolia.paydays.webview

import android.webkit.WebResourceResponse
import androidx.webkit.WebViewAssetLoader

class LatestVersionAssetPathHandler(
    private val assetsPathHandler: WebViewAssetLoader.AssetsPathHandler,
    private val internalStoragePathHandlerProvider: InternalStoragePathHandlerProvider,
    private val installedUpdatePathProvider: InstalledUpdatePathProvider,
) : WebViewAssetLoader.PathHandler{

    private var updatePath = installedUpdatePathProvider.getUpdatePath()

    fun interface InternalStoragePathHandlerProvider {
        operator fun invoke(path: String): WebViewAssetLoader.InternalStoragePathHandler
    }

    fun interface InstalledUpdatePathProvider {
        fun getUpdatePath(): String?
    }

    fun updateVersion() {
        updatePath = installedUpdatePathProvider.getUpdatePath()
    }

    override fun handle(path: String): WebResourceResponse? {
        // The local copy lets the null check smart-cast and keeps one path for the whole request.
        val updatePath = this.updatePath
        return if (updatePath == null) {
            assetsPathHandler.handle(path)
        } else {
            // A fresh internal-storage handler is built for each request from the current path.
            internalStoragePathHandlerProvider(updatePath).handle(path)
        }
    }
}
