/*
 * Lets page JavaScript clear the locally stored web app versions or download and unzip a chosen
 * version. The script built by asJavascriptExpression wraps each native call in a Promise whose
 * resolve and reject are kept on the window object, and the native side later settles them through
 * evaluateJavascript on the UI thread. After a clear or an update, the version repository and the
 * asset path handler are updated and the target URL is reloaded.
 */
package com.prinolia.paydays.plugins

import android.os.Handler
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.prinolia.paydays.BuildConfig
import com.prinolia.paydays.downloader.PathProvider
import com.prinolia.paydays.downloader.UpdateDownloader
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository
import com.prinolia.paydays.webview.LatestVersionAssetPathHandler

import java.io.File

class RemoteArtifactsPlugin(
    private val webView: WebView,
    private val updateDownloader: UpdateDownloader,
    private val latestVersionAssetPathHandler: LatestVersionAssetPathHandler,
    private val pathProvider: PathProvider,
    private val currentInstalledVersionRepository: CurrentInstalledVersionRepository,
    handlerProvider: () -> Handler
) : Plugin(handlerProvider) {

    override val name = "RemoteArtifacts"

    override fun asJavascriptExpression(): String {
        // Each call to clear or updateTo overwrites the stored resolve and reject, so if calls
        // overlap, only the latest Promise can be settled.
        return """
        (function() {
            window._$name.isLocked = ${currentInstalledVersionRepository.isLocked};
            window._$name.clear = function() {
                const that = this;
                return new Promise(function(resolve, reject) {
                    window._$name.onClearSuccess = resolve;
                    window._$name.onClearFail = reject;
                    that.nativeClear();
                });
            };
            window._$name.updateTo = function(version, file, checksum) {
                const that = this;
                return new Promise(function(resolve, reject) {
                    window._$name.onUpdateSuccess = resolve;
                    window._$name.onUpdateFail = reject;
                    that.nativeUpdateTo(version, file, checksum);
                });
            }

            return window._$name;
        })()
        """.trimIndent()
    }

    @JavascriptInterface
    fun nativeClear() {
        var successfullyDeletedFolders = true
        val folderPath = pathProvider.localVersionStorePath()
        val rootDir = File(folderPath)
        if (rootDir.exists()) {
            // A failed entry marks the whole clear as failed, but the loop still tries to delete
            // the remaining entries.
            rootDir.listFiles()?.forEach { file ->
                val deleted = if (file.isDirectory) {
                    deleteDirectory(file.absolutePath)
                } else {
                    file.delete()
                }

                successfullyDeletedFolders = deleted && successfullyDeletedFolders
            }
        }

        // The repository and asset path are reset only when every entry was removed; a partial
        // failure leaves them as they were.
        if (successfullyDeletedFolders) {
            currentInstalledVersionRepository.clear()
            latestVersionAssetPathHandler.updateVersion()

            runOnUiThread {
                webView.loadUrl(BuildConfig.TARGET_URL)
                webView.evaluateJavascript("window._$name.onClearSuccess({})", null)
            }

        } else {
            runOnUiThread {
                webView.evaluateJavascript("window._$name.onClearFail({})", null)
            }
        }
    }

    private fun deleteDirectory(path: String): Boolean {
        val directory = File(path)
        if (directory.exists()) {
            directory.listFiles()?.forEach { file ->
                if (file.isDirectory) {
                    deleteDirectory(file.absolutePath)
                } else {
                    file.delete()
                }
            }
        }
        // Failures on nested entries are not returned directly, but they leave the directory
        // non-empty, so this final delete fails and reports them.
        return directory.delete()
    }

    @JavascriptInterface
    fun nativeUpdateTo(version: String, file: String, checksum: String) {
        // substringBeforeLast drops the final path segment, so the version and file name are
        // appended to the parent path.
        val baseUrl = "https://api.company.example/api/v1/configuration/version".substringBeforeLast("/")
        val url = "$baseUrl/$version/$file"
        runOnUiThread {
            updateDownloader.downloadAndUnzip(version, url, checksum,
                {
                    webView.evaluateJavascript("window._$name.onUpdateSuccess({})", null)
                    // On success the page is told first, then the repository is locked, the asset
                    // path is refreshed and the target URL is reloaded.
                    currentInstalledVersionRepository.lock()
                    latestVersionAssetPathHandler.updateVersion()
                    webView.loadUrl(BuildConfig.TARGET_URL)
                },
                { statusUpdate ->
                    if (statusUpdate.isError) {
                        webView.evaluateJavascript("window._$name.onUpdateFail({})", null)
                    }
                })
        }
    }

    override fun javascriptInterface(): RemoteArtifactsPlugin {
        return this
    }

}
