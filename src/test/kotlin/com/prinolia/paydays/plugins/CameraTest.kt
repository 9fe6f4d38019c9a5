/*
 * Tests CameraPlugin through the WebView's `_Camera` interface. Each test calls getNativePicture,
 * then acts as the permission screen, camera or gallery by answering the next activity the plugin
 * started for a result, and reads the script the plugin evaluated on the page. answer idles the
 * main looper before and after the result so the plugin's posted work runs. pictureSize decodes
 * the Base64 JPEG from the successCallback script to check its size. Each request must be answered
 * before the next is made, since answer takes whichever activity was started next.
 */
package com.prinolia.paydays.plugins

import android.Manifest.permission.CAMERA
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import android.webkit.WebView
import com.prinolia.paydays.R
import com.prinolia.paydays.launchMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory

@RunWith(RobolectricTestRunner::class)
class CameraTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own freshly launched
     * activity, WebView and plugin.
     */
    private val activity = launchMain().get()
    private val webView = activity.findViewById<WebView>(R.id.main_webview)
    private val camera = shadowOf(webView).getJavascriptInterface("_Camera") as CameraPlugin


    /** The person answers the system's camera permission screen. */
    private fun answerPermission(granted: Boolean) {
        // On a refusal the permission is left as it was, so the plugin's own check still finds it
        // denied.
        if (granted) shadowOf(activity.application).grantPermissions(CAMERA)
        // The permission request arrives as a started-for-result intent, and the reply carries the
        // names and results extras.
        val request = answer(RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(CAMERA))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(if (granted) PERMISSION_GRANTED else PERMISSION_DENIED)))
        // Ensures the plugin asked for permission first instead of opening the camera directly.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.action)
    }

    /** The camera or gallery app the plugin opened answers; gives the intent it was opened with. */
    private fun answer(resultCode: Int, data: Intent?): Intent {
        // Idles first so the plugin's posted launch has happened before the started activity is
        // read.
        webView.page()
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, resultCode, data)
        // Idles again so the script the plugin posts after handling the result reaches the page.
        webView.page()
        return started.intent
    }

    /**
     * The camera's answer is a blank Bitmap under the "data" extra, so only its width and height
     * matter.
     */
    private fun captured(width: Int, height: Int) = Intent().putExtra("data", Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))

    /** The JPEG the page's successCallback received, as width x height. */
    private fun pictureSize(): Pair<Int, Int> {
        val js = webView.page()!!
        assertTrue(js, js.startsWith("window._Camera.successCallback('"))
        // The Base64 text sits between "('" and "')". Backslash-newline pairs, the line
        // continuations inside the string literal, are removed before decoding.
        val bytes = Base64.decode(js.substringAfter("('").substringBefore("')").replace("\\\n", ""), Base64.DEFAULT)
        // Bytes are masked to 0..255 because Kotlin's Byte is signed. 0xFF 0xD8 is the marker
        // every JPEG starts with.
        assertEquals(listOf(0xFF, 0xD8), bytes.take(2).map { it.toInt() and 0xFF })
        val picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        return picture.width to picture.height
    }

    @Test
    fun takesAPicture() {
        shadowOf(activity.application).grantPermissions(CAMERA)
        camera.getNativePicture(50, 50, 0, 1)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, answer(RESULT_OK, captured(200, 100)).action)
        // The 200x100 picture in a 50x50 box becomes 100x50. The scale is 0.5, the larger of
        // 50/200 and 50/100, so both sides still cover the box.
        assertEquals(100 to 50, pictureSize())

        // Sizes left out of the options (-1): the picture keeps its size, or follows the side given.
        camera.getNativePicture(-1, -1, 0, 1)
        answer(RESULT_OK, captured(200, 100))
        assertEquals(200 to 100, pictureSize())
        // Width alone is given: 200x100 scaled to 50 wide keeps its 2:1 ratio and comes back as
        // 50x25.
        camera.getNativePicture(50, -1, 0, 1)
        answer(RESULT_OK, captured(200, 100))
        assertEquals(50 to 25, pictureSize())
    }

    @Test
    fun asksForTheCameraAndHandlesRefusals() {
        // The permission starts denied, so the plugin has to show the dialog.
        shadowOf(activity.application).denyPermissions(CAMERA)
        camera.getNativePicture(50, 50, 1, 1)
        answerPermission(granted = false)
        assertEquals("window._Camera.errorCallback()", webView.page())

        // Granted in the dialog: the front camera opens for the size asked before the dialog.
        camera.getNativePicture(50, 50, 1, 1)
        answerPermission(granted = true)
        // A third argument of 1 adds the front-camera extra to the capture intent.
        assertTrue(answer(RESULT_OK, captured(100, 200)).getBooleanExtra("android.intent.extra.USE_FRONT_CAMERA", false))
        // 100x200 in a 50x50 box scales by 0.5, the larger of 50/100 and 50/200, giving 50x100.
        assertEquals(50 to 100, pictureSize())

        // The permission granted in the dialog above still holds, so the camera opens straight
        // away. Cancelling it with no data reports an error.
        camera.getNativePicture(50, 50, 0, 1)
        answer(RESULT_CANCELED, null)
        assertEquals("window._Camera.errorCallback()", webView.page())
    }

    @Test
    fun picksFromTheGallery() {
        // Robolectric's MediaStore serves a picked picture at the size hinted for its address.
        Robolectric.setupContentProvider(Photos::class.java, "photos")
        // Both addresses are served by Photos, which tells them apart by their last path segment.
        val turned = Uri.parse("content://photos/turned")
        val plain = Uri.parse("content://photos/plain")
        // Both addresses get the same stored size, so only the reported orientation differs
        // between them.
        ShadowBitmapFactory.provideWidthAndHeightHints(turned, 40, 20)
        ShadowBitmapFactory.provideWidthAndHeightHints(plain, 40, 20)
        // A fourth argument of 0 makes the plugin open the gallery (ACTION_GET_CONTENT) instead of
        // the camera.
        camera.getNativePicture(10, 10, 0, 0)
        val intent = answer(RESULT_OK, Intent().setData(turned))
        assertEquals(Intent.ACTION_GET_CONTENT, intent.action)
        // 40x20 as stored, 20x40 once turned by its orientation, then 10 wide.
        assertEquals(10 to 20, pictureSize())

        // A picture whose provider reports no orientation is returned as it is.
        camera.getNativePicture(40, 20, 0, 0)
        // A 40x20 picture asked for at 40x20 with no orientation needs neither turning nor
        // scaling.
        answer(RESULT_OK, Intent().setData(plain))
        assertEquals(40 to 20, pictureSize())
    }

    /** A gallery's pictures: "turned" reports orientation 90, others no orientation column. */
    class Photos : ContentProvider() {
        override fun onCreate() = true
        /**
         * The projection is ignored. "turned" returns one row whose orientation column holds 90.
         * Every other address returns only a _display_name column, so no orientation is found.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            if (uri.lastPathSegment == "turned") MatrixCursor(arrayOf("orientation")).apply { addRow(arrayOf(90)) }
            else MatrixCursor(arrayOf("_display_name")).apply { addRow(arrayOf("plain.png")) }
        /**
         * Every address reports a PNG type.
         */
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
