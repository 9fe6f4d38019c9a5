package com.prinolia.paydays.service

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.prinolia.paydays.R
import com.prinolia.paydays.compatibility.immutable
import com.prinolia.paydays.plugins.pushnotification.ACTION_CALLBACK
import com.prinolia.paydays.plugins.pushnotification.CHANNEL_ID
import com.prinolia.paydays.plugins.pushnotification.FOREGROUND
import com.prinolia.paydays.plugins.pushnotification.MESSAGE
import com.prinolia.paydays.plugins.pushnotification.PushNotificationPlugin
import com.prinolia.paydays.plugins.pushnotification.TITLE
import com.prinolia.paydays.plugins.pushnotification.WebViewSender
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONArray
import javax.inject.Inject

/**
 * Receives push messages. With the page up and the app in the foreground the message goes straight
 * to the page; otherwise it is shown as a notification whose tap opens PushHandlerActivity and whose
 * action buttons go to BackgroundActionButtonHandler.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class FirebaseCloudMessagingService : Hilt_FirebaseCloudMessagingService() {
    @Inject lateinit var webViewSender: WebViewSender

    override fun onNewToken(token: String) {
        webViewSender.sendToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val extras = Bundle()
        message.data.forEach { (key, value) -> extras.putString(key, value) }

        if (PushNotificationPlugin.isInForeground && webViewSender.isActive) {
            extras.putBoolean(FOREGROUND, true)
            webViewSender.sendExtras(extras)
        } else {
            showNotification(extras)
        }
    }

    private fun showNotification(extras: Bundle) {
        val notificationId = extras.getString(NOTIFICATION_ID)?.toIntOrNull() ?: System.currentTimeMillis().toInt()
        extras.putString(NOTIFICATION_ID, notificationId.toString())

        val tapIntent = Intent(this, PushHandlerActivity::class.java).putExtras(extras)
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(extras.getString(TITLE))
            .setContentText(extras.getString(MESSAGE))
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(this, notificationId, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT.immutable())
            )

        // Each listed action becomes a button that reports its callback in the background.
        val actions = extras.getString(ACTIONS)?.let { runCatching { JSONArray(it) }.getOrNull() } ?: JSONArray()
        for (i in 0 until actions.length()) {
            val action = actions.optJSONObject(i) ?: continue
            val actionIntent = Intent(this, BackgroundActionButtonHandler::class.java)
                .putExtras(extras)
                .putExtra(ACTION_CALLBACK, action.optString("callback"))
            val pendingIntent = PendingIntent.getBroadcast(
                this, notificationId * 10 + i, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT.immutable()
            )
            builder.addAction(0, action.optString(TITLE), pendingIntent)
        }

        NotificationManagerCompat.from(this).notify(notificationId, builder.build())
    }

    companion object {
        const val NOTIFICATION_ID = "notId"
        const val ACTIONS = "actions"
    }
}
