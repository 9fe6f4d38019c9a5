// Stand-in for Firebase Cloud Messaging, whose service cannot be had here, reduced to the members
// the app calls.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/** Hands out the device's push token: a random id made once per process and kept. */
class FirebaseMessaging private constructor() {
    private val deviceToken: String = UUID.randomUUID().toString()

    val token: Task<String>
        get() = Tasks.forResult(deviceToken)

    companion object {
        private val shared = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
