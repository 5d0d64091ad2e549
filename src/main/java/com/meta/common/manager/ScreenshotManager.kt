/*
 * Keeps one shared map of screenshot file paths per integer type and shows them in image views.
 * takeScreenshot asks the Unity bridge for a capture sized to a view. saveScreenshot records the
 * returned path unless a pixel sample is all gray, then calls listener. showScreenshot decodes
 * that path into an ImageView on its UI thread. initScreenShot refills paths from the cache
 * directory, clearCache empties both, and the two check methods decode a bitmap and compare it to
 * minWidth and minHeight.
 */
package com.meta.common.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.meta.common.utils.hasContent
import com.meta.core.log.MetaLog
import com.lannelix.unity.bridge.utils.CommonUtilModuleDelegate
import io.rong.imkit.utils.ClickUtils
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 图片
 */
class ScreenshotManager {
    companion object {
        @Volatile
        private var instance: ScreenshotManager? = null

        fun getInstance(): ScreenshotManager {
            return instance ?: synchronized(this) {
                instance ?: ScreenshotManager().also { instance = it }
            }
        }
        /**
         * The view becomes VISIBLE only with a decoded bitmap; a missing path or a failed decode
         * leaves its image and visibility as they were.
         */
        private fun applyScreenshotToView(manager: ScreenshotManager, type: Int, imageView: ImageView) {
            val imaFile = manager.paths[type]
            
            MetaLog.info("ScreenshotManager 显示截图逻辑 显示截图 type = $type  imaFile = $imaFile")
            if (hasContent(imaFile)) {
                val bitmap = BitmapFactory.decodeFile(imaFile)
                if (bitmap != null) {
                    imageView.visibility = View.VISIBLE
                    imageView.setImageBitmap(bitmap)
                    
                } else {
                    MetaLog.info(
                        "ScreenshotManager 显示截图逻辑 显示截图 异常 , type = $type  imaFile = $imaFile bitmap=$bitmap"
                    )
                }
            }
        }
    }

    /**
     * Maps type to absolute path; it is written by saveScreenshot, initScreenShot and clearCache,
     * and read by showScreenshot and checkHasAvatarScreenshot.
     */
    var paths = HashMap<Int, String>()
    var bitmaps = HashMap<Int, Bitmap>()
    var listener: OnScreenShotListener? = null

    var types = ArrayList<Int>()

    /**
     * With the default -1, any bitmap that decodes passes both size checks, since its width and
     * height are never negative.
     */
    var minWidth = -1
    var minHeight = -1

    private constructor() {
        types.add(2)
        types.add(7)
        types.add(1001)
    }

    /**
     * 检测文件是否存在
     */
    fun checkFileExists(context: Context, type: Int): Boolean {
        // Checks the fixed file name in the cache directory rather than paths, and a file that
        // exists but cannot be decoded counts as absent.
        val fileName = File(context.getExternalFilesDir("LocalCache/ShotScreen"), getFileName(type)).absolutePath
        val bitmap = BitmapFactory.decodeFile(fileName)
        val isExists = bitmap != null && bitmap.width >= minWidth && bitmap.height >= minHeight
        MetaLog
            .info("ScreenshotManager 检查截图 checkFileExists , type=$type  imaFile = ${fileName} bitmap.width=${bitmap?.width} bitmap.height=${bitmap?.height}  isExists=${isExists}")
        return isExists
    }

    /**
     * 检查界面是否有存在截图
     */
    fun checkHasAvatarScreenshot(context: Context, type: Int): Boolean {
        val bitmap  = BitmapFactory.decodeFile(paths[type])
        val isExists = bitmap != null && bitmap.width >= minWidth && bitmap.height >= minHeight
        MetaLog
            .info("ScreenshotManager 检查截图 checkHasAvatarScreenshot , type=$type  imaFile = ${getFileName(type)} bitmap.width=${bitmap?.width} bitmap.height=${bitmap?.height}  isExists=${isExists}")
        return isExists
    }

