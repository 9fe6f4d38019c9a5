/*
 * Copies a JSONObject's top-level entries into a map, values left unconverted.
 */
package com.prinolia.paydays.plugins.branch

import org.json.JSONObject

fun JSONObject.toMap(): Map<String, Any> = keys().asSequence().associateWith { get(it) }
