/*
 * Downloads an HTTP resource into a file under one fixed cache directory, and can empty that
 * directory. File creation, URL parsing, output streams and logging all come in as constructor
 * functions, so each can be replaced. The defaults are java.io, java.net and Android Log.
 * `download` first resolves the path and recreates an empty target file. It then connects and
 * copies the body only on an HTTP 200. Exceptions from connecting or copying are logged and sent
 * to `ErrorReporter`, and the result is false.
 */
package com.prinolia.paydays.downloader

import android.util.Log
import com.prinolia.paydays.errorreporter.ErrorReporter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

class FileDownloader(
    private val cacheDirectory: String,
    private val errorReporter: ErrorReporter,
    private val fileProvider: (String) -> File = ::File,
    private val urlProvider: (String) -> URL = ::URL,
    private val outputStreamProvider: (File) -> OutputStream = { FileOutputStream(it) },
    private val errorLogger: (String, Throwable?) -> Unit = { message, throwable ->
        Log.e(TAG, message, throwable)
    },
) {

    /**
     * Downloads a file from the given URL to the cache directory.
     *
     * @param url           The URL of the file.
     * @param outputFileName The name of the file in the cache dir
     * @return True if the file was downloaded successfully, otherwise false.
     */
    fun download(url: String, outputFileName: String): Boolean {
        // Joins the cache directory and the name with the platform separator. For example, cache
        // and a.zip become cache/a.zip on Android.
        val path = cachePath(outputFileName)
        errorLogger.invoke("Download file path: $path", null)

        var urlConnection: HttpURLConnection? = null

        // An existing file is replaced by a new empty one, so a failed or non-200 download leaves
        // an empty file rather than stale content. This step sits outside the try, so an exception
        // here reaches the caller instead of producing false.
        val file = fileProvider(path).also {
            if (it.exists()) {
                it.delete()
            }
            it.createNewFile()
        }

        var success = false

        try {
            // A URL whose connection is not an `HttpURLConnection` makes this cast throw. The
            // catch below handles that, and the call returns false.
            urlConnection = urlProvider(url).openConnection() as HttpURLConnection
            urlConnection.connect()

            // Only 200 counts as success. Any other code, 206 included, is logged and leaves the
            // empty file.
            if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                saveDataStreamToFile(urlConnection, file)
                success = true
            } else {
                errorLogger.invoke(
                    "Response: HTTP ${urlConnection.responseCode} ${urlConnection.responseMessage}",
                    null
                )
            }
        } catch (exception: Exception) {
            errorLogger.invoke("Exception occurred:", exception)
            errorReporter.reportError(exception)
        } finally {
            // `disconnect` has its own try, so a failure here is logged and reported but cannot
            // replace the value returned below.
            try {
                urlConnection?.disconnect()
            } catch (exception: Throwable) {
                errorLogger.invoke("Exception occurred:", exception)
                errorReporter.reportError(exception)
            }
        }

        return success
    }

    fun cleanUp() {
        // Removes everything under the cache directory but keeps the directory itself.
        deleteContents(fileProvider(cacheDirectory))
    }

    // `use` closes the output stream first and then the input stream, even when the copy throws.
    private fun saveDataStreamToFile(connection: HttpURLConnection, targetFile: File) {
        connection.inputStream.use { input ->
            outputStreamProvider(targetFile).use { output ->
                input.copyTo(output)
            }
        }
    }

    private fun cachePath(fileName: String): String {
        return "$cacheDirectory${File.separator}$fileName"
    }

    // Walks the tree depth-first, so children are removed before their directory. For example,
    // with root/a/b.txt, b.txt is deleted, then a, and root stays. If `listFiles` returns null,
    // that directory's children are skipped.
    private fun deleteContents(fileOrDirectory: File, isRoot: Boolean = true) {
        if (fileOrDirectory.isDirectory) {
            fileOrDirectory.listFiles()?.forEach { child ->
                deleteContents(child, false)
            }
        }
        if (!isRoot) {
            fileOrDirectory.delete()
        }
    }

    private companion object {

        private const val TAG = "DownloadWorker"
    }
}
