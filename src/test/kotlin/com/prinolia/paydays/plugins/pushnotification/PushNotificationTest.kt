/*
 * Drives the push plugin through Robolectric. Push messages are fed to the messaging service as
 * intents, and notifications with their tap and action intents are read from the shadow
 * NotificationManager. What reaches the page is read back from the scripts the WebView evaluated:
 * the ScriptRecordingWebView shadow, installed through @Config, keeps every script, so events()
 * can filter them by event name and wait with idleUntil until enough have arrived. Tests that need
 * queued messages delivered call ready() on the page's JavaScript interface before reading events,
 * and two tests check that nothing arrives before that call.
 */
package com.prinolia.paydays.plugins.pushnotification

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.webkit.ValueCallback
import android.webkit.WebView
import com.google.firebase.messaging.FirebaseMessaging
import com.prinolia.paydays.MainActivity
import com.prinolia.paydays.giveDeviceId
import com.prinolia.paydays.idleUntil
import com.prinolia.paydays.launchMain
import com.prinolia.paydays.service.BackgroundActionButtonHandler
import com.prinolia.paydays.service.FirebaseCloudMessagingService
import com.prinolia.paydays.service.PushHandlerActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScriptRecordingWebView::class])
class PushNotificationTest {
    /**
     * JUnit builds a fresh instance per test, so these come from the application Robolectric set
     * up for that test.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val notificationManager = app.getSystemService(NotificationManager::class.java)

    @Test
    fun registerAsksForPermissionThenSendsTheToken() {
        // The token is read first so the expected registration payload can be built; Task.result
        // throws unless the task has already completed.
        val token = FirebaseMessaging.getInstance().token.result
        // Notifications start disabled so that register() has to ask for POST_NOTIFICATIONS
        // instead of sending the token straight away.
        shadowOf(notificationManager).setNotificationsEnabled(false)
        val controller = launchMain()
        val webView = controller.get().webView
        val push = webView.plugin()
        push.ready()
        push.register()
        // Robolectric keeps the last permission request the activity made; the test checks it
        // asked for POST_NOTIFICATIONS alone.
        val request = shadowOf(controller.get()).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)

        // Notifications are enabled before the grant is delivered, so the system state matches an
        // allowed permission when the activity callback runs.
        shadowOf(notificationManager).setNotificationsEnabled(true)
        @Suppress("DEPRECATION")
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // This is the exact text the page receives, including the space after the colon, because
        // events() compares raw script text.
        val registration = "{\"registrationId\": \"$token\"}"
        val sent = webView.events("registration")
        assertEquals(registration, sent.last())

        // With permission and a token, register() sends it at once.
        push.register()
        // Waits for one more registration event than before, so the assert sees the new one rather
        // than the earlier one.
        assertEquals(registration, webView.events("registration", sent.size + 1).last())
    }

    @Test
    fun messageGoesToTheForegroundPageOrIsShownAsNotification() {
        val controller = launchMain()
        val webView = controller.get().webView
        // The amount value is a JSON string and arrives parsed as an object, so value reads back
        // as 5.
        receive("title" to "Pay day", "message" to "Your pay is in", "amount" to "{\"value\":5}")
        val sent = JSONObject(webView.events("notification").single())
        assertEquals("Pay day", sent.getString("title"))
        assertEquals(true, sent.getJSONObject("additionalData").getBoolean("foreground"))
        assertEquals(5, sent.getJSONObject("additionalData").getJSONObject("amount").getInt("value"))
        // In the foreground the message goes only to the page, flagged foreground, and nothing is
        // posted to the status bar.
        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())

        // After pause and stop the same kind of message becomes a system notification on
        // CHANNEL_ID, the channel now exists, and the page still has only its first event.
        controller.pause().stop()
        receive("title" to "Pay day", "message" to "Your pay is in")
        val shown = shadowOf(notificationManager).allNotifications.single()
        assertEquals("Pay day", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Your pay is in", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(CHANNEL_ID, shown.channelId)
        assertTrue(notificationManager.getNotificationChannel(CHANNEL_ID) != null)
        assertEquals(1, webView.events("notification").size)
    }

    @Test
    fun tappedNotificationReachesThePage() {
        // The app is not running: the message is shown, and its tap starts the app cold.
        giveDeviceId()
        receive("title" to "Pay day", "message" to "Your pay is in", "path" to "/pay")
        // The tap's intent starts a new MainActivity; its event arrives once ready() is called and
        // is flagged hasTapped and coldstart, not foreground.
        val main = Robolectric.buildActivity(MainActivity::class.java, tap("Pay day")).setup()
        val webView = main.get().webView
        webView.plugin().ready()
        val cold = JSONObject(webView.events("notification").single())
        assertEquals("Pay day", cold.getString("title"))
        val data = cold.getJSONObject("additionalData")
        assertEquals("/pay", data.getString("path"))
        assertTrue(data.getBoolean("hasTapped"))
        assertTrue(data.getBoolean("coldstart"))
        assertFalse(data.getBoolean("foreground"))

        // The app is in the background: the tap brings the running activity a new intent.
        main.pause().stop()
        receive("title" to "Payslip", "message" to "New payslip", "path" to "/payslips", "notId" to "5")
        main.newIntent(tap("Payslip"))
        val warm = JSONObject(webView.events("notification", 2)[1])
        assertEquals("/payslips", warm.getJSONObject("additionalData").getString("path"))
        assertTrue(warm.getJSONObject("additionalData").getBoolean("hasTapped"))
        assertFalse(warm.getJSONObject("additionalData").getBoolean("coldstart"))
    }

    @Test
    fun actionButtonSendsItsCallbackAndDismissesTheNotification() {
        val controller = launchMain()
        val webView = controller.get().webView
        // Stopping the activity makes the message show as a notification whose action button is
        // built from the actions JSON.
        controller.pause().stop()
        receive("title" to "Pay day", "message" to "Your pay is in", "notId" to "7",
            "actions" to "[{\"title\":\"Withdraw\",\"callback\":\"withdraw\"}]")
        val action = shadowOf(notificationManager).allNotifications.single().actions.single()
        assertEquals("Withdraw", action.title.toString())

        // The action's saved broadcast intent is handed straight to the receiver, as a press would
        // deliver it; the callback name reaches the page, foreground is false, and the
        // notification is removed.
        BackgroundActionButtonHandler().onReceive(app, shadowOf(action.actionIntent).savedIntent)
        val sent = JSONObject(webView.events("notification").single())
        assertEquals("withdraw", sent.getJSONObject("additionalData").getString(ACTION_CALLBACK))
        assertFalse(sent.getJSONObject("additionalData").getBoolean(FOREGROUND))
        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
    }

    @Test
    fun tapAfterThePageWasClosedReachesTheNextPageOnceReady() {
        closePage()
        receive("title" to "Pay day", "message" to "Your pay is in", "path" to "/pay")
        val webView = Robolectric.buildActivity(MainActivity::class.java, tap("Pay day")).setup().get().webView
        // With count 0 the wait is satisfied at once, so this reads whatever has been emitted so
        // far, which must be nothing before ready().
        assertEquals(emptyList<String>(), webView.events("notification", 0))
        webView.plugin().ready()
        val sent = JSONObject(webView.events("notification").single()).getJSONObject("additionalData")
        assertEquals("/pay", sent.getString("path"))
        assertTrue(sent.getBoolean("hasTapped"))
    }

    @Test
    fun actionPressedWithoutPageReachesTheNextPageOnceReadyUnlessNoCache() {
        closePage()
        receive("title" to "kept", "message" to "Your pay is in", "notId" to "7",
            "actions" to "[{\"title\":\"Withdraw\",\"callback\":\"withdraw\"}]")
        val action = shadowOf(notificationManager).allNotifications.single().actions.single()
        // The first press carries the notification's own intent and is kept for the next page; the
        // second is built by hand with NO_CACHE set and is dropped, so only "kept" arrives after
        // ready().
        BackgroundActionButtonHandler().onReceive(app, shadowOf(action.actionIntent).savedIntent)
        BackgroundActionButtonHandler().onReceive(app, Intent().putExtra(TITLE, "dropped").putExtra(NO_CACHE, "1"))
        val webView = Robolectric.buildActivity(MainActivity::class.java).setup().get().webView
        assertEquals(emptyList<String>(), webView.events("notification", 0))
        webView.plugin().ready()
        assertEquals(listOf("kept"), webView.events("notification").map { JSONObject(it).getString(TITLE) })
    }

    @Test
    fun newTokenFromThePushServiceReachesThePage() {
        val webView = launchMain().get().webView
        webView.plugin().ready()
        // onNewToken is called on a freshly created service; the wait polls the recorded scripts
        // until the registration event with the new token appears.
        Robolectric.buildService(FirebaseCloudMessagingService::class.java).create().get().onNewToken("new-token")
        idleUntil { "{\"registrationId\": \"new-token\"}" in webView.events("registration", 0) }
    }

    @Test
    fun bundleToJsonKeepsStandardKeysOnTopAndParsesJsonStrings() {
        // Standard keys such as TITLE and COUNT stay at the top level and the rest move under
        // additionalData; strings that parse as a JSON object or array are replaced by the parsed
        // value, while "[oops" fails to parse and stays a string.
        val json = BundleToJsonMapper().toJson(Bundle().apply {
            putString(TITLE, "Pay day")
            putString(COUNT, "2")
            putString("object", "{\"a\":1}")
            putString("array", "[1,2]")
            putString("broken", "[oops")
            putBoolean("flag", true)
            putString(COLD_START, "yes")
            putInt("number", 3)
        })!!
        assertEquals("Pay day", json.getString(TITLE))
        assertEquals("2", json.getString(COUNT))
        val data = json.getJSONObject("additionalData")
        assertEquals(1, data.getJSONObject("object").getInt("a"))
        assertEquals(2, (data.get("array") as JSONArray).length())
        assertEquals("[oops", data.getString("broken"))
        assertEquals(true, data.get("flag"))
        // COLD_START is turned into a boolean; "yes" gives false.
        assertEquals(false, data.get(COLD_START))
        // An Int extra is not carried over, and TITLE is not copied under additionalData.
        assertFalse(data.has("number"))
        assertFalse(data.has(TITLE))
        assertEquals(setOf(TITLE, COUNT, "additionalData"), json.keys().asSequence().toSet())
    }

    @Test
    fun channelIsBuiltFromOptionsAndAnExistingOneKept() {
        // Options set the light colour, the vibration pattern, the importance, and a sound name
        // that becomes an android.resource URI under the package's raw folder.
        val creator = NotificationChannelCreator(app.packageManager, app.applicationInfo, notificationManager, app)
        creator.createNotificationChannelIfNeeded("pay", JSONObject()
            .put("lightColor", 0xFF00FF00.toInt())
            .put("vibration", JSONArray(listOf(100, 200, 300)))
            .put("sound", "chime")
            .put("importance", NotificationManager.IMPORTANCE_HIGH))
        val channel = notificationManager.getNotificationChannel("pay")
        assertEquals("Paydays", channel.name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        assertTrue(channel.shouldShowLights())
        assertEquals(0xFF00FF00.toInt(), channel.lightColor)
        assertArrayEquals(longArrayOf(100, 200, 300), channel.vibrationPattern)
        assertEquals("android.resource://com.prinolia.paydays/raw/chime", channel.sound.toString())

        // A channel that already exists is left as it was: its name and importance stay, and the
        // requested ringtone sound is not applied.
        notificationManager.createNotificationChannel(NotificationChannel("old", "Old", NotificationManager.IMPORTANCE_LOW))
        creator.createNotificationChannelIfNeeded("old", JSONObject().put("sound", "ringtone").put("importance", NotificationManager.IMPORTANCE_HIGH))
        val old = notificationManager.getNotificationChannel("old")
        assertEquals("Old", old.name)
        assertEquals(NotificationManager.IMPORTANCE_LOW, old.importance)
        assertTrue(old.sound != Settings.System.DEFAULT_RINGTONE_URI)
    }

    /** A page that was ready, closed with back while the process lives. */
    private fun closePage() {
        val controller = launchMain()
        controller.get().webView.plugin().ready()
        // Back finishes the activity while the process goes on; the tests that use this check that
        // messages sent afterwards reach the next page once it is ready.
        controller.get().onBackPressed()
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }

