package com.prinolia.paydays.plugins

import android.os.Handler

class PluginsContainerPlugin(private val plugins: Collection<Plugin>, handlerProvider: () -> Handler) : Plugin(handlerProvider) {
    override val name: String = "wagestream"
    /**
     * Builds one object literal keyed by plugin name, e.g. "{\nIxsafen:(...)\n}". With no plugins
     * the result is an empty object.
     */
    override fun asJavascriptExpression(): String =
            "{\n" + plugins.joinToString(",\n") { plugin ->
                "${plugin.name}:${plugin.asJavascriptExpression()}"
            } + "\n}"

    override fun javascriptInterface(): Plugin? = null
}
