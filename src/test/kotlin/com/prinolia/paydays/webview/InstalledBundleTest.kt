/*
 * Installs a web bundle with installBundle and reads through served what the WebView gets for
 * localhost URLs. A bundle with its version file is served with a script object injected into
 * index.html; without that file the packaged page is served instead.
 */
package com.prinolia.paydays.webview

import com.prinolia.paydays.installBundle
import com.prinolia.paydays.launchMain
import com.prinolia.paydays.served
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InstalledBundleTest {
    private val app = RuntimeEnvironment.getApplication()
    private val bundleFiles = mapOf(
        "index.html" to "<html><head></head><body>Installed 24.1.0</body></html>",
        "main.js" to "console.log('24.1.0')",
    )


    @Test
    fun installedNewerBundleIsServed() {
        installBundle("24.1.0", bundleFiles)
        val webView = launchMain().get().webView
        val page = webView.served("https://localhost/index.html")!!
        assertTrue(page, page.contains("Installed 24.1.0"))
        // The served index.html is changed on the way out to carry an injected script object.
        assertTrue(page, page.contains("window.wagestream={"))
        assertTrue(webView.served("https://localhost/main.js")!!.contains("24.1.0"))
    }

    @Test
    fun bundleWithoutItsVersionFileIsNotServed() {
        installBundle("24.1.0", bundleFiles)
        // Deleting only the version file is enough for the bundle to be ignored.
        File(app.noBackupFilesDir, "versions/24.1.0/www/version").delete()
        val page = launchMain().get().webView.served("https://localhost/index.html")!!
        assertFalse(page, page.contains("Installed"))
        assertTrue(page, page.contains("<main>Paydays</main>"))
    }
}