    /**
     * 请求 unity 执行截图
     */
    fun takeScreenshot(type: Int, view: View) {
        // Calls that fall inside the click-debounce window are dropped without sending a request.
        if (ClickUtils.isDoubleClick()) {
            return
        }
        CommonUtilModuleDelegate.getInstance().sendScreenshot(type, view.width, view.height, getScreenshotKey(type))
        MetaLog.info("ScreenshotManager 显示截图逻辑 执行截图 type = $type  view.width=${view.width} view.height=${view.height}")
    }

    fun initScreenShot(context: Context){
        // Returns before the scan finishes, so paths may still lack entries right after this call;
        // existing entries are never removed here.
        CoroutineScope(Dispatchers.IO).launch {
            for (type in types) {
                val fileName = getFileName(type)
                val screenshotDir = context.getExternalFilesDir("LocalCache/ShotScreen")
                val file = File(screenshotDir, fileName)
                if (file.exists()) {
                    paths[type] = file.absolutePath
                }
            }
        }
    }

    /**
     * 随机取样 10 个像素，非透明像素全为灰度时视为纯色图
     */
    fun isPureColor(bitmap: Bitmap): Boolean {

        val width = bitmap.width
        val height = bitmap.height
        var count = 0
        // Samples 10 random pixels, with repeats possible, and fails fast: ARGB (255, 200, 10, 10)
        // returns false at once, while (255, 128, 128, 128) or any alpha-0 pixel passes, so ten
        // transparent samples give true. Width and height must be positive or Random.nextInt
        // throws.
        do {
            val x = Random.nextInt(width)
            val y = Random.nextInt(height)
            val pixelColor = bitmap.getPixel(x, y)
            val alpha = Color.alpha(pixelColor)
            val red = Color.red(pixelColor)
            val green = Color.green(pixelColor)
            val blue = Color.blue(pixelColor)
            count++
            if (alpha != 0) {
                if ((red != green) || (red != blue) || (green != blue)) {
                    return false
                }
            }
        } while (count < 10)
        return true
    }
    /**
     * 清除缓存
     */
    fun clearCache(context: Context) {
        val screenshotDir = context.getExternalFilesDir("LocalCache/ShotScreen")
        // After the directory is deleted, the four known types are dropped from paths so no entry
        // points at a removed file.
        screenshotDir?.deleteRecursively()
        paths.remove(1001)
        paths.remove(1002)
        paths.remove(2)
        paths.remove(7)
    }

    /**
     * 保存截图
     */
    fun saveScreenshot(type: Int, file: String) {
        if (hasContent(file)) {
            MetaLog.info("ScreenshotManager 保存截图 type=$type , 截图本地路径  file = $file")
            val bitmap = BitmapFactory.decodeFile(file)
            // A file that fails to decode is still stored and reported; only a decodable, all-gray
            // sample is discarded, and no callback fires for it.
            if (bitmap != null && isPureColor(bitmap)) {
                MetaLog.info("ScreenshotManager 保存截图 该图是纯色图")
                return
            }

            this.paths.put(type, file)
            listener?.onScreenShotComplete(type)
        } else {
            MetaLog.info("ScreenshotManager 保存截图 unity 截图失败 ,type=$type  file = $file")
        }
    }

    fun showScreenshot(type: Int, imageView:ImageView){
        imageView.post {
            applyScreenshotToView(this, type, imageView)
        }
    }

    fun getFileName(type: Int): String {
        return when (type) {
            2 -> "indexRoleBg.jpg"
            7 -> "indexEnterSquareBg.jpg"
            1001 ->"Home_Avatar.jpg"
            1002 -> "friendSquare.jpg"
            else -> ""
        }
    }

    fun getScreenshotKey(type: Int): String {
        return when (type) {
            2 -> "indexRoleBg"
            7 -> "indexEnterSquareBg"
            1002 -> "FriendSpaceBg"
            else -> ""
        }
    }

    interface OnScreenShotListener {
        fun onScreenShotComplete(type: Int)
    }
}
