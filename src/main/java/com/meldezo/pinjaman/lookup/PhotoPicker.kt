/*
 * Gets a photo for a fragment through startActivityForResult and delivers it decoded as a
 * RotatedBitmap together with its Uri. takePhoto stores the callback and shows the choice dialog,
 * and openCamera records its target file in cameraFile. The host passes its results to
 * onActivityResult, which reads either that file or the Uri returned by the gallery. The companion
 * holds static helpers, callable from Java, for creating files, scaling, saving JPEGs to a size
 * limit and EXIF rotation.
 */
package com.meldezo.pinjaman.lookup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.preference.AppDirs
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import kotlin.math.roundToInt

/**
 * Takes a photo with the camera or picks one from the gallery for the host fragment. The host
 * must forward its onActivityResult here.
 */
class PhotoPicker<T : Fragment>(private val host: T) {

    /**
     * Set by takePhoto and kept for later results; if no callback is set, a result is still
     * decoded and then dropped.
     */
    private var callback: Callback2? = null

    /**
     * Where the camera writes the photo being taken.
     */
    private var cameraFile: File? = null

    interface Callback2 {
        fun onPhotoPicked(photo: RotatedBitmap?)
    }

    /**
     * Lets the user choose camera or gallery; the photo arrives through callback once the host
     * forwards the result.
     */
    fun takePhoto(context: Context?, callback: Callback2) {
        if (context == null) return
        this.callback = callback
        AlertDialog.Builder(context)
            .setTitle(R.string.photo_picker_title)
            .setItems(arrayOf(context.getString(R.string.photo_picker_camera), context.getString(R.string.photo_picker_gallery))) { _, which ->
                if (which == 0) openCamera(context) else openGallery()
            }
            .show()
    }

    private fun openCamera(context: Context) {
        // The millisecond timestamp gives each shot a new name, camera_<millis>.jpg, in the
        // AppDirs image folder.
        val file = File(AppDirs.imageDir, "camera_" + System.currentTimeMillis() + ".jpg")
        cameraFile = file
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera app receives a content Uri from the FileProvider for AUTHORITY, not the file
        // path, and the grant flags below let it write to that Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, AUTHORITY, file))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        host.startActivityForResult(intent, REQUEST_CAMERA)
    }

    private fun openGallery() {
        host.startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY)
    }

    /**
     * Decodes the taken or picked image and hands it to the callback. Cancelled results, other
     * request codes and images that cannot be decoded are ignored.
     */
    fun onActivityResult(context: Context?, requestCode: Int, resultCode: Int, data: Intent?) {
        // Every forwarded result comes through here, so the request-code check below ignores
        // results that belong to other requests.
        if (context == null || resultCode != Activity.RESULT_OK) return
        val uri: Uri
        val bitmap: Bitmap?
        when (requestCode) {
            REQUEST_CAMERA -> {
                // Null when openCamera has not run on this instance.
                val file = cameraFile ?: return
                uri = Uri.fromFile(file)
                bitmap = BitmapFactory.decodeFile(file.path)
            }
            REQUEST_GALLERY -> {
                uri = data?.data ?: return
                // When openInputStream returns null, bitmap stays null; use closes the stream
                // after decoding.
                bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            }
            else -> return
        }
        if (bitmap != null) {
            callback?.onPhotoPicked(RotatedBitmap(uri, bitmap))
        }
    }

    companion object {
        private const val REQUEST_CAMERA = 101
        private const val REQUEST_GALLERY = 102
        /**
         * Must match the authority of the FileProvider declared in the manifest; otherwise
         * getUriForFile throws IllegalArgumentException.
         */
        private const val AUTHORITY = "com.meldezo.pinjaman.fileprovider"

        /**
         * Creates the file and its missing folders; false when it cannot be created.
         */
        @JvmStatic
        fun createFile(file: File): Boolean {
            return try {
                // mkdirs returns false when the folders already exist, so its result is ignored
                // and createNewFile reports what happened.
                file.parentFile?.mkdirs()
                file.exists() || file.createNewFile()
            } catch (e: IOException) {
                false
            }
        }

        /**
         * Scales the bitmap down, keeping its aspect ratio, to the smallest size that still covers
         * minWidth x minHeight. A bitmap already that small is returned as it is.
         */
        @JvmStatic
        fun compressBitmap(bitmap: Bitmap?, minWidth: Int, minHeight: Int): Bitmap {
            // A null bitmap throws IllegalArgumentException, even though the parameter type allows
            // null.
            val source = requireNotNull(bitmap)
            // The larger ratio is used so that both sides stay at or above the minimum: 4000x3000
            // with 1000x1000 gives max(0.25, 0.333) = 0.333, which scales to 1333x1000.
            val scale = maxOf(minWidth.toFloat() / source.width, minHeight.toFloat() / source.height)
            // A scale of 1 or more would enlarge the image, so the same bitmap object is returned
            // instead.
            if (scale >= 1f) return source
            return Bitmap.createScaledBitmap(source, (source.width * scale).roundToInt(), (source.height * scale).roundToInt(), true)
        }

        /**
         * Writes the bitmap as JPEG, lowering the quality in steps of 10 until it fits in maxKb
         * kilobytes (or the quality reaches 10).
         */
        @JvmStatic
        fun saveBitmap(bitmap: Bitmap, file: File, maxKb: Long) {
            var quality = 100
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes)
            // maxKb * 1024 gives the limit in bytes, so maxKb 200 allows 204,800 bytes; if quality
            // 10 is still too large, that output is written anyway.
            while (bytes.size() > maxKb * 1024 && quality > 10) {
                quality -= 10
                bytes.reset()
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes)
            }
            // Replaces the whole file; an IOException from writing is not caught here.
            file.writeBytes(bytes.toByteArray())
        }

        /**
         * The rotation in degrees that the image's EXIF orientation asks for; 0 when it has none or
         * cannot be read.
         */
        @JvmStatic
        fun getExifRotation(path: String): Int {
            // ExifInterface throws IOException when the file cannot be read, and that case counts
            // as no rotation.
            val orientation = try {
                ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } catch (e: IOException) {
                ExifInterface.ORIENTATION_NORMAL
            }
            return when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        }

        @JvmStatic
        fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
            // Rotating about the origin works because createBitmap recomputes the bounds of the
            // transformed image; filter true smooths the pixels.
            val matrix = Matrix()
            matrix.postRotate(degrees.toFloat())
            // Returns a new bitmap; for 90 or 270 degrees its width and height are swapped.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }
}
