/*
 * Rewrites an HTML response so that a script tag assigns the plugin's JavaScript expression to
 * window.<plugin name>. The whole stream is read as UTF-8 text, and the tag is spliced in right
 * after <head>, or else just before </head>. The result is returned as a new UTF-8 byte stream.
 */
package com.prinolia.paydays.webview

import com.prinolia.paydays.errorreporter.ErrorReporter
import com.prinolia.paydays.plugins.Plugin
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

class JSInjector(
    private val plugin: Plugin,
    private val errorReporter: ErrorReporter,
) {
    fun getInjectedStream(responseStream: InputStream): InputStream {
        val scriptContent = "<script type=\"text/javascript\">" +
            "window.${plugin.name}=${plugin.asJavascriptExpression()};".trimIndent() +
            "</script>"
        val originalHtml = readAssetStream(responseStream)
        // replace changes every occurrence, so each matching tag receives the script. If the page
        // has neither tag, it passes through unchanged and only a breadcrumb records it.
        val modifiedHtml = if (originalHtml.contains("<head>")) {
            originalHtml.replace("<head>", "<head>\n$scriptContent\n")
        } else if (originalHtml.contains("</head>")) {
            originalHtml.replace("</head>", "$scriptContent\n</head>")
        } else {
            errorReporter.leaveBreadcrumb("No suitable place to inline plugin js found.")
            originalHtml
        }
        return ByteArrayInputStream(modifiedHtml.toByteArray(StandardCharsets.UTF_8))
    }

    private fun readAssetStream(stream: InputStream): String {
        try {
            // Reads up to 1024 chars at a time until read returns -1, then joins them.
            val buffer = CharArray(1024)
            val out = StringBuilder()
            val inReader = InputStreamReader(stream, StandardCharsets.UTF_8)
            while (true) {
                val read = inReader.read(buffer, 0, buffer.size)
                if (read < 0) {
                    break
                }
                out.appendRange(buffer, 0, read)
            }
            return out.toString()
        } catch (e: Exception) {
            errorReporter.reportError(e)
            return ""
        }
    }

}
