/*
 * Checks three things the app sends outside itself: error reports and messages through Sentry,
 * analytics events as JSON posts, and the ongoing download notification. Sentry events are caught
 * in memory by recordSentryEvents, which must run before launchMain so the reporter's events land
 * in the returned list. Analytics posts reach a local MockWebServer through LocalHosts, so
 * analyticsPosts must run before anything logs. installBundle writes the bundle version into the
 * "Global" preferences before launch, and the "24.0.0" tag and field come from there.
 */
package com.prinolia.paydays

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.ComponentName
import androidx.core.app.NotificationCompat
import com.prinolia.paydays.di.AnalyticsModule
import com.prinolia.paydays.di.AppModule
import com.prinolia.paydays.di.DownloadModule
import com.prinolia.paydays.downloader.PathProvider
import com.prinolia.paydays.network.AnalyticsService
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository
import io.sentry.SentryLevel
import kotlinx.coroutines.MainScope
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so each test starts with an unstarted server;
     * only the analytics tests start it.
     */
    private val server = MockWebServer()

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun errorReportCarriesBreadcrumbsAndTags() {
        val events = recordSentryEvents()
        installBundle("24.0.0")
        // launchMain also gives the device id "device-1", which the deviceNativeId tag carries.
        val reporter = launchMain().get().errorReporter

        reporter.leaveBreadcrumb("Opened payslips")
        reporter.reportError(IllegalStateException("Payslip failed"))

        // single fails if the error produced no event or more than one, so a duplicated report
        // would show here.
        val event = events.single { it.throwable?.message == "Payslip failed" }
        assertEquals("IllegalStateException", event.exceptions!!.single().type)
        // The breadcrumb left before the error must be attached to that error's event.
        assertTrue("Opened payslips" in event.breadcrumbs!!.map { it.message })
        assertEquals("device-1", event.getTag("deviceNativeId"))
        assertEquals("23.27.2", event.getTag("wrapperVersion"))
        assertEquals("24.0.0", event.getTag("appVersion"))
    }

    @Test
    fun messagesAndUnlocatedErrorsGetTheirLevels() {
        val events = recordSentryEvents()
        val reporter = launchMain().get().errorReporter

        // The boolean picks the level: true reports FATAL and false reports INFO, as the first two
        // assertions check.
        reporter.captureMessage("Renderer lost", true)
        reporter.captureMessage("Cache cleared", false)
        reporter.reportError(RuntimeException("Script failed"), false)

        assertEquals(SentryLevel.FATAL, events.single { it.text == "Renderer lost" }.level)
        assertEquals(SentryLevel.INFO, events.single { it.text == "Cache cleared" }.level)
        val error = events.single { it.text == "Script failed" }
        assertEquals(SentryLevel.ERROR, error.level)
        // A report made with false carries ERROR level and the reporter's class name as its
        // logger.
        assertEquals("com.prinolia.paydays.errorreporter.SentryErrorReporter", error.logger)
    }

    /** Analytics posts as the server receives them; every other request gets 404. */
    private fun analyticsPosts(): List<RecordedRequest> {
        // The dispatcher runs on the server's threads while the test reads on its own, hence the
        // synchronized list.
        val posts = Collections.synchronizedList(mutableListOf<RecordedRequest>())
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path != "/analytics/log-json") return MockResponse().setResponseCode(404)
                posts.add(request)
                return MockResponse().setBody("{}")
            }
        }
        // Starting the server first gives the port that LocalHosts then routes the app's https
        // hosts to.
        server.start()
        LocalHosts.install(server.port)
        return posts
    }

    /**
     * Builds the service through the same providers the app uses, with a version repository over
     * the "Global" preferences that installBundle writes.
     */
    private fun analytics(activity: MainActivity) = AnalyticsModule.providesAnalyticsService(
        app, activity, AppModule.providesDeviceIdStore(app.contentResolver),
        CurrentInstalledVersionRepository(app.getSharedPreferences("Global", Context.MODE_PRIVATE), PathProvider.Default(app)),
    )

    /**
     * readUtf8 drains the body buffer, so each request can be parsed only once.
     */
    private fun RecordedRequest.json() = JSONObject(body.readUtf8())

    @Test
    fun analyticsEventIsPostedAsJson() {
        val posts = analyticsPosts()
        installBundle("24.0.0")
        val activity = launchMain().get()

        analytics(activity).log("payslip_opened", "Payslip opened", mapOf("screen" to "home"))

        // The post is made off the main thread, so the test keeps idling until the server has it.
        idleUntil { posts.isNotEmpty() }
        val post = posts.single()
        assertEquals("POST", post.method)
        assertEquals("application/json", post.getHeader("Content-Type"))
        val json = post.json()
        assertEquals("device-1", json.getString("device_id"))
        assertEquals("android", json.getString("platform"))
        assertEquals("com.prinolia.paydays", json.getString("app_id"))
        // The version field joins the wrapper and bundle versions as "{ wrapper, bundle }".
        assertEquals("{ 23.27.2, 24.0.0 }", json.getString("app_version"))
        assertEquals("payslip_opened", json.getString("event"))
        assertEquals("Payslip opened", json.getString("msg"))
        assertEquals("home", json.getJSONObject("params").getString("screen"))
        // "environment" is added next to the caller's own params.
        assertEquals("prod", json.getJSONObject("params").getString("environment"))
    }

    @Test
    fun analyticsKeepsItsEnvironmentAndSendsNothingWithoutUrl() {
        val posts = analyticsPosts()
        val activity = launchMain().get()
        val repository = CurrentInstalledVersionRepository(app.getSharedPreferences("Global", Context.MODE_PRIVATE), PathProvider.Default(app))
        // The empty URL is the case under test: logging through this service must post nothing.
        val noUrl = AnalyticsService(app, MainScope(), AppModule.providesDeviceIdStore(app.contentResolver), "", repository)

        // Logged first, so any post it made would come ahead of "plain" in the list.
        noUrl.log("unsent", "Unsent", null)
        analytics(activity).log("plain", "No params", null)
        // Waiting for the first post keeps the order of the two posts fixed.
        idleUntil { posts.isNotEmpty() }
        analytics(activity).log("override", "Own environment", mapOf("environment" to "test"))
        idleUntil { posts.size == 2 }

        val sent = posts.map { it.json() }
        assertEquals(listOf("plain", "override"), sent.map { it.getString("event") })
        // Null params still get {"environment":"prod"}, and the caller's "test" environment is
        // replaced by "prod".
        assertEquals(listOf("{\"environment\":\"prod\"}", "{\"environment\":\"prod\"}"), sent.map { it.getJSONObject("params").toString() })
    }

    @Test
    fun downloadNotificationIsQuietOngoingAndOpensTheApp() {
        // The provider builds the notification; posting it under a fixed id lets the shadow
        // manager return it with its channel.
        val notification = DownloadModule.providesDownloadNotificationLauncher(app).createNotification()
        val manager = app.getSystemService(NotificationManager::class.java)
        manager.notify(1337, notification)

        val posted = shadowOf(manager).getNotification(1337)
        assertEquals("11", posted.channelId)
        // The channel with id "11" must exist under this name by the time the notification is
        // posted.
        assertEquals("Work Service", manager.getNotificationChannel("11").name)
        assertTrue(posted.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(NotificationCompat.PRIORITY_MIN, posted.priority)
        assertEquals(app.getString(R.string.app_name), shadowOf(posted).contentTitle)
        assertEquals("Updating app", shadowOf(posted).contentText)

        // Sending the content intent must start MainActivity.
        posted.contentIntent.send()
        assertEquals(ComponentName(app, MainActivity::class.java), shadowOf(app).nextStartedActivity.component)
    }
}
