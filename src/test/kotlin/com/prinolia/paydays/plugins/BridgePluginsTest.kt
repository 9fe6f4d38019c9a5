/*
 * Exercises the bridge plugins one by one through a launched MainActivity: the AppInfo literal
 * injected into the served page, status bar appearance, the in-app browser's targets, file export
 * through the FileProvider, the store review link, clipboard copy and haptic feedback. Each call
 * goes through bridge(...).callFromPage as the page would make it. idleMain then runs whatever the
 * plugin posted to the main thread before the test checks intents, files or views.
 */
package com.prinolia.paydays.plugins

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.view.HapticFeedbackConstants
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.WindowInsetsControllerCompat
import com.prinolia.paydays.installBundle
import com.prinolia.paydays.launchMain
import com.prinolia.paydays.served
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BridgePluginsTest {

    @Test
    fun appInfoLiteralCarriesAppAndDevice() {
        // Set before launch so the AppInfo literal reads these values.
        ShadowBuild.setModel("Pixel 8")
        ShadowBuild.setManufacturer("Google")
        val context = RuntimeEnvironment.getApplication()
        // The page needs a head for the script to be injected into, and the bundle version becomes
        // appVersion.
        installBundle("23.30.1", mapOf("index.html" to "<html><head></head></html>"))
        val activity = launchMain().get()

        val page = activity.webView.served("https://localhost/index.html")!!
        // Takes the text up to the first closing brace, so this parse holds only while the literal
        // has no nested objects.
        val literal = page.substringAfter("AppInfo:{").substringBefore("}")
        val fields = literal.lines().filter { ":" in it }
            .associate { it.substringBefore(":").trim() to it.substringAfter(":").trim().removeSuffix(",") }
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        assertEquals(
            mapOf(
                "wrapperVersion" to "\"${info.versionName}\"",
                "appVersion" to "\"23.30.1\"",
                "buildNumber" to "\"${info.longVersionCode}\"",
                "platform" to "\"android\"",
                "deviceId" to "\"device-1\"",
                "model" to "\"Pixel 8\"",
                "manufacturer" to "\"Google\"",
                "available" to "true",
                "applicationId" to "\"${context.packageName}\"",
                "systemVersion" to "\"${Build.VERSION.SDK_INT}\"",
                "partnership" to "\"wagestream\"",
            ),
            fields,
        )
    }

    @Test
    fun statusBarStylesSetTheLightStatusBarAppearance() {
        val activity = launchMain().get()
        val statusBar = activity.bridge<StatusBarPlugin>("StatusBar")
        // Built on each call, so it reads the window's appearance as it stands after each style.
        val appearance = { WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars }

        // Dark content means the light status bar appearance, which makes the icons dark.
        statusBar.callFromPage("styleDarkContent")
        idleMain()
        assertTrue(appearance())
        statusBar.callFromPage("styleLightContent")
        idleMain()
        assertFalse(appearance())
    }

    @Test
    fun inAppBrowserOpensTheSystemBrowser() {
        val activity = launchMain().get()
        activity.bridge<InAppBrowserPlugin>("InAppBrowser").callFromPage("open", "https://help.service.example/faq")
        idleMain()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://help.service.example/faq"), started.data)
        // Without a target the link opens as a plain VIEW intent, not a custom tab.
        assertFalse(started.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }

    @Test
    fun inAppBrowserTargets() {
        val activity = launchMain().get()
        val browser = activity.bridge<InAppBrowserPlugin>("InAppBrowser")
        // Opens the link with the given target and returns the activity it started, after checking
        // that it views that URL.
        val opened = { target: String ->
            browser.callFromPage("open", "https://help.service.example/$target", target)
            idleMain()
            shadowOf(activity).nextStartedActivity.also {
                assertEquals(Intent.ACTION_VIEW, it.action)
                assertEquals(Uri.parse("https://help.service.example/$target"), it.data)
            }
        }

        // A custom tab carries the session extra (null without a bound session).
        assertTrue(opened("inapp").hasExtra(CustomTabsIntent.EXTRA_SESSION))
        // Robolectric's device has no custom-tab provider.
        assertFalse(opened("inapp_fallback").hasExtra(CustomTabsIntent.EXTRA_SESSION))
        // "popup" also opens the system browser rather than a custom tab.
        assertFalse(opened("popup").hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }

    @Test
    fun fileExporterSharesTheFileThroughTheFileProvider() {
        forgetFileProviderRoots()
        val activity = launchMain().get()
        val exportDir = File(activity.cacheDir, "exportData").apply { mkdirs() }
        // A file left from an earlier export must be gone after this one.
        File(exportDir, "earlier.csv").writeText("old")

        val csv = "name,amount\nrent,900\n"
        // The page sends the file content Base64-encoded, along with its file name.
        activity.bridge<FileExporterPlugin>("FileExporter").callFromPage("export", Base64.encodeToString(csv.toByteArray(), Base64.DEFAULT), "report.csv")
        idleMain()

        assertEquals(listOf("report.csv"), exportDir.list()!!.toList())
        assertEquals(csv, File(exportDir, "report.csv").readText())
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        assertEquals("com.prinolia.paydays.fileprovider", uri.authority)
        // Reading the content uri back shows the provider maps it to the exported file.
        assertEquals(csv, activity.contentResolver.openInputStream(uri)!!.bufferedReader().readText())
    }

    @Test
    fun fileExporterKeepsOnlyTheFileNameOfAPath() {
        forgetFileProviderRoots()
        val activity = launchMain().get()
        // A name with a parent path is cut to its last segment, so nothing is written outside
        // exportData.
        activity.bridge<FileExporterPlugin>("FileExporter").callFromPage("export", Base64.encodeToString("x".toByteArray(), Base64.DEFAULT), "../shared_prefs/report.csv")

        assertEquals("x", File(activity.cacheDir, "exportData/report.csv").readText())
        assertFalse(File(activity.cacheDir, "shared_prefs/report.csv").exists())
    }

    @Test
    fun launchReviewOpensTheStoreReview() {
        val activity = launchMain().get()
        activity.bridge<LaunchReviewPlugin>("LaunchReview").callFromPage("rating")
        idleMain()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The review opens the store's details page for the app's package.
        assertEquals(Uri.parse("market://details?id=com.prinolia.paydays"), started.data)
    }

    @Test
    fun copyToClipBoardPutsTheTextOnTheClipboard() {
        val activity = launchMain().get()
        activity.bridge<CopyToClipBoardPlugin>("CopyToClipBoard").callFromPage("nativeCopyToClipboard", "GB29 NWBK 6016 1331 9268 19")
        idleMain()

        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // The text lands as the first item of the primary clip.
        assertEquals("GB29 NWBK 6016 1331 9268 19", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun hapticFeedbackPerformsTheNamedFeedback() {
        val activity = launchMain().get()
        val haptics = activity.bridge<HapticFeedbackPlugin>("HapticFeedback")
        // The value before any call, to compare against after an unknown name.
        val none = shadowOf(activity.webView).lastHapticFeedbackPerformed()

        haptics.callFromPage("generate", "wobble")
        idleMain()
        // An unknown feedback name performs nothing.
        assertEquals(none, shadowOf(activity.webView).lastHapticFeedbackPerformed())
        haptics.callFromPage("generate", "success")
        idleMain()
        // "success" maps to CONFIRM.
        assertEquals(HapticFeedbackConstants.CONFIRM, shadowOf(activity.webView).lastHapticFeedbackPerformed())
    }
}
