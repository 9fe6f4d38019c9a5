/*
 * Checks the rules behind the update check. UpdateModelResolver.toUpdateModel decides which offers
 * count as an app update against the client version 23.27.2, and
 * CurrentInstalledVersionRepository, built on the Global preferences and the default PathProvider,
 * decides which version counts as installed. A new repository is built for each check, so lock()
 * and currentVersion are read back through fresh instances.
 */
package com.prinolia.paydays.updatechecker

import androidx.core.content.edit
import com.prinolia.paydays.downloader.PathProvider
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The rules the update check rests on: which offers are updates, and which version is installed. */
@RunWith(RobolectricTestRunner::class)
class UpdateRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("Global", 0)
    private fun repository() = CurrentInstalledVersionRepository(prefs, PathProvider.Default(app))

    @Test
    fun offersThatAreNoAppUpdate() {
        val resolver = UpdateModelResolver(repository())
        // The offer has only an app part, with a url and checksum, and varies only in version.
        fun offer(version: String) = """{"app":{"version":"$version","url":"https://cdn.service.example/a.zip","checksum":"c"}}"""

        assertNotNull(resolver.toUpdateModel(offer("23.28.0"), "23.27.2").app)
        assertNull("not newer", resolver.toUpdateModel(offer("23.26.9"), "23.27.2").app)
        assertNull("unparsable", resolver.toUpdateModel(offer("next"), "23.27.2").app)
        // After lock(), a new resolver finds no app update even for a newer version.
        repository().lock()
        assertNull("locked", UpdateModelResolver(repository()).toUpdateModel(offer("23.28.0"), "23.27.2").app)
    }

    @Test
    fun aRecordedVersionCountsOnlyWhenItsBundleIsInstalled() {
        // A recorded version counts only once versions/23.28.0/www/version exists; until then the
        // repository reports 23.27.2.
        repository().currentVersion = "23.28.0"
        assertEquals("23.27.2", repository().currentVersion)

        File(app.noBackupFilesDir, "versions/23.28.0/www").mkdirs()
        File(app.noBackupFilesDir, "versions/23.28.0/www/version").writeText("23.28.0")
        assertEquals("23.28.0", repository().currentVersion)
    }
}
