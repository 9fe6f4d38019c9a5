/*
 * Base for page features: each gives a name, a JavaScript expression and an optional interface
 * object. runOnUiThread posts work to the handler.
 */
package com.prinolia.paydays.plugins

import android.os.Handler

abstract class Plugin(val handlerProvider: () -> Handler) {
    fun runOnUiThread(command: () -> Unit) {
        // The provider is called on every post, so each command uses the handler current at that
        // moment.
        handlerProvider().post { command() }
    }
    abstract val name: String
    abstract fun asJavascriptExpression(): String
    abstract fun javascriptInterface(): Plugin?
}
