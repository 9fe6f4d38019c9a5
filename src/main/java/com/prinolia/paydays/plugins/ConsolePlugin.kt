/*
 * Sends the web page's console output and uncaught script errors to Logcat. The script from
 * asJavascriptExpression replaces console.log, console.error and console.exception, installs
 * window.onerror only when the page has none, and listens for unhandled promise rejections. Each
 * of these serialises a small JSON object and passes it to one of the @JavascriptInterface methods
 * on window._Console. Those methods parse the text with JSONObject and log it under the Console
 * tag, choosing the level by whether a data part is present.
 */
package com.prinolia.paydays.plugins

import android.os.Handler
import android.util.Log
import android.webkit.JavascriptInterface
import org.json.JSONObject

private const val TAG = "Console"

class ConsolePlugin(handlerProvider: () -> Handler) : Plugin(handlerProvider) {
    override val name: String = "Console"

    override fun javascriptInterface(): ConsolePlugin = this

    /**
     * The script only works once the object from javascriptInterface() is reachable as
     * window._Console, because every override calls it and the function returns it. The
     * replacements take just two arguments, so console.log(a, b, c) drops c.
     */
    override fun asJavascriptExpression(): String {
        // this interface is called to send information from the web view to make console.log available in the console view on android studio
        // this will work for uncaught exceptions and broken promises
        return """
        (function() {
            // JSON.stringify throws on a circular value, so such a value is sent as its text
            // instead and the page's own call never fails.
            const stringify = (value) => {
                try {
                    return JSON.stringify(value);
                } catch (e) {
                    return JSON.stringify(value, (key, item) => key === '' || item === undefined ? item : String(item));
                }
            };

            window.console.log = (msg, data) => {
                window._${name}.logInformation(stringify({msg:msg, data:data}));
            };
        
            window.console.error = (msg, data) => {
                window._${name}.logError(stringify({msg:msg, data:data}));
            };
        
            window.console.exception = (msg, data) => {
                window._${name}.logException(stringify({msg:msg, data:data}));
            };

            if (!window.onerror) {
                window.onerror = (msg, url, line, column, error) => {
                    const message = {
                        msg: msg,
                        url: url,
                        line: line,
                        column: column,
                        error: stringify(error)
                    };

                    window._${name}.logErrorEvent(stringify(message));
                };
            }
        
            window.addEventListener('unhandledrejection', (event) => {
                const message = {
                    msg: String(event.reason),
                    data: stringify(event)
                };

                window._${name}.logUnhandledRejection(stringify(message));
            }, false);

            return window._${name};
        })()
        """.trimIndent()
    }

    @JavascriptInterface
    fun logInformation(payload: String) {
        // JSONObject throws JSONException if the text is not a JSON object. optString gives an
        // empty string for a missing key and the JSON text for a nested value, so console.log('x',
        // {a: 1}) arrives as msg x with data {"a":1}. console.log('hi') omits data and is logged
        // as ℹ hi at debug level.
        val payload = JSONObject(payload)
        val msg = payload.optString("msg")
        val data = payload.optString("data")
        // An empty or missing msg suppresses the whole entry, even when data is present.
        if (msg.isNotEmpty()) {
            if (data.isNotEmpty()) {
                Log.wtf(TAG, "ℹ $msg: $data")
            } else {
                Log.d(TAG, "ℹ $msg")
            }
        }
    }

    @JavascriptInterface
    fun logError(payload: String) {
        val payload = JSONObject(payload)
        val msg = payload.optString("msg")
        val data = payload.optString("data")
        if (msg.isNotEmpty()) {
            if (data.isNotEmpty()) {
                Log.wtf(TAG, "⚠ $msg: $data")
            } else {
                Log.e(TAG, "⚠ $msg")
            }
        }
    }

    @JavascriptInterface
    fun logException(payload: String) {
        val payload = JSONObject(payload)
        val msg = payload.optString("msg")
        val data = payload.optString("data")
        if (msg.isNotEmpty()) {
            if (data.isNotEmpty()) {
                Log.wtf(TAG, "⛔ $msg: $data")
            } else {
                Log.e(TAG, "⛔ $msg")
            }
        }
    }

    @JavascriptInterface
    fun logErrorEvent(payload: String) {
        // Each part of the onerror payload gets its own log line. Line and column arrive as
        // numbers and optString turns them into text, so an error at 12:5 logs 12 and then 5.
        // These location lines are written even when msg is empty.
        val payload = JSONObject(payload)
        val msg = payload.optString("msg")
        if (msg.isNotEmpty()) {
            Log.e(TAG, "⚠ $msg")
        }

        val subMessages = listOf(
            payload.optString("url"),
            payload.optString("line"),
            payload.optString("column"),
            payload.optString("error")
        ).filter { it.isNotEmpty() }

        subMessages.forEach { subMsg ->
            Log.e(TAG, subMsg)
        }
    }

    @JavascriptInterface
    fun logUnhandledRejection(payload: String) {
        val payload = JSONObject(payload)
        val msg = payload.optString("msg")
        val data = payload.optString("data")
        if (msg.isNotEmpty()) {
            if (data.isNotEmpty()) {
                Log.wtf(TAG, "🙈 $msg: $data")
            } else {
                Log.d(TAG, "🙈 $msg")
            }
        }
    }

    @JavascriptInterface
    fun logUnknown(payload: String) {
        // This method logs at the wtf level whether or not data is present, and uses the same
        // marker as unhandled rejections.
        val payload = JSONObject(payload)
        val msg = payload.optString("msg")
        val data = payload.optString("data")
        if (msg.isNotEmpty()) {
            if (data.isNotEmpty()) {
                Log.wtf(TAG, "🙈 $msg: $data")
            } else {
                Log.wtf(TAG, "🙈 $msg")
            }
        }
    }
}
