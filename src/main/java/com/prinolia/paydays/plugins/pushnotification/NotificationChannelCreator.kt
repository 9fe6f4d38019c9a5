/*
 * Creates an Android notification channel on API 26 and above from a JSON options object, filling
 * each setting the options omit with a default. createNotificationChannelIfNeeded skips ids
 * already registered, adds the id and app label to the options, and hands them to createChannel.
 * createChannel reads importance, light color, lockscreen visibility, badge, sound and vibration,
 * using two helpers that return pairs. On older versions nothing happens.
 */
package com.prinolia.paydays.plugins.pushnotification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationCompat
import org.json.JSONException
import org.json.JSONObject

private const val TAG = "PushNotification"

class NotificationChannelCreator(
    private val packageManager: PackageManager,
    private val applicationInfo: ApplicationInfo,
    private val notificationManager: NotificationManager,
    private val applicationContext: Context
) {

    companion object {
        /**
         * The companion constants are JSON keys, not values; inside this class CHANNEL_ID names
         * the field holding the id and hides the package-level CHANNEL_ID.
         */
        private const val CHANNEL_ID = "default-channel-id"
        private const val CHANNEL_DESCRIPTION = "description"
        private const val CHANNEL_IMPORTANCE = "importance"
        private const val CHANNEL_LIGHT_COLOR = "lightColor"

        private const val VISIBILITY = "visibility"
        private const val BADGE = "badge"
        private const val SOUND = "sound"
        private const val SOUND_RINGTONE = "ringtone"
        private const val SOUND_DEFAULT = "default"
        private const val CHANNEL_VIBRATION = "vibration"
    }

    /**
     * Lazy, so the label is looked up once and only when a channel is actually built.
     */
    private val appName: String by lazy { packageManager.getApplicationLabel(applicationInfo) as String }

    fun createNotificationChannelIfNeeded(channelId: String, options: JSONObject) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val channels: List<NotificationChannel> = notificationManager.notificationChannels

            for (channel in channels) {

                // A channel already registered under this id is left untouched, so later options
                // never change it.
                if (channel.id == channelId) {
                    return
                }
            }

            try {
                // Writes into the caller's object; putOpt replaces any description there, so the
                // channel's visible name is the app label.
                options.put(CHANNEL_ID, channelId)
                options.putOpt(CHANNEL_DESCRIPTION, appName)

                createChannel(options)
            } catch (e: JSONException) {
                Log.e(TAG, "Execute: JSON Exception ${e.message}")
            }
        }
    }

    @Throws(JSONException::class)
    private fun createChannel(channel: JSONObject?) {

        if (channel == null) {
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val notificationChannel =
                NotificationChannel(
                    channel.getString(CHANNEL_ID),
                    channel.optString(CHANNEL_DESCRIPTION, appName),
                    channel.optInt(CHANNEL_IMPORTANCE, NotificationManager.IMPORTANCE_DEFAULT)
                )

            val lightColor: Int =
                channel.optInt(
                    CHANNEL_LIGHT_COLOR,
                    -1
                )

            // -1 marks an absent color; any other value turns lights on with that color.
            if (lightColor != -1) {

                notificationChannel.enableLights(true)
                notificationChannel.lightColor = lightColor
            }

            val visibility: Int =
                channel.optInt(VISIBILITY, NotificationCompat.VISIBILITY_PUBLIC)

            notificationChannel.lockscreenVisibility = visibility

            val badge: Boolean = channel.optBoolean(BADGE, true)

            notificationChannel.setShowBadge(badge)

            val sound = getNotificationChannelSound(channel)

            // An empty sound option gives null for both parts, which leaves the channel silent.
            notificationChannel.setSound(sound.first, sound.second)

            val vibration = getNotificationChannelVibration(channel)

            val vibrationPattern = vibration.second

            // A pattern takes precedence over the plain on/off flag
            if (vibrationPattern != null) {
                notificationChannel.vibrationPattern = vibrationPattern
            } else {
                notificationChannel.enableVibration(vibration.first)
            }

            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    private fun getNotificationChannelSound(channelData: JSONObject): Pair<Uri?, AudioAttributes?> {
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .build()

        val soundOpt = channelData.optString(SOUND, SOUND_DEFAULT)

        return when {
            soundOpt == SOUND_RINGTONE -> Pair(Settings.System.DEFAULT_RINGTONE_URI, audioAttributes)
            soundOpt.isEmpty() -> Pair(null, null)
            soundOpt != SOUND_DEFAULT -> Pair(
                Uri.parse(
                    "android.resource://${applicationContext.packageName}/raw/$soundOpt"
                ),
                audioAttributes
            )
            else -> Pair(Settings.System.DEFAULT_NOTIFICATION_URI, audioAttributes)
        }
    }

    private fun getNotificationChannelVibration(channelData: JSONObject): Pair<Boolean, LongArray?> {

        var vibrationPattern: LongArray? = null

        val vibrationJsonArray =
            channelData.optJSONArray(
                CHANNEL_VIBRATION
            )

        vibrationJsonArray?.let {

            val arrLength = it.length()

            vibrationPattern = LongArray(arrLength)

            for (i in 0 until arrLength) {
                // Entries that are not numbers become 0 through optLong.
                vibrationPattern?.set(i, it.optLong(i))
            }
        }

        // Read from the same key as the pattern: an array there is not a Boolean, so this falls
        // back to true, while false with no pattern turns vibration off.
        val enableVibration = channelData.optBoolean(CHANNEL_VIBRATION, true)

        return Pair(enableVibration, vibrationPattern)
    }
}
