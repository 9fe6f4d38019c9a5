package com.prinolia.paydays.webview

import android.content.Context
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

    /** A bundle under the versions store, recorded as the current version before the app starts. */
    private fun install(version: String, complete: Boolean = true) {
        val www = File(app.noBackupFilesDir, "versions/$version/www").apply { mkdirs() }
        if (complete) File(www, "version").writeText(version)
        File(www, "index.html").writeText("<html><head></head><body>Installed $version</body></html>")
        File(www, "main.js").writeText("console.log('$version')")
        app.getSharedPreferences("Global", Context.MODE_PRIVATE).edit().putString("version", version).commit()
    }

    @Test
    fun installedNewerBundleIsServed() {
        install("24.1.0")
        val webView = launchMain().get().webView
        val page = webView.served("https://localhost/index.html")!!
        assertTrue(page, page.contains("Installed 24.1.0"))
        assertTrue(page, page.contains("window.wagestream={"))
        assertTrue(webView.served("https://localhost/main.js")!!.contains("24.1.0"))
    }

    @Test
    fun bundleWithoutItsVersionFileIsNotServed() {
        install("24.1.0", complete = false)
        val page = launchMain().get().webView.served("https://localhost/index.html")!!
        assertFalse(page, page.contains("Installed"))
        assertTrue(page, page.contains("<main>Paydays</main>"))
    }
}
