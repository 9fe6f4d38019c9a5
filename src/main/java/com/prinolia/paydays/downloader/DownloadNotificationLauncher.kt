/*
 * Builds the minimum-priority, ongoing notification shown while the app updates. Tapping it opens
 * MainActivity. On Android O and later, it first registers a channel with the same id that the
 * builder uses.
 */
package com.prinolia.paydays.downloader

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.prinolia.paydays.MainActivity
import com.prinolia.paydays.R
import com.prinolia.paydays.compatibility.immutable

/**
 * A utility for launching download notification.
 */
class DownloadNotificationLauncher(private val context: Context) {

  private val notificationManager by lazy {
    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
  }

  private val channelId = "11"
  private val channelName = "Work Service"

  fun createNotification(): Notification {
    // Notification channels exist only from API 26, and on older versions the builder ignores the
    // channel id.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notificationChannel = NotificationChannel(
        channelId,
        channelName,
        NotificationManager.IMPORTANCE_MIN,
      )
      // Runs on every call, and registering the same id again does not create a second channel.
      notificationManager.createNotificationChannel(notificationChannel)
    }

    // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse and update one
    // PendingIntent.
    val pendingIntent: PendingIntent =
      PendingIntent.getActivity(
        context,
        0,
        Intent(context, MainActivity::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT.immutable(),
      )

    // VISIBILITY_SECRET keeps the notification off the lock screen.
    return NotificationCompat
      .Builder(context, channelId)
      .setContentIntent(pendingIntent)
      .setSmallIcon(R.drawable.updating_icon)
      .setOngoing(true)
      .setAutoCancel(true)
      .setOnlyAlertOnce(true)
      .setPriority(NotificationCompat.PRIORITY_MIN)
      .setContentTitle(context.getString(R.string.app_name))
      .setLocalOnly(true)
      .setVisibility(NotificationCompat.VISIBILITY_SECRET)
      .setContentText("Updating app")
      .build()
  }
}
