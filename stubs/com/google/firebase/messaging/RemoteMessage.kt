// Stand-in for Firebase Cloud Messaging, whose service cannot be had here, reduced to the members
// the app calls.
package com.google.firebase.messaging

import android.os.Bundle

/** A push message. Its data are the bundle's string values; values of other types are left out. */
class RemoteMessage(bundle: Bundle) {
    @Suppress("DEPRECATION")
    val data: Map<String, String> = bundle.keySet()
        .mapNotNull { key -> (bundle.get(key) as? String)?.let { key to it } }
        .toMap()
}
