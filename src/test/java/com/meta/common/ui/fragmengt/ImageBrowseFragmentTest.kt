package com.meta.common.ui.fragmengt

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import com.meta.common.R
import com.meta.common.image.ImageBrowserActivity
import com.meta.core.utils.Utils
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.time.Duration

/** J28: the preview opens on a url list, and its download button saves the shown picture to the gallery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageBrowseFragmentTest {
    @Test
    fun opensListAndSavesToGallery() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // Encoded once; the handler answers every request with these bytes.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Sends the exact byte count as the content length, then writes the body; use closes the
        // stream.
        server.createContext("/") { ex -> ex.sendResponseHeaders(200, png.size.toLong()); ex.responseBody.use { it.write(png) } }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}/"
            val intent = Intent(app, ImageBrowserActivity::class.java)
                .putStringArrayListExtra("urls", arrayListOf(base + "a.png", base + "b.png"))
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
            val act = Robolectric.buildActivity(ImageBrowserActivity::class.java, intent).setup().get()
            val root = act.findViewById<android.view.View>(R.id.fl_root)
            assertEquals("1/2", root.findViewById<android.widget.TextView>(R.id.tv_number).text.toString())

            // The gallery file lands in memory: closing Robolectric's file descriptor stream needs java.io opened.
            val gallery = ByteArrayOutputStream()
            // Robolectric's insert returns the base URI with id 1 for the first row, so this
            // stream receives the saved image.
            shadowOf(app.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            root.findViewById<android.view.View>(R.id.tv_download).performClick()
            val saved = app.getString(R.string.imageSavedSuccessfully)
            // Polls up to 500 times, 10 ms apart, about five seconds in all, because the save
            // finishes asynchronously and its toast only shows once the looper runs.
            for (i in 0 until 500) {
                shadowOf(Looper.getMainLooper()).idle()
                if (ShadowToast.getTextOfLatestToast() != null) break
                Thread.sleep(10)
            }
            assertEquals(saved, ShadowToast.getTextOfLatestToast())
            val insert = shadowOf(app.contentResolver).insertStatements.last()
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
            assertTrue(insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"))
            // A first byte of 0xFF is how a JPEG stream starts, so the fetched PNG was written out
            // as JPEG, matching the .jpg display name.
            assertEquals(0xFF.toByte(), gallery.toByteArray()[0])
        } finally {
            server.stop(0)
        }
    }
}
