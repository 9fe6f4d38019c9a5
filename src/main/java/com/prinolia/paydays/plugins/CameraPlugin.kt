/*
 * Lets a web page in a WebView take a photo with the camera or pick one from the gallery, and
 * hands it back as a Base64 JPEG string. The page calls the injected getPicture, which stores its
 * two callbacks on window._Camera and calls getNativePicture. The camera path first checks the
 * CAMERA permission and keeps the options in fields while the request is on screen. Each path
 * stores PhotoOutputSettings and then launches an activity through launchers registered at
 * construction. Their result callbacks decode the image, rotate it (gallery only), scale it,
 * compress it and call successCallback, or call errorCallback on a cancel or a missing result.
 * Platform calls go through StaticCallsWrapper, which the constructor lets a caller replace.
 */
package com.prinolia.paydays.plugins

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CameraPlugin(
    private val activity: ComponentActivity,
    private val webView: WebView,
    handlerProvider: () -> Handler,
    private val staticCallsWrapper: StaticCallsWrapper = StaticCallsWrapper.Default(activity),
): Plugin(handlerProvider) {
    /**
     * Builds the JavaScript object name window._Camera and is the log tag in exifOrientation.
     */
    override val name = "Camera"

    /**
     * Written just before each launch and read when the result arrives; it is never cleared, so a
     * result always uses the settings of the latest request.
     */
    private var photoOutputSettings: PhotoOutputSettings? = null
    /**
     * These three hold the camera options only while the permission dialog is open; the permission
     * callback reads them and resets them to null.
     */
    private var targetWidth: Int? = null
    private var targetHeight: Int? = null
    private var cameraDirection: Int? = null

    /**
     * When the permission is already granted, the camera opens at once and the fields are left
     * untouched.
     */
    private fun askCameraPermission(targetWidth: Int, targetHeight: Int, cameraDirection: Int) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            this.targetWidth = targetWidth
            this.targetHeight = targetHeight
            this.cameraDirection = cameraDirection
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            getCameraPicture(targetWidth, targetHeight, cameraDirection)
        }
    }

    /** Rotates the image by the orientation the content provider reports for it. */
    private fun rotateBitmap(input: Bitmap, uri: Uri): Bitmap {
        // Asks the content provider for the "orientation" column of the picked image. A missing
        // cursor, an empty cursor or a missing column all give 0, which rotates by nothing.
        val projection = arrayOf("orientation")
        val cursor = activity.contentResolver.query(uri, projection, null, null, null)
        val orientation = if (cursor != null && cursor.moveToFirst()) {
            val columnIndex = cursor.getColumnIndex(projection[0])
            if (columnIndex >= 0) cursor.getInt(columnIndex) else 0
        } else 0
        cursor?.close()
        Log.d("tryOrientation", "$orientation")
        val matrix = Matrix()
        matrix.setRotate(orientation.toFloat())
        // With 90 or 270 the width and height swap, so a 4000x3000 picture becomes 3000x4000.
        return Bitmap.createBitmap(input, 0, 0, input.width, input.height, matrix, true)
    }

    /**
     * Sets up the page-side API. Options left undefined fall back to -1 for both sizes, the back
     * camera and the camera source. The callbacks live on the shared object, so a second
     * getPicture call before the first result replaces the first call's callbacks.
     */
    override fun asJavascriptExpression() = """
        (function () {
            window._$name.PictureSourceType = {
                PHOTOLIBRARY: $GALLERY_SOURCE_ID,
                CAMERA: $CAMERA_SOURCE_ID,
                SAVEDPHOTOALBUM: 0
            };
            window._$name.DestinationType = {
                DATA_URL: 0,
                FILE_URI: 1
            };
            window._$name.EncodingType = {
                JPEG: 0,
                PNG: 1
            };
            window._$name.MediaType = {
                PICTURE: 0,
                VIDEO: 1,
                ALLMEDIA: 2
            };
            window._$name.PopoverArrowDirection = {
                ARROW_UP: 1,
                ARROW_DOWN: 2,
                ARROW_LEFT: 4,
                ARROW_RIGHT: 8,
                ARROW_ANY: 15
            };
            window._$name.Direction = {
                BACK: ${CameraDirection.CAMERA_DIRECTION_BACK.value},
                FRONT: ${CameraDirection.CAMERA_DIRECTION_FRONT.value}
            };
            window._$name.getPicture = function (successCallback, errorCallback, options) {
                options = options || {};
                const getValue = function getValue (value, defaultValue) {
                    return value === undefined ? defaultValue : value;
                };

                const targetWidth = getValue(options.targetWidth, -1);
                const targetHeight = getValue(options.targetHeight, -1);
                const cameraDirection = getValue(options.cameraDirection, this.Direction.BACK);
                const sourceType = getValue(options.sourceType, this.PictureSourceType.CAMERA);

                window._$name.successCallback = successCallback;
                window._$name.errorCallback = errorCallback;
                window._$name.getNativePicture(targetWidth, targetHeight, cameraDirection, sourceType);
            };
            return window._$name;
        })()
        """.trimIndent()

    override fun javascriptInterface(): Plugin = this

    @JavascriptInterface
    fun getNativePicture(targetWidth: Int, targetHeight: Int, cameraDirection: Int, sourceType: Int) {
        // Only CAMERA_SOURCE_ID opens the camera; every other value, including SAVEDPHOTOALBUM (0)
        // and unknown numbers, opens the gallery.
        if (sourceType == CAMERA_SOURCE_ID) askCameraPermission(targetWidth, targetHeight, cameraDirection)
        else getGalleryPicture(targetWidth, targetHeight)
    }

    /** Callback after asking the user for permission to use the camera. */
    private var cameraPermissionLauncher = activity.registerForActivityResult(RequestPermission()) { isGranted ->
        if (isGranted) {
            // Null fields fall back to 0. A size of 0 counts as "not given" in resize, just like
            // -1.
            getCameraPicture(targetWidth ?: 0, targetHeight ?: 0, cameraDirection ?: 0)
            targetWidth = null
            targetHeight = null
            cameraDirection = null
        } else abortPhotoUpload()
    }

    private fun getGalleryPicture(targetWidth: Int, targetHeight: Int) {
        // Gallery pictures carry no camera direction, so UNKNOWN is stored.
        photoOutputSettings = PhotoOutputSettings(
            targetWidth = targetWidth,
            targetHeight = targetHeight,
            cameraDirection = CameraDirection.CAMERA_DIRECTION_UNKNOWN,
        )
        startGallery.launch(staticCallsWrapper.imageSelectionIntent)
    }

    private fun getCameraPicture(targetWidth: Int, targetHeight: Int, cameraDirection: Int) {
        // CameraDirection.valueOf turns the number from the page into the enum that decides the
        // front-camera extras.
        val settings = PhotoOutputSettings(
            targetWidth = targetWidth,
            targetHeight = targetHeight,
            cameraDirection = CameraDirection.valueOf(cameraDirection)
        )
        // In Default, the getter returns a fresh intent on every read, so the front-camera extras
        // never carry over to a later request.
        val cameraIntent = staticCallsWrapper.imageCaptureIntent.apply {
            if (settings.cameraDirection == CameraDirection.CAMERA_DIRECTION_FRONT) putFrontCameraExtras()
        }
        // Stored before the launch so the result callback finds them when the camera returns.
        photoOutputSettings = settings
        try {
            startCamera.launch(cameraIntent)
        } catch (e: ActivityNotFoundException) {
            // No app is available to take the picture, so the page is told at once.
            abortPhotoUpload()
        }
    }

    /** Extras that different camera apps read to open the front camera. */
    private fun Intent.putFrontCameraExtras() {
        putExtra("android.intent.extras.CAMERA_FACING", 1)
        putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
        putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
    }

    /** Callback after having taken a picture with the camera.  May be unused depending on the outcome. */
    private val startCamera = activity.registerForActivityResult(staticCallsWrapper.activityResultContract) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Without EXTRA_OUTPUT, the capture intent returns only a thumbnail bitmap under
            // "data". Missing extras or a missing thumbnail report an error to the page.
            val extras = result.data?.extras ?: return@registerForActivityResult abortPhotoUpload()
            // The thumbnail is scaled by resize like any other picture; it gets no rotation step.
            val bitmap =
                extras.getParcelable<Bitmap>("data") ?: return@registerForActivityResult abortPhotoUpload()
            resizeAndReturnPhotoToWebView(bitmap)
        } else abortPhotoUpload()
    }

    /** Callback after having selected a picture from the library.  May be unused depending on the outcome. */
    private val startGallery = activity.registerForActivityResult(staticCallsWrapper.activityResultContract) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A GET_CONTENT result carries the picked image as a content URI in the intent's data.
            val imageUri = result.data?.data ?: return@registerForActivityResult abortPhotoUpload()
            @Suppress("DEPRECATION")
            val bitmap = MediaStore.Images.Media.getBitmap(activity.contentResolver, imageUri)
            // The orientation comes from the provider's column; if none is reported, the bitmap
            // stays upright as decoded.
            val rotatedBitmap = rotateBitmap(bitmap, imageUri)
            // createBitmap may return the same instance when no rotation is applied
            if (rotatedBitmap !== bitmap) bitmap.recycle()
            // Rotation is done before scaling so that the target sizes apply to the upright width
            // and height.
            processGallerySelection(rotatedBitmap)
        } else abortPhotoUpload()
    }

    private fun resizeAndReturnPhotoToWebView(bitmap: Bitmap) {
        // Throws when no launch has stored settings.
        val size = photoOutputSettings ?: throw IllegalArgumentException("Camera settings should be set before taking a picture.")
        // Scaling to the bitmap's own size gives back the same instance, which must stay usable.
        val resizedImage = bitmap.resize(size.targetWidth, size.targetHeight).also { if (it !== bitmap) bitmap.recycle() }
        // Default hands out a new buffer on each read; apply keeps that one instance so
        // toByteArray reads what compress wrote. The JPEG quality is 90 out of 100.
        val bytes = staticCallsWrapper.byteArrayOutputStream.apply {
            resizedImage.compress(CompressFormat.JPEG, 90, this)
            resizedImage.recycle()
        }.toByteArray()
        // Base64 text uses only letters, digits, +, / and =, so it sits safely inside the
        // single-quoted JavaScript literal.
        webView.evaluateJavascript("window._$name.successCallback('${staticCallsWrapper.encodeToBase64String(bytes)}')", null)
    }

    private fun processGallerySelection(selectedImage: Bitmap?) {
        // A null image reports an error to the page instead of a picture.
        if (selectedImage == null) return abortPhotoUpload()
        resizeAndReturnPhotoToWebView(selectedImage)
    }

    private fun abortPhotoUpload() {
        // Every failure path calls the error callback with no arguments, so the page gets no
        // reason.
        webView.evaluateJavascript("window._$name.errorCallback()", null)
    }

    /**
     * Returns null when reading the EXIF data fails with IOException. A null stream throws
     * IllegalArgumentException, which this catch does not handle, so it reaches the caller.
     */
    private fun exifOrientation(photoUri: Uri): Int? = try {
        activity.contentResolver.openInputStream(photoUri)?.let { inputStream ->
            staticCallsWrapper.exifOrientation(inputStream)
        } ?: throw IllegalArgumentException("Input stream unexpectedly null.")
    } catch (e: IOException) {
        Log.e(name, "Obtaining exif failed")
        null
    }

    /**
     * In Default, matrix is a new identity matrix on each read, so postRotate starts from zero and
     * angles never add up across calls.
     */
    private fun rotateImage(source: Bitmap, angle: Float) = staticCallsWrapper.matrix.run {
        postRotate(angle)
        staticCallsWrapper.createBitmap(source, 0, 0, source.width, source.height, this, true)
    }

    /**
     * Only the three rotation tags turn the bitmap. Normal, flipped, transposed, unknown or null
     * orientations give back the same instance.
     */
    private fun Bitmap.rotateByOrientation(orientation: Int?): Bitmap = when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(this, 90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(this, 180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(this, 270f)
        else -> this
    }

    /**
     * A portrait 3000x4000 with target 800x800 has ratio 0.75 < 1.0, so it takes the last branch
     * and becomes 800x1066. With width 800 and height -1, a 4000x3000 picture becomes 800x600;
     * with width -1 and height 600 it also becomes 800x600. Note that && binds tighter than ||.
     */
    private fun Bitmap.resize(targetWidth: Int, targetHeight: Int) = with(staticCallsWrapper) {
        // Keeps the aspect ratio and scales so one side matches the target and the other is at
        // least as large. For example, 4000x3000 with target 800x800 gives ratio 1.333 ≥ 1.0, so
        // the result is 1066x800. A side left out of the options (-1) follows the other one, and
        // with neither the picture keeps its size.
        val targetSize = if (targetWidth <= 0 && targetHeight <= 0) listOf(width, height)
            else if (targetWidth <= 0 || targetHeight > 0 && width / height.toFloat() >= targetWidth / targetHeight.toFloat()) listOf((targetHeight * (width / height.toFloat())).toInt(), targetHeight)
            else listOf(targetWidth, (targetWidth / (width / height.toFloat())).toInt())
        // Any fraction from the size math is cut off by toInt, not rounded.
        scaleBitmap(targetSize[0], targetSize[1])
    }

    /**
     * Wraps the platform and library calls this class makes. The class reaches them only through
     * this interface, using the instance given to the constructor.
     */
    interface StaticCallsWrapper {
        val activityResultContract: ActivityResultContract<Intent, ActivityResult>
        val timestamp: String
        val imageCaptureIntent: Intent
        val imageSelectionIntent: Intent
        fun fileUri(pictureFile: File): Uri
        @Throws(IOException::class)
        fun temporaryFile(prefix: String, suffix: String, directory: File): File
        @Throws(IOException::class)
        fun uriToBitmap(imageUri: Uri): Bitmap
        @Throws(IOException::class)
        fun exifOrientation(inputStream: InputStream): Int
        fun Bitmap.scaleBitmap(resizedWidth: Int, resizedHeight: Int): Bitmap
        fun encodeToBase64String(byteArray: ByteArray): String
        val byteArrayOutputStream: ByteArrayOutputStream
        val matrix: Matrix
        fun createBitmap(source: Bitmap, x: Int, y: Int, width: Int, height: Int, matrix: Matrix, filter: Boolean): Bitmap
        class Default(private val activity: Activity): StaticCallsWrapper {
            override val activityResultContract = StartActivityForResult()
            override val timestamp: String
                get() = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.UK).format(Date())
            override val imageCaptureIntent: Intent
                get() = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            override val imageSelectionIntent: Intent
                get() = Intent(
                    Intent.ACTION_GET_CONTENT,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ).apply {
                    type = "image/*"
                }
            /**
             * FileProvider throws IllegalArgumentException if the file is not under a path
             * configured for this authority.
             */
            override fun fileUri(pictureFile: File): Uri = FileProvider.getUriForFile(
                activity,
                "com.prinolia.paydays.fileprovider",
                pictureFile
            )
            @Throws(IOException::class)
            override fun temporaryFile(prefix: String, suffix: String, directory: File): File {
                // createTempFile inserts generated characters between the prefix and the suffix to
                // keep the name unique.
                return File.createTempFile(prefix, suffix, directory)
            }

            @Throws(IOException::class)
            override fun uriToBitmap(imageUri: Uri): Bitmap = if (Build.VERSION.SDK_INT < 28) {
                @Suppress("DEPRECATION")
                MediaStore.Images.Media.getBitmap(activity.contentResolver, imageUri)
            } else {
                val source = ImageDecoder.createSource(activity.contentResolver, imageUri)
                ImageDecoder.decodeBitmap(source)
            }

            @Throws(IOException::class)
            override fun exifOrientation(inputStream: InputStream) = ExifInterface(inputStream)
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            /**
             * With filter true the scaling smooths the result. When the size is unchanged, the
             * same instance can come back.
             */
            override fun Bitmap.scaleBitmap(resizedWidth: Int, resizedHeight: Int) =
                Bitmap.createScaledBitmap(this, resizedWidth, resizedHeight, true)
            /**
             * Base64.DEFAULT wraps its output with a newline every 76 characters; those are the
             * line breaks escaped below.
             */
            override fun encodeToBase64String(byteArray: ByteArray): String = Base64
                .encodeToString(byteArray, Base64.DEFAULT)
                // Line breaks are escaped so the string can be placed in a JavaScript string literal.
                .replace("\n", "\\\n")
            /**
             * A new buffer on every read, so one photo's bytes never mix with another's.
             */
            override val byteArrayOutputStream
                get() = ByteArrayOutputStream()
            /**
             * A fresh identity matrix on every read; rotateImage depends on this.
             */
            override val matrix get() = Matrix()
            override fun createBitmap(
                source: Bitmap,
                x: Int,
                y: Int,
                width: Int,
                height: Int,
                matrix: Matrix,
                filter: Boolean
            ): Bitmap {
                return Bitmap.createBitmap(source, x, y, width, height, matrix, filter)
            }
        }
    }
}

/**
 * Must match PictureSourceType.CAMERA in the injected script, since getNativePicture compares the
 * page's number with it.
 */
private const val CAMERA_SOURCE_ID = 1
/**
 * Written into the script as PictureSourceType.PHOTOLIBRARY; the Kotlin side routes any non-camera
 * value to the gallery anyway.
 */
private const val GALLERY_SOURCE_ID = 0
