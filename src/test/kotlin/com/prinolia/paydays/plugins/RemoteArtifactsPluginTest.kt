/*
 * Tests RemoteArtifactsPlugin's bundle updates and clearing against a MockWebServer reached
 * through LocalHosts. A zip holding www/index.html and www/version is built in memory, and its
 * SHA-256 hex is the checksum the page passes to nativeUpdateTo. The server serves this zip at the
 * 24.1.0 path. Tests check the callback script, the .zip paths requested, the files under
 * noBackupFilesDir/versions, the URL reloaded, and the index served with its isLocked flag. serve
 * runs before each test body, so the server is up before launchMain.
 */
package com.prinolia.paydays.plugins

import android.content.Context
import android.content.SharedPreferences
import com.prinolia.paydays.installBundle
import com.prinolia.paydays.online
import com.prinolia.paydays.LocalHosts
import com.prinolia.paydays.idleUntil
import com.prinolia.paydays.launchMain
import com.prinolia.paydays.served
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class RemoteArtifactsPluginTest {
    /**
     * Each test gets its own server, started in serve and shut down in stop.
     */
    private val server = MockWebServer()
    /**
     * use closes the ZipOutputStream, which writes the zip's central directory before toByteArray
     * reads the bytes.
     */
    private val zip = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("www/index.html"))
            zip.write("<html><head></head><body>Bundle 24.1.0</body></html>".toByteArray())
            zip.putNextEntry(ZipEntry("www/version"))
            zip.write("24.1.0".toByteArray())
        }
    }.toByteArray()
    /**
     * Each byte becomes two lowercase hex digits, so the 32-byte digest gives 64 characters.
     */
    private val checksum = MessageDigest.getInstance("SHA-256").digest(zip).joinToString("") { "%02x".format(it) }

    @Before
    fun serve() {
        server.dispatcher = object : Dispatcher() {
            // Any path other than these two gets a 404.
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                // The update check on resume: nothing to update.
                "/api/v1/configuration/version" -> MockResponse().setBody("{}")
                "/api/v1/configuration/24.1.0/web.zip" -> MockResponse().setBody(Buffer().write(zip))
                else -> MockResponse().setResponseCode(404)
            }
        }
        // start() picks the port, so LocalHosts can only be given it afterwards.
        server.start()
        LocalHosts.install(server.port)
        online(true)
    }

    @After
    fun stop() = server.shutdown()

    /**
     * A zero timeout makes takeRequest return null once no requests remain, which ends the
     * sequence. Only .zip paths are kept, so the version check on resume is not counted.
     */
    private fun downloads() = generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }
        .mapNotNull { it.path }.filter { it.endsWith(".zip") }.toList()

    @Test
    fun updateToInstallsLocksAndReloads() {
        val activity = launchMain().get()
        // A deep route is loaded so the test can see whether the reload drops the fragment.
        activity.webView.loadUrl("https://localhost/index.html#/settings")

        activity.bridge<RemoteArtifactsPlugin>("RemoteArtifacts").callFromPage("nativeUpdateTo", "24.1.0", "web.zip", checksum)
        // Waits until either onUpdateSuccess or onUpdateFail has been evaluated, since both
        // contain "onUpdate".
        idleUntil(30_000) { activity.webView.lastScript?.contains("onUpdate") == true }

        assertEquals("window._RemoteArtifacts.onUpdateSuccess({})", activity.webView.lastScript)
        // The bundle is downloaded exactly once.
        assertEquals(listOf("/api/v1/configuration/24.1.0/web.zip"), downloads())
        // The zip is extracted under versions/<version>/, keeping its www/ prefix.
        assertEquals("24.1.0", File(activity.noBackupFilesDir, "versions/24.1.0/www/version").readText())
        // The reload goes to the bare index without the #/settings fragment.
        assertEquals("https://localhost/index.html", shadowOf(activity.webView).lastLoadedUrl)
        val page = activity.webView.served("https://localhost/index.html")!!
        // After an update the served index carries isLocked = true along with the new bundle's
        // body.
        assertTrue(page.contains("window._RemoteArtifacts.isLocked = true;"))
        assertTrue(page.contains("Bundle 24.1.0"))
    }

    @Test
    fun updateToWithAWrongChecksumFails() {
        val activity = launchMain().get()
        activity.webView.loadUrl("https://localhost/index.html#/settings")

        // A reversed hex string does not match the zip's digest.
        activity.bridge<RemoteArtifactsPlugin>("RemoteArtifacts").callFromPage("nativeUpdateTo", "24.1.0", "web.zip", checksum.reversed())
        idleUntil(30_000) { activity.webView.lastScript?.contains("onUpdate") == true }

        assertEquals("window._RemoteArtifacts.onUpdateFail({})", activity.webView.lastScript)
        // On a mismatch no version directory is kept.
        assertFalse(File(activity.noBackupFilesDir, "versions/24.1.0").exists())
        // No reload happens: the last URL is still the settings route.
        assertEquals("https://localhost/index.html#/settings", shadowOf(activity.webView).lastLoadedUrl)
        assertTrue(activity.webView.served("https://localhost/index.html")!!.contains("window._RemoteArtifacts.isLocked = false;"))
    }

    @Test
    fun aSecondUpdateToReplacesTheFirst() {
        val activity = launchMain().get()
        val recorded = mutableListOf<String?>()
        // Records each value written to the "version" key of the "Global" preferences.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key -> if (key == "version") recorded += prefs.getString(key, null) }
        activity.getSharedPreferences("Global", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listener)

        val plugin = activity.bridge<RemoteArtifactsPlugin>("RemoteArtifacts")
        plugin.callFromPage("nativeUpdateTo", "24.0.9", "web.zip", checksum)
        // The second call follows immediately, before the first has finished.
        plugin.callFromPage("nativeUpdateTo", "24.1.0", "web.zip", checksum)
        idleUntil(30_000) { activity.webView.lastScript?.contains("onUpdate") == true }
        // Waits a little longer, then idles, so any late work from the first call would have
        // landed before the assertion.
        Thread.sleep(500)
        idleMain()

        assertEquals("the first call's observer takes nothing from the second chain", listOf("24.1.0"), recorded)
        assertEquals("window._RemoteArtifacts.onUpdateSuccess({})", activity.webView.lastScript)
    }

    @Test
    fun clearEmptiesTheVersionsStoreAndReloads() {
        val context = RuntimeEnvironment.getApplication()
        // Installs 24.1.0 before launch so the activity serves it from the start.
        installBundle("24.1.0", mapOf("index.html" to "<html><head></head><body>Bundle 24.1.0</body></html>"))
        val activity = launchMain().get()
        assertTrue(activity.webView.served("https://localhost/index.html")!!.contains("Bundle 24.1.0"))
        activity.webView.loadUrl("https://localhost/index.html#/settings")

        // nativeClear takes no arguments.
        activity.bridge<RemoteArtifactsPlugin>("RemoteArtifacts").callFromPage("nativeClear")
        idleMain()

        // The versions directory remains but holds nothing.
        assertEquals(emptyList<String>(), File(context.noBackupFilesDir, "versions").list()!!.toList())
        assertEquals("window._RemoteArtifacts.onClearSuccess({})", activity.webView.lastScript)
        assertEquals("https://localhost/index.html", shadowOf(activity.webView).lastLoadedUrl)
        // The bundle is gone: the index served now contains <main>Paydays</main>.
        assertTrue(activity.webView.served("https://localhost/index.html")!!.contains("<main>Paydays</main>"))
    }
}
