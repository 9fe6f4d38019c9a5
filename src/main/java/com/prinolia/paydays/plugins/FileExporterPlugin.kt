/*
 * Writes a base64-encoded file from the page into the cache directory and offers it through the
 * system share chooser. The page calls window._FileExporter.export directly, with no wrapping
 * script.
 */
package com.prinolia.paydays.plugins

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.util.Base64
import android.webkit.JavascriptInterface
import androidx.core.content.FileProvider
import com.prinolia.paydays.errorreporter.ErrorReporter
import java.io.File

class FileExporterPlugin(
    private val activity: Activity,
    private val errorReporter: ErrorReporter,
    handlerProvider: () -> Handler,
) : Plugin(handlerProvider) {
    override val name: String = "FileExporter"

    override fun javascriptInterface(): FileExporterPlugin = this

    override fun asJavascriptExpression() = "window._$name"

    @JavascriptInterface
    fun export(base64String: String, fileName: String) {
        errorReporter.leaveBreadcrumb("exporting file $fileName")
        // The exportData folder is created on first use and emptied on later calls, so it holds
        // only the most recent export.
        val directory = File(activity.cacheDir, "exportData")
        val dirExists = directory.exists()
        if (!dirExists) {
            directory.mkdir()
        } else {
            directory.listFiles()?.forEach {
                it.delete()
            }
        }
        val byteArray = Base64.decode(base64String, Base64.DEFAULT)
        // keep only the last path segment so the file stays inside the export directory
        val file = File(directory, File(fileName).name)
        file.writeBytes(byteArray)
        // FileProvider builds a content URI under the given authority, and the MIME type is then
        // read back through the content resolver. For example, report.pdf is shared with the type
        // its extension maps to.
        val uri = FileProvider.getUriForFile(activity, "com.prinolia.paydays.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_STREAM, uri)
            type = activity.contentResolver.getType(uri)
        }
        activity.startActivity(Intent.createChooser(intent, "Export File"))
    }
}
