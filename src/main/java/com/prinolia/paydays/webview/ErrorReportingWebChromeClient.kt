/*
 * Turns WebView console errors into error-reporter breadcrumbs and serves page file inputs through
 * the system picker. onShowFileChooser stores the WebView's callback in filePathsCallbackVar and
 * launches an activity-result launcher. The launcher is registered when the client is built, so it
 * must be built before the activity starts. The launcher's result handler turns the returned
 * intent into URIs and answers the stored callback. If the launch fails, the callback is answered
 * with null at once so the page is not left waiting.
 */
package com.prinolia.paydays.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.prinolia.paydays.Logger
import com.prinolia.paydays.tagLogger
import com.prinolia.paydays.errorreporter.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ErrorReportingWebChromeClient(
    internal val errorReporter: ErrorReporter,
    private val activity: FragmentActivity,
    private val logger: Logger = tagLogger(TAG),
) : WebChromeClient() {

    /**
     * Callback from the latest onShowFileChooser call. Each new request overwrites it, and nothing
     * clears it after it is answered.
     */
    private var filePathsCallbackVar: ValueCallback<Array<Uri?>>? = null

    /**
     * Both branches build the same text from the message, line number and source id, and the base
     * return value is kept.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        if (shouldReport(consoleMessage)) {
            // Reporting runs on the IO dispatcher in the activity's lifecycle scope, so it is
            // cancelled if the activity is destroyed first.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                errorReporter.reportError(
                    JavascriptException(
                        "${consoleMessage.message()} ${consoleMessage.lineNumber()} ${consoleMessage.sourceId()}"
                    ),
                    false
                )
            }
        } else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            // Messages that are not reported become breadcrumbs only at ERROR level; lower levels
            // are dropped.
            errorReporter.leaveBreadcrumb(
                "${consoleMessage.message()} ${consoleMessage.lineNumber()} ${consoleMessage.sourceId()}"
            )
        }
        return super.onConsoleMessage(consoleMessage)
    }

    private val showFileChooser = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        val uris: Array<Uri?>?

        if (it.resultCode == Activity.RESULT_OK) {
            // Multiple picks arrive as clipData, and each item's uri is copied in order, so
            // picking three files gives a three-element array.
            if (it.data?.clipData != null) {
                val itemCount = it.data?.clipData?.itemCount ?: 0
                uris = arrayOfNulls(itemCount)
                for (i in 0 until itemCount) {
                    uris[i] = it.data?.clipData?.getItemAt(i)?.uri
                    logger.debug("Receive file chooser URL: ${uris[i]}")
                }
            } else if (it.data != null) {
                // A single pick comes back as the intent's data, which parseResult turns into the
                // URI array.
                uris = WebChromeClient.FileChooserParams.parseResult(it.resultCode, it.data)
                logger.debug("Receive file chooser URL: $it")
            } else {
                uris = null
            }
        } else {
            uris = null
        }

        // Each launch must end in one onReceiveValue call; null tells the WebView the chooser was
        // cancelled. A client made after the activity was recreated holds no request, so there is
        // nobody to answer.
        filePathsCallbackVar?.onReceiveValue(uris)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathsCallback: ValueCallback<Array<Uri?>>,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        // EXTRA_ALLOW_MULTIPLE follows the page's multiple attribute, which arrives as
        // MODE_OPEN_MULTIPLE.
        val multiple = fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE
        val intent = fileChooserParams.createIntent()
        intent.putExtra(
            Intent.EXTRA_ALLOW_MULTIPLE,
            multiple
        )
        val acceptTypes = fileChooserParams.acceptTypes
        if (acceptTypes.size > 1) {
            intent.setType("*/*")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes)
        }
        try {
            // The callback is stored before launch so the result handler can find it.
            filePathsCallbackVar = filePathsCallback
            showFileChooser.launch(intent)
        } catch (e: ActivityNotFoundException) {
            logger.error("No activity found to handle file chooser intent. ${e.message}")
            errorReporter.reportError(e)
            filePathsCallback.onReceiveValue(null)
        } catch (e: Exception) {
            logger.error("Unexpected error handling file chooser intent. ${e.message}")
            errorReporter.reportError(e)
            filePathsCallback.onReceiveValue(null)
        }
        // Returning true tells the WebView this client owns the request, which is why the failure
        // paths above must answer the callback themselves.
        return true
    }

    // Console message reporting is currently disabled
    private fun shouldReport(consoleMessage: ConsoleMessage): Boolean {
        return false
    }

    internal class JavascriptException(message: String) : RuntimeException(message)

    companion object {
        private const val TAG = "ErrorReportingWebChromeClient"
    }
}