    /** A push message, handed to the app's service the way the push service does. */
    private fun receive(vararg data: Pair<String, String>) {
        // Each pair becomes a string extra on an explicit service intent; the service is created
        // and given the intent through startCommand.
        val intent = Intent(app, FirebaseCloudMessagingService::class.java)
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        Robolectric.buildService(FirebaseCloudMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    /** Taps the notification titled [title]: PushHandlerActivity opens; returns the intent it starts. */
    private fun tap(title: String): Intent {
        // single fails the test unless exactly one shown notification has this title. Its content
        // intent must open PushHandlerActivity, which must then start MainActivity, and that
        // started intent is returned.
        val shown = shadowOf(notificationManager).allNotifications
            .single { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() == title }
        val opened = shadowOf(shown.contentIntent).savedIntent
        assertEquals(PushHandlerActivity::class.java.name, opened.component?.className)
        Robolectric.buildActivity(PushHandlerActivity::class.java, opened).create()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        return started
    }

    /**
     * Fetches the object registered under _PushNotification, so the test calls the same plugin the
     * page would.
     */
    private fun WebView.plugin() = shadowOf(this).getJavascriptInterface("_PushNotification") as PushNotificationPlugin

    /** The payloads of the page's [event] events so far, once there are at least [count]. */
    private fun WebView.events(event: String, count: Int = 1): List<String> {
        // The filter runs under the list's own lock because iterating a synchronizedList needs it
        // while scripts may still be added.
        val scripts = Shadow.extract<ScriptRecordingWebView>(this).scripts
        val sent = { synchronized(scripts) { scripts.filter { it.contains("emit('$event', ") } } }
        idleUntil { sent().size >= count }
        // The payload is the text after "emit('name', " with the last parenthesis removed:
        // emit('registration', {...}) gives {...}.
        return sent().map { it.substringAfter("emit('$event', ").removeSuffix(")") }
    }
}

/** Robolectric's WebView keeps only the last script evaluated; this keeps them all. */
@Implements(WebView::class)
class ScriptRecordingWebView : ShadowWebView() {
    /**
     * Synchronized because events() reads it under its lock while scripts keep being recorded.
     */
    val scripts: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        // The script is recorded first, then passed to the base shadow so that it still tracks the
        // last script.
        scripts += script
        super.evaluateJavascript(script, callback)
    }
}
