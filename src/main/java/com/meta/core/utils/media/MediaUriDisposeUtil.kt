/*
 * Writes a stream into shared storage through MediaStore. It picks the collection and standard
 * folder from the type, inserts a row, copies the bytes into that row's output stream and returns
 * the content uri as text.
 */
package com.meta.core.utils.media

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import java.io.InputStream

object MediaUriDisposeUtil {
    /**
     * Saves the stream as a new shared media file (type 1 image, 2 video, 3 audio) and returns its
     * content uri, or "" when it could not be saved.
     */
    @JvmStatic
    fun insertMediaFile(context: Context, type: Int, mimeType: String, displayName: String, input: InputStream): String {
        // Any type other than 2 or 3, including 1, goes to the image collection under Pictures.
        val (collection, dir) = when (type) {
            2 -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI to Environment.DIRECTORY_MOVIES
            3 -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI to Environment.DIRECTORY_MUSIC
            else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI to Environment.DIRECTORY_PICTURES
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
        }
        val resolver = context.contentResolver
        // A null insert result means no row was created, so "" is returned before any copying.
        val uri = resolver.insert(collection, values) ?: return ""
        return try {
            // use closes only the output stream; the caller keeps the input stream and must close
            // it. The return inside the elvis leaves the whole function with "".
            resolver.openOutputStream(uri)?.use { input.copyTo(it) } ?: return ""
            uri.toString()
        } catch (e: Exception) {
            // A failed copy deletes the partly written row, so no broken entry remains in the
            // collection.
            resolver.delete(uri, null, null)
            ""
        }
    }
}
