/*
 * Adds the immutable PendingIntent flag to existing flags, keeping the others.
 */
package com.prinolia.paydays.compatibility

import android.annotation.SuppressLint
import android.app.PendingIntent

@SuppressLint("InlinedApi")
fun Int.immutable(): Int = this or PendingIntent.FLAG_IMMUTABLE
