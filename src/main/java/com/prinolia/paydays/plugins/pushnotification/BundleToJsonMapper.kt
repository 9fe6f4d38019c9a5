/*
 * Flattens a notification Bundle into the JSON object the page receives. Five known keys sit at
 * the top level, and the rest go under additionalData, with JSON-looking strings parsed into
 * objects or arrays.
 */
package com.prinolia.paydays.plugins.pushnotification

import android.os.Bundle
import android.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

private const val ADDITIONAL_DATA = "additionalData"

private const val TAG = "PushNotification"

class BundleToJsonMapper {

    fun toJson(extras: Bundle): JSONObject? {
        Log.d(TAG, "Convert Extras to JSON")
        return try {
            val json = JSONObject()

            val additionalData = JSONObject()

            // Example: {title:"Hi", id:"7", data:"[1,2]"} becomes
            // {"title":"Hi","additionalData":{"id":"7","data":[1,2]}}. Other keys whose values are
            // neither String nor Boolean are left out.
            val standardKeys = setOf(TITLE, MESSAGE, COUNT, SOUND, IMAGE)

            for (key in extras.keySet()) {
                val value = extras[key]

                Log.d(TAG, "Extras Iteration: key=$key")

                when {
                    standardKeys.contains(key) -> json.put(key, value)
                    // getBoolean yields false when the stored value is not a Boolean.
                    COLD_START == key -> additionalData.put(key, extras.getBoolean(COLD_START))
                    FOREGROUND == key -> additionalData.put(key, extras.getBoolean(FOREGROUND))
                    DISMISSED == key -> additionalData.put(key, extras.getBoolean(DISMISSED))
                    value is String -> additionalData.put(key, stringToJson(value))
                    value is Boolean -> additionalData.put(key, value)
                }
            }

            json.put(ADDITIONAL_DATA, additionalData)

            Log.v(TAG, "Extras To JSON Result: $json")

            json
        } catch (jsonException: JSONException) {
            Log.e(TAG, "convertBundleToJson had a JSON Exception")
            null
        }
    }

    private fun stringToJson(value: String) =
        try {
            when {
                // A string such as "{abc" fails to parse and lands in the catch, which keeps the
                // raw text.
                value.startsWith("{") -> JSONObject(value)
                value.startsWith("[") -> JSONArray(value)
                else -> value
            }
        } catch (ignore: Exception) {
            value
        }
}
