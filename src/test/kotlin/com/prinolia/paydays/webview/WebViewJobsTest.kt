/*
 * Drives the main activity's WebView through its Robolectric shadow and checks what the app's
 * clients do with it. The tests cover which pages, styles and resources the WebView is served, how
 * CORS preflights are answered, which links leave the WebView, and how file-chooser results come
 * back. The two nested classes stand in for the engine's side of the file chooser. Params supplies
 * the chooser's request, and Answers records every value handed back to the callback, so the tests
 * can assert the exact sequence of answers.
 */
package com.prinolia.paydays.webview

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import com.prinolia.paydays.installBundle
import com.prinolia.paydays.launchMain
import com.prinolia.paydays.recordSentryEvents
import com.prinolia.paydays.respond
import com.prinolia.paydays.standardStatusBar
import com.prinolia.paydays.text
import com.prinolia.paydays.webRequest
import com.prinolia.paydays.withWebViewEngineStatics
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class WebViewJobsTest {
    /**
     * Opening of the script the app injects into served HTML. The tests check where it lands:
     * after the opening head in the bundled page, and just before the closing head in an installed
     * bundle.
     */
    private val script = "<script type=\"text/javascript\">window.wagestream="

    /** The file chooser's parameters as the WebView engine gives them. */
    private class Params(private val mode: Int, private vararg val types: String) : FileChooserParams() {
        override fun getMode() = mode
        override fun getAcceptTypes() = arrayOf(*types)
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(types.first())
    }

    /**
     * A null answer is recorded as null rather than skipped, so a cancelled or failed chooser
     * shows up as its own entry in values.
     */
    private class Answers : ValueCallback<Array<Uri?>> {
        val values = mutableListOf<List<Uri?>?>()
        override fun onReceiveValue(value: Array<Uri?>?) { values.add(value?.toList()) }
    }

    /**
     * Called after each test so that a status bar turned on by one test, as servesTheBundledWebApp
     * does, does not carry into the next.
     */
    @After
    fun noStatusBar() = standardStatusBar(false)

    @Test
    @Config(qualifiers = "xxhdpi")
    fun servesTheBundledWebApp() {
        standardStatusBar(true)
        val webView = launchMain().get().webView

        val page = webView.respond("https://localhost/index.html")
        assertEquals(200, page.statusCode)
        assertEquals("OK", page.reasonPhrase)
        assertEquals("text/html", page.mimeType)
        val html = page.text
        // The message argument is the whole page, so a failure shows what was actually served.
        assertTrue(html, html.startsWith("<!DOCTYPE html>\n<html>\n<head>\n$script"))
        assertTrue(html, html.contains("</script>\n\n    <meta charset=\"utf-8\">"))

        // The status bar is 24 dp high: 72 px at this density, 24 CSS px.
        val css = webView.respond("https://localhost/app.css").text
        assertTrue(css, css.contains("--safe-area-inset-top: 24px;"))
        assertTrue(css, css.contains("--safe-area-inset-bottom: 0px;"))
        assertTrue(css, css.contains("padding-top: var(--safe-area-inset-top);"))
    }

    @Test
    fun servesAnInstalledBundleWithTheScriptPlacedAndTypesSet() {
        val events = recordSentryEvents()
        // Installs version 24.0.0 before launch, so the activity serves these files in place of
        // the bundled app.
        installBundle("24.0.0", mapOf(
            "index.html" to "<html><head lang=\"en\"><title>New</title></head><body></body></html>",
            "plain/index.html" to "<p>No head</p>",
            "main.js" to "start()",
            "data.json" to "{}",
            "theme.css" to "body { color: red; }",
        ))
        val activity = launchMain().get()
        val webView = activity.webView

        val html = webView.respond("https://localhost/index.html").text
        // The title stays ahead of the script, which shows that the script goes at the end of
        // head, not right after its opening tag.
        assertTrue(html, html.startsWith("<html><head lang=\"en\"><title>New</title>$script"))
        assertTrue(html, html.endsWith("</script>\n</head><body></body></html>"))
        // This page has no head, so it is served unchanged and the fallback breadcrumb checked
        // below is recorded.
        assertEquals("<p>No head</p>", webView.respond("https://localhost/plain/index.html").text)
        assertEquals("body { color: red; }", webView.respond("https://localhost/theme.css").text)

        val js = webView.respond("https://localhost/main.js")
        assertEquals("text/javascript", js.mimeType)
        assertEquals(200, js.statusCode)
        assertEquals("start()", js.text)
        assertEquals("application/json", webView.respond("https://localhost/data.json").mimeType)

        // Sends one event, so that breadcrumbs recorded earlier are attached to it and can be read
        // back.
        activity.errorReporter.captureMessage("probe", false)
        val crumbs = events.single { it.text == "probe" }.breadcrumbs!!.map { it.message }
        assertTrue(crumbs.toString(), "No suitable place to inline plugin js found." in crumbs)
    }

    @Test
    fun answersPreflightAndServesLocalResources() {
        val webView = launchMain().get().webView

        val options = webView.respond("https://localhost/api/anything", "OPTIONS")
        assertEquals(200, options.statusCode)
        assertEquals("https://localhost", options.responseHeaders["Access-Control-Allow-Origin"])
        assertEquals("true", options.responseHeaders["Access-Control-Allow-Credentials"])
        // The header names come back as one comma-and-space list, so the list is split before
        // checking membership.
        val allowed = options.responseHeaders["Access-Control-Allow-Headers"]!!.split(", ")
        assertTrue(allowed.toString(), allowed.containsAll(listOf("Authorization", "X-Device-ID", "X-Application-Id", "prismic-ref")))
        assertTrue(options.responseHeaders["Access-Control-Allow-Methods"]!!.contains("OPTIONS"))

        val icon = webView.respond("https://localhost/localres/drawable/updating_icon.png")
        assertEquals("image/png", icon.mimeType)
        // Compares the first four bytes with the PNG signature, which shows the drawable's file
        // bytes are served.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), icon.data.readBytes().copyOf(4))
    }

    @Test
    fun linksOpenMailAndOutsidePagesAndKeepLocalPages() {
        val activity = launchMain().get()
        val webView = activity.webView
        val client = shadowOf(webView).webViewClient
        // A true result means the app handled the link itself and the WebView does not load it.
        fun open(url: String) = client.shouldOverrideUrlLoading(webView, webRequest(url))

        // Query parameters become mail extras, percent-decoded. For example, subject=Pay%20day
        // becomes "Pay day", and cc becomes a one-element array.
        assertTrue(open("mailto:help@paydays.example?subject=Pay%20day&body=Hello&cc=boss@paydays.example"))
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertArrayEquals(arrayOf("help@paydays.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Pay day", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertArrayEquals(arrayOf("boss@paydays.example"), mail.getStringArrayExtra(Intent.EXTRA_CC))

        // Pages on localhost return false and start no activity, so they stay in the WebView.
        assertFalse(open("https://localhost/payslips.html"))
        assertNull(shadowOf(activity).nextStartedActivity)

        assertTrue(open("https://www.paydays.example/help"))
        val outside = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals(Uri.parse("https://www.paydays.example/help"), outside.data)
    }

    @Test
    fun fileChooserReturnsThePickedFiles() {
        val activity = launchMain().get()
        val webView = activity.webView
        val answers = Answers()

        assertTrue(shadowOf(webView).webChromeClient.onShowFileChooser(webView, answers, Params(FileChooserParams.MODE_OPEN_MULTIPLE, "image/png", "application/pdf")))
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        assertEquals("*/*", picker.type)
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        assertArrayEquals(arrayOf("image/png", "application/pdf"), picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))

        val picked = listOf(Uri.parse("content://docs/1"), Uri.parse("content://docs/2"))
        val result = Intent().apply {
            // Several picks arrive as ClipData items, and the callback receives them in item
            // order.
            clipData = ClipData.newRawUri("files", picked[0]).apply { addItem(ClipData.Item(picked[1])) }
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result)
        assertEquals(listOf(picked), answers.values)
    }

    @Test
    fun fileChooserResultAfterTheActivityWasRecreatedIsDropped() {
        val controller = launchMain()
        val webView = controller.get().webView
        val answers = Answers()
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, answers, Params(FileChooserParams.MODE_OPEN, "image/png"))
        val picker = shadowOf(controller.get()).nextStartedActivityForResult.intent

        // After recreate, the picker's result reaches the new activity. The callback is then never
        // called at all, not even with null, so answers stays empty.
        controller.recreate()
        shadowOf(controller.get()).receiveResult(picker, Activity.RESULT_CANCELED, null)
        assertEquals(emptyList<List<Uri?>?>(), answers.values)
    }

    @Test
    fun fileChooserAnswersOnePickCancelAndMissingPicker() {
        val events = recordSentryEvents()
        val activity = launchMain().get()
        val webView = activity.webView
        val chrome = shadowOf(webView).webChromeClient
        val answers = Answers()
        val one = Uri.parse("content://docs/1")

        chrome.onShowFileChooser(webView, answers, Params(FileChooserParams.MODE_OPEN, "image/png"))
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("image/png", picker.type)
        assertFalse(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true))
        // A single pick arrives as the result intent's data, and is answered as a one-element
        // list.
        withWebViewEngineStatics { shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(one)) }

        chrome.onShowFileChooser(webView, answers, Params(FileChooserParams.MODE_OPEN, "image/png"))
        // A cancel is answered with null.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)

        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // can handle the picker intent.
        shadowOf(activity.application).checkActivities(true)
        // The call still returns true. The failure is answered with null and reported as an error
        // event instead of being thrown.
        assertTrue(chrome.onShowFileChooser(webView, answers, Params(FileChooserParams.MODE_OPEN, "image/png")))
        assertEquals(listOf(listOf(one), null, null), answers.values)
        assertTrue(events.any { it.exceptions?.any { e -> e.type == "ActivityNotFoundException" } == true })
    }
}
