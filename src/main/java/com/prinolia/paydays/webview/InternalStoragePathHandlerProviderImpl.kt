package com.prinolia.paydays.webview

import android.content.Context
import androidx.webkit.WebViewAssetLoader
import com.prinolia.paydays.downloader.PathProvider
import java.io.File

/**
 * Serves an installed update: the given path is relative to the versions store, e.g. "24.1.0/www".
 */
class InternalStoragePathHandlerProviderImpl(
    private val context: Context,
    private val pathProvider: PathProvider,
) : LatestVersionAssetPathHandler.InternalStoragePathHandlerProvider {

    override fun invoke(path: String): WebViewAssetLoader.InternalStoragePathHandler =
        WebViewAssetLoader.InternalStoragePathHandler(context, File(pathProvider.localVersionStorePath(path)))
}
