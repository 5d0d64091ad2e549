/*
 * Each public entry point starts one picker or task and reports to the matching
 * CommonUtilModuleDelegate send method. Camera and single-image album go through SelectPicHandler,
 * kept in picHandler so onActivityResult can forward to it. Multi-image and video album launch a
 * system GET_CONTENT intent; its callback waits in pendingAlbum until the result, when the picked
 * items are copied into the cache as file paths. Saving to the gallery and QR generation run at
 * once and always report, with false or an empty path on failure. Only one album callback is held,
 * so a new album request replaces an unanswered one.
 */
package com.meta.common.ui.activity.base

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.databinding.ViewDataBinding
import com.lannelix.unity.bridge.utils.CommonUtilModuleDelegate
import com.lannelix.unity.framework.BaseUnityActivity
import com.meta.common.widget.SelectPicHandler
import com.meta.core.base.BaseApiService
import com.meta.core.base.BaseViewModel
import com.meta.qrcode.core.BGAQRCodeUtil
import java.io.File
import java.io.FileOutputStream

/**
 * Activity base that serves Unity's media commands: camera, album (single image, several images,
 * video), saving a file to the gallery and generating a QR code image. Results go back to Unity
 * through [CommonUtilModuleDelegate].
 */
abstract class BaseSupportMediaActivity<VM : BaseViewModel<VB, API>, VB : ViewDataBinding, API : BaseApiService> :
    BaseUnityActivity<VM, VB, API>() {

    /**
     * Each pickWith call replaces this, so onActivityResult reaches the latest handler.
     */
    private var picHandler: SelectPicHandler? = null
    /**
     * Set by openSystemAlbum and cleared once its result is delivered.
     */
    private var pendingAlbum: ((List<String>) -> Unit)? = null

    /**
     * Success and failure both end in onPicked; a failure or a null path arrives as an empty
     * string.
     */
    private fun pickWith(isCrop: Boolean, cropType: Int, onPicked: (String) -> Unit): SelectPicHandler {
        val handler = SelectPicHandler(this)
        handler.setCropEnabled(isCrop)
        handler.setCropType(cropType)
        handler.setListener(object : SelectPicHandler.SelectPicListener {
            override fun onSelectSuccess(file: File?, imagePath: String?, uri: Uri?, selectSource: Int) {
                onPicked(imagePath ?: "")
            }

            override fun onSelectFailed(error: String?) {
                onPicked("")
            }
        })
        picHandler = handler
        return handler
    }

    fun openCamera(isCrop: Boolean, cropType: Int, isCompress: Boolean, quality: Int, extra: String) {
        // sendCameraResult gets the path, or an empty string when nothing was picked.
        pickWith(isCrop, cropType) { CommonUtilModuleDelegate.getInstance().sendCameraResult(it, extra) }.takePhoto()
    }

    fun openSingleImageAlbum(
        mediaType: Int, isCrop: Boolean, cropType: Int, isCompress: Boolean, quality: Int,
        isContainGif: Boolean, callSource: Int, extra: String
    ) {
        pickWith(isCrop, cropType) {
            // An empty path becomes an empty list, so the delegate never receives a list holding
            // an empty string.
            CommonUtilModuleDelegate.getInstance()
                .sendAlbumResult(if (it.isEmpty()) emptyList() else listOf(it), mediaType, callSource, extra)
        }.openGallery2()
    }

    fun openMultiImageAlbum(
        mediaType: Int, maxCount: Int, isCompress: Boolean, quality: Int, isContainGif: Boolean,
        callSource: Int, extra: String
    ) {
        // The system picker has no count limit, so take keeps the first maxCount paths afterwards.
        openSystemAlbum("image/*", true) { paths ->
            CommonUtilModuleDelegate.getInstance()
                .sendAlbumResult(paths.take(maxCount), mediaType, callSource, extra)
        }
    }

    fun openVideoAlbum(mediaType: Int, maxFileSize: Int, maxDuration: Int, callSource: Int, extra: String) {
        openSystemAlbum("video/*", false) { paths ->
            val size = paths.firstOrNull()?.let { File(it).length() } ?: 0L
            CommonUtilModuleDelegate.getInstance()
                .sendVideoAlbumResult(paths, mediaType, size.toString(), callSource, extra)
        }
    }

    private fun openSystemAlbum(type: String, multiple: Boolean, onResult: (List<String>) -> Unit) {
        // Stored before launching so onActivityResult can find it.
        pendingAlbum = onResult
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType(type)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
        startActivityForResult(intent, REQUEST_SYSTEM_ALBUM)
    }

    /** Copies each picked content uri into the cache so Unity gets plain file paths. */
    private fun copyToCache(uris: List<Uri>): List<String> = uris.mapIndexedNotNull { i, uri ->
        try {
            // The current time plus the index keeps names from one pick apart.
            val out = File(cacheDir, "album_${System.currentTimeMillis()}_$i")
            // Any failure opening or copying an item drops just that item, so the result can be
            // shorter than the selection.
            contentResolver.openInputStream(uri)?.use { input -> out.outputStream().use { input.copyTo(it) } }
            out.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SYSTEM_ALBUM) {
            val uris = ArrayList<Uri>()
            if (resultCode == RESULT_OK && data != null) {
                val clip = data.clipData
                // A multiple selection arrives in clipData; a single pick may only set data, so
                // both are read.
                if (clip != null) for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
                else data.data?.let { uris.add(it) }
            }
            // Runs even on cancel, with an empty list, so the delegate always gets an answer;
            // clearing afterwards stops a later result from reusing it.
            pendingAlbum?.invoke(copyToCache(uris))
            pendingAlbum = null
            return
        }
        // Any other request code goes to the current SelectPicHandler, if one exists.
        picHandler?.onActivityResult(requestCode, resultCode, data)
    }

    /** Copies the file at [path] into the shared gallery: [type] 1 is a video, anything else an image. */
    fun saveFileToStorage(path: String, type: Int) {
        val file = File(path)
        var saved = false
        if (file.isFile) {
            val collection = if (type == 1) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                // The MIME type follows type alone: video/mp4 for 1, image/png otherwise.
                put(MediaStore.MediaColumns.MIME_TYPE, if (type == 1) "video/mp4" else "image/png")
            }
            try {
                // saved is set only after the copy block returns; any exception before that leaves
                // it false.
                contentResolver.insert(collection, values)?.let { uri ->
                    contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
                    saved = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Reported in every case, including a path that is not a file.
        CommonUtilModuleDelegate.getInstance().sendSaveFileResult(saved)
    }

    /** Writes a QR code of [content], [size] pixels wide, as a PNG to [filePath]. */
    fun generateQrCode(content: String, size: Int, filePath: String) {
        var result = ""
        try {
            // result becomes filePath only after the write returns without an exception; otherwise
            // it stays empty.
            val bitmap = BGAQRCodeUtil.syncEncodeQRCode(content, size)
            if (bitmap != null) {
                // Parent directories are created first so FileOutputStream can open the path.
                File(filePath).parentFile?.mkdirs()
                FileOutputStream(filePath).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                result = filePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        CommonUtilModuleDelegate.getInstance().sendQrCodeResult(result)
    }

    companion object {
        private const val REQUEST_SYSTEM_ALBUM = 0x3a1
    }
}
