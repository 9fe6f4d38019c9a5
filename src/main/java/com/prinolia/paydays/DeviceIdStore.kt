/*
 * Exposes Settings.Secure.ANDROID_ID, read through the supplied ContentResolver.
 */
package com.prinolia.paydays

import android.content.ContentResolver
import android.provider.Settings

class DeviceIdStore(private val contentResolver: ContentResolver) {

    /**
     * Read once on first access, then cached for later reads.
     */
    val deviceId: String by lazy {
        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }
}
