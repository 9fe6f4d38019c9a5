/*
 * Each test sets what the version endpoint answers through answer(), launches MainActivity, and
 * then either polls with idleUntil or advances the main looper clock to step through retries.
 * Results are read from the server's request log, the view stacked over the page, the files under
 * versions in noBackupFilesDir, and the version recorded in the Global preferences. The dispatcher
 * installed in setUp records every path before it answers, so versionRequests and bundleRequests
 * count calls in order. The tests build zip bundles and their SHA-256 digests themselves, and use
 * a digest that does not match to make installs fail.
 */
package com.prinolia.paydays.updatechecker

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.prinolia.paydays.LocalHosts
import com.prinolia.paydays.MainActivity
import com.prinolia.paydays.R
import com.prinolia.paydays.downloader.UpdateStatus
import com.prinolia.paydays.idleUntil
import com.prinolia.paydays.launchMain
import com.prinolia.paydays.online
import com.prinolia.paydays.widget.AppUpdateView
import com.prinolia.paydays.widget.FatalErrorView
import com.prinolia.paydays.widget.WrapperUpdateView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.time.Duration
import java.util.HexFormat
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.job

/**
 * The update check on resume and the bundle install, from MainActivity: the version endpoint and
 * the bundle are served by MockWebServer, and the workers run as WorkManager runs them.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateFlowTest {
    private val server = MockWebServer()
    private val app get() = RuntimeEnvironment.getApplication()
    private val versions get() = File(app.noBackupFilesDir, "versions")
    private val connectivity get() = app.getSystemService(ConnectivityManager::class.java)

    /** The version endpoint's answers in turn (the last one repeats), and the bundle. */
    private var versionAnswers = listOf<() -> MockResponse>()
    /**
     * Empty until a test builds one with zip(); it is sent as the body of every bundle request.
     */
    private var bundle = ByteArray(0)
    /** The device goes offline as the version endpoint answers. */
    @Volatile private var offlineAfterAnswer = false
    /**
     * Both counts come from requests, so they include the request currently being answered.
     */
    private val versionRequests get() = requests.count { it == VERSION_PATH }
    private val bundleRequests get() = requests.count { it == BUNDLE_PATH }
    /**
     * Copy-on-write, because the dispatcher appends on the server's thread while tests count from
     * the test thread.
     */
    private val requests = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Recorded before the answer is chosen, so versionRequests already counts this
                // request.
                requests += request.path!!
                // Going offline inside the dispatcher means the app gets its answer, but the
                // network is gone by the time it tries the download.
                if (request.path == VERSION_PATH && offlineAfterAnswer) online(false)
                return when (request.path) {
                    // Indexes by request number. With two answers, request 1 uses index 0, request
                    // 2 uses index 1, and request 3 and later stay on index 1 because minOf caps
                    // at the size. answer() must run before the first request.
                    VERSION_PATH -> versionAnswers[minOf(versionRequests, versionAnswers.size) - 1]()
                    // Buffer().write carries the raw zip bytes as the body without converting them
                    // to text.
                    BUNDLE_PATH -> MockResponse().setBody(Buffer().write(bundle))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        // The port is known only after start, and LocalHosts needs it before any activity is
        // launched; online(true) is the default every test starts from.
        server.start()
        LocalHosts.install(server.port)
        online(true)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun upToDateShowsThePage() {
        // The answered version equals the X-Client-Version sent below, so nothing is installed and
        // the page loads from localhost.
        answer(json(app = """"version":"23.27.2""""))
        val activity = launchMain().get()
        idleUntil { activity.checked() }

        // takeRequest gives the first recorded request, which is the version check.
        val request = server.takeRequest()
        assertEquals("device-1", request.getHeader("X-Device-Id"))
        assertEquals("23.27.2", request.getHeader("X-Client-Version"))
        assertEquals("https://localhost/index.html", shadowOf(activity.findViewById<WebView>(R.id.main_webview)).lastLoadedUrl)
        assertNull(activity.updateView())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.main_splash_error).visibility)
    }

    @Test
    fun optionalUpdateStartsAtOnceAndInstallsInTheBackground() {
        bundle = zip("23.28.0", "../escaped" to "outside", "www/assets/icons/" to "")
        answer(appUpdate("23.28.0", required = false, checksum = sha256(bundle)))
        val activity = launchMain().get()
        idleUntil { activity.checked() }
        assertNull(activity.updateView())

        // The install finishes in the background, so the wait is long and polls the recorded
        // version.
        idleUntil(30_000) { versionRecorded() == "23.28.0" }
        assertEquals("23.28.0", File(versions, "23.28.0/www/version").readText())
        assertEquals("<html>23.28.0</html>", File(versions, "23.28.0/www/index.html").readText())
        assertFalse("an entry outside the destination is skipped", File(versions, "escaped").exists())
        assertTrue("a nested folder entry is made with its parents", File(versions, "23.28.0/www/assets/icons").isDirectory)
        assertNull(activity.updateView())
    }

    @Test
    fun requiredUpdateShowsTheUpdateViewUntilInstalled() {
        bundle = zip("23.28.0")
        answer(appUpdate("23.28.0", required = true, checksum = sha256(bundle)))
        val activity = launchMain().get()
        // A required update keeps an AppUpdateView over the page until the install ends and the
        // view is removed.
        idleUntil { activity.updateView() != null }
        assertTrue(activity.updateView() is AppUpdateView)
        assertEquals("Updating Paydays", activity.updateView()!!.text(R.id.app_update_title))

        idleUntil(30_000) { activity.updateView() == null }
        assertTrue(File(versions, "23.28.0/www/version").exists())
        assertEquals("23.28.0", versionRecorded())
    }

    @Test
    fun requiredStoreUpdateShowsTheWrapperViewWhoseButtonOpensTheStore() {
        val store = "market://details?id=com.prinolia.paydays"
        // Both updates are required; the app update's checksum would never match, which does not
        // matter because no bundle request is made.
        answer(json(
            app = """"version":"23.28.0","required":true,"url":"$BUNDLE_URL","checksum":"0"""",
            wrapper = """"version":"24.0.0","required":true,"url":"$store","required_reason":"old"""",
        ))
        val activity = launchMain().get()
        idleUntil { activity.updateView() != null }
        val view = activity.updateView()
        assertTrue(view is WrapperUpdateView)

        // The button starts an ACTION_VIEW intent on the wrapper's url.
        view!!.findViewById<View>(R.id.wrapper_update_button).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(store, intent.dataString)
        assertEquals("a required store update outranks the app update", 0, bundleRequests)
    }

    @Test
    fun unreachableHostShowsTheSplashErrorRetriesThenStarts() {
        answer(MockResponse().setResponseCode(503))
        val activity = launchMain().get()
        val splashError = activity.findViewById<View>(R.id.main_splash_error)
        // Six rounds: the first request plus five retries. Between them the splash error is shown
        // and each retry waits 5 seconds of looper time.
        repeat(6) { retries ->
            // The retry is posted from the request's thread: wait for it before the clock moves on.
            idleUntil {
                // A delayed task on the main looper shows the retry has been posted, so advancing
                // the clock will run it.
                versionRequests == retries + 1 && splashError.visibility == View.VISIBLE &&
                    shadowOf(Looper.getMainLooper()).nextScheduledTaskTime > Duration.ZERO
            }
            assertEquals("No connection to host", splashError.text(R.id.splash_error_title))
            assertEquals("We could not reach our servers. Trying again shortly.", splashError.text(R.id.splash_error_subtitle))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        }
        assertEquals("five retries, then the app starts", 6, versionRequests)
        // After the sixth failure the app starts anyway, with the splash error hidden and no
        // update view.
        assertEquals(View.GONE, splashError.visibility)
        assertNull(activity.updateView())
    }

    @Test
    fun optionalUpdateRetriesDoNotStartTheAppAgain() {
        bundle = zip("23.28.0")
        // The first answer is up to date, so the app starts. Later answers offer an optional
        // update whose checksum cannot match the bundle, so each install fails.
        answer(json(app = """"version":"23.27.2""""), appUpdate("23.28.0", required = false, checksum = sha256("other".toByteArray())))
        val activity = launchMain().get()
        idleUntil { activity.checked() }

        var starts = 0
        val statuses = CopyOnWriteArrayList<UpdateStatus>()
        // resolveState is called directly; the first callback counts starts and the last collects
        // statuses, and the other two do nothing here.
        activity.updateOrStartResolver.resolveState({ starts++ }, {}, {}, { statuses += it })
        idleUntil(30_000) { statuses.any { it.isError } }
        // Five seconds of looper time after the failure runs the retry, which checks the version
        // and downloads again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        idleUntil(30_000) { bundleRequests == 2 }
        // Three checks: at launch, from resolveState, and from the retry. The app is started only
        // by the first of them.
        assertEquals("the retry's check found the same optional update", 3, versionRequests)
        assertEquals(1, starts)
    }

    @Test
    fun offlineRetriesRunOutThenTheAppStarts() {
        answer(json(app = """"version":"23.27.2""""))
        val activity = launchMain().get()
        idleUntil { activity.checked() }

        // Each time a connection appears it is gone again by the time of the check.
        online(false)
        var starts = 0
        val statuses = mutableListOf<UpdateStatus>()
        activity.updateOrStartResolver.resolveState({ starts++ }, {}, {}, { statuses += it })
        repeat(6) { retries ->
            assertEquals(retries + 1, statuses.count { it == UpdateStatus.SplashNoInternetConnection })
            assertEquals(0, starts)
            // Iterates over a copy so callbacks added or removed during the calls do not disturb
            // the loop.
            shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(connectivity.activeNetwork!!) }
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Six offline reports, one for the first try and one for each of the five retries, then
        // the app starts once.
        assertEquals("five retries, then the app starts", 1, starts)
    }

    @Test
    fun offlineShowsTheSplashErrorAndChecksOnceConnected() {
        // Offline from launch: the splash error shows without any version request, and the check
        // runs only after the network callbacks report a connection.
        online(false)
        answer(json(app = """"version":"23.27.2""""))
        val activity = launchMain().get()
        val splashError = activity.findViewById<View>(R.id.main_splash_error)
        idleUntil { splashError.visibility == View.VISIBLE }
        assertEquals("No connection", splashError.text(R.id.splash_error_title))
        assertEquals(0, versionRequests)

        online(true)
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(connectivity.activeNetwork!!) }
        idleUntil { activity.checked() }
        assertEquals(View.GONE, splashError.visibility)
        assertNull(activity.updateView())
    }

    @Test
    fun invalidZipShowsTheErrorRetriesThenTheFatalView() {
        bundle = zip("23.28.0")
        // The checksum is of other bytes, so every downloaded bundle fails verification.
        answer(appUpdate("23.28.0", required = true, checksum = sha256("something else".toByteArray())))
        val activity = launchMain().get()

        var shown: View? = null
        // Each of five failures brings a new AppUpdateView, told apart from the last by identity,
        // with its error shown; 5 seconds of looper time then start the next try.
        repeat(5) {
            idleUntil(30_000) { activity.updateView().let { it is AppUpdateView && it !== shown && it.errorShown() } }
            shown = activity.updateView()
            assertEquals("Update failed", shown!!.text(R.id.app_update_error_title))
            assertEquals("Something went wrong while updating. Trying again.", shown!!.text(R.id.app_update_error_body))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        }
        // The sixth failure ends in FatalErrorView after six checks and six downloads, with
        // nothing left under versions and no version recorded.
        idleUntil(30_000) { activity.updateView() is FatalErrorView }
        assertEquals(6, versionRequests)
        assertEquals(6, bundleRequests)
        val fatal = activity.updateView()!!
        assertEquals("Update failed", fatal.text(R.id.fatal_error_title))
        assertEquals("Paydays could not be updated. Try again, or update the app from the store.", fatal.text(R.id.fatal_error_body))
        assertFalse(File(versions, "23.28.0").exists())
        assertNull(versionRecorded())

        // The store button opens the store listing; retry starts over with a seventh version
        // request and a new update view.
        fatal.findViewById<View>(R.id.fatal_error_update_button).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.prinolia.paydays", shadowOf(activity).nextStartedActivity.dataString)
        fatal.findViewById<View>(R.id.fatal_error_retry_button).performClick()
        idleUntil { versionRequests == 7 && activity.updateView() is AppUpdateView }
    }

    @Test
    fun downloadWaitsForTheNetwork() {
        bundle = zip("23.28.0")
        answer(appUpdate("23.28.0", required = true, checksum = sha256(bundle)))
        // The device goes offline while the version answer is served, so the download is never
        // requested and the view shows the network error.
        offlineAfterAnswer = true
        val activity = launchMain().get()
        idleUntil(30_000) { activity.updateView()?.errorShown() == true }
        assertEquals("Network error", activity.updateView()!!.text(R.id.app_update_error_title))
        assertEquals(0, bundleRequests)

        offlineAfterAnswer = false
        online(true)
        // Back online, 5 seconds of looper time run the retry; the second check and the download
        // complete, and the view is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        idleUntil(30_000) { versionRequests == 2 && activity.updateView() == null }
        assertEquals("23.28.0", versionRecorded())
    }

    @Test
    fun pendingVersionStartsWithoutACheckAndOldVersionsAreRemoved() {
        // Two bundles are already on disk: the newer one starts without a version request and the
        // older folder is deleted, so the answer set below is never used.
        listOf("23.26.0", "23.28.0").forEach { File(versions, "$it/www").mkdirs(); File(versions, "$it/www/version").writeText(it) }
        answer(json(app = """"version":"23.29.0","required":true,"url":"$BUNDLE_URL","checksum":"0""""))
        val activity = launchMain().get()

        assertEquals(0, versionRequests)
        assertNull(activity.updateView())
        assertFalse(File(versions, "23.26.0").exists())
        assertTrue(File(versions, "23.28.0/www/version").exists())
    }

    // Helpers

    /** The update screen over the page, if any (the page's layout is the content's first child). */
    private fun MainActivity.updateView(): View? =
        findViewById<ViewGroup>(android.R.id.content).children.drop(1).firstOrNull()

    /** The version check has been answered and its answer handled (the check runs on lifecycleScope). */
    private fun MainActivity.checked() = versionRequests > 0 && lifecycleScope.coroutineContext.job.children.none()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.errorShown() = findViewById<View>(R.id.app_update_error_container).visibility == View.VISIBLE

    /**
     * The version recorded in the Global preferences; it stays null until an install completes.
     */
    private fun versionRecorded() = app.getSharedPreferences("Global", 0).getString("version", null)


    /**
     * A String answer becomes a fresh MockResponse with that body on each request; a MockResponse
     * answer is returned as given every time.
     */
    private fun answer(vararg answers: Any) {
        versionAnswers = answers.map { a -> { if (a is MockResponse) a else MockResponse().setBody(a as String) } }
    }

    /**
     * With the defaults this gives {"app":{},"wrapper":{}}; each argument is the inside of its
     * object.
     */
    private fun json(app: String = "", wrapper: String = "") = """{"app":{$app},"wrapper":{$wrapper}}"""

    private fun appUpdate(version: String, required: Boolean, checksum: String) =
        json(app = """"version":"$version","required":$required,"url":"$BUNDLE_URL","checksum":"$checksum"""")

    /** A web bundle as the build makes it: www/ with index.html and version, plus [extra] entries. */
    private fun zip(version: String, vararg extra: Pair<String, String>): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            (listOf("www/" to "", "www/index.html" to "<html>$version</html>", "www/version" to version) + extra).forEach { (name, text) ->
                zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()); zip.closeEntry()
            }
        }
    }.toByteArray()

    /**
     * The lower-case hex of the SHA-256 digest, in the form the version answer's checksum carries.
     */
    private fun sha256(bytes: ByteArray) = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes))

    /**
     * The dispatcher matches on these paths; a request to BUNDLE_URL is counted under BUNDLE_PATH,
     * so it reaches the mock server.
     */
    private companion object {
        const val VERSION_PATH = "/api/v1/configuration/version"
        const val BUNDLE_PATH = "/bundles/web.zip"
        const val BUNDLE_URL = "https://cdn.service.example$BUNDLE_PATH"
    }
}
