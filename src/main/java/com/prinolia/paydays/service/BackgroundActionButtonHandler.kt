package com.prinolia.paydays.service

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.prinolia.paydays.plugins.pushnotification.FOREGROUND
import com.prinolia.paydays.plugins.pushnotification.WebViewSender
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Handles a notification's action button without opening the app: the action's extras go to the
 * page (kept until a page is there) and the notification is dismissed.
 */
@AndroidEntryPoint(android.content.BroadcastReceiver::class)
class BackgroundActionButtonHandler : Hilt_BackgroundActionButtonHandler() {
    @Inject lateinit var webViewSender: WebViewSender

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val extras = intent.extras ?: return
        extras.putBoolean(FOREGROUND, false)
        webViewSender.sendExtras(extras)

        extras.getString(FirebaseCloudMessagingService.NOTIFICATION_ID)?.toIntOrNull()?.let {
            NotificationManagerCompat.from(context).cancel(it)
        }
    }
}
