/*
 * Fragment base that reacts to media-option events from the Unity bridge and returns picked images
 * to it. Option 1 or 2 sets single-select mode with a limit of 3 and requests camera or storage
 * permission. Option 3 opens an image browser on the entity's url. A picked file reaching
 * onSelectSuccess is copied on an IO coroutine into the app's external "pics" folder, with source
 * 1 re-encoded as JPEG, and the copy's path is sent back through the delegate. The status bar
 * style is reapplied each time the fragment becomes visible.
 */
package com.meta.common.ui.fragmengt.base

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.meta.common.R
import com.meta.common.entity.MediaOptionsEntity
import com.meta.common.manager.frag.AppViewRouterManager
import com.meta.common.utils.getColorRes
import com.meta.core.base.BaseApiService
import com.meta.core.base.BaseViewModel
import com.meta.core.utils.StatusBarUtil
import com.lannelix.unity.bridge.utils.CommonUtilModuleDelegate
import com.lannelix.unity.framework.NativeUnityFramework
import com.weikaiyun.fragmentation.ISupportFragment
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class ControlIndexFragment<VM : BaseViewModel<VB, API>, VB : ViewDataBinding, API : BaseApiService, VBUI : ViewDataBinding> :
    BaseIndexFragment<VM, VB, API>() {

    override fun isStatusBarOverlay(): Boolean = true

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The style change is posted to the Unity player instead of run at once; if getUnityPlayer
        // returns null, the ?. call skips it.
        NativeUnityFramework.getInstance().getUnityPlayer()?.post {
            applyStatusBarStyle()
        }
    }

    override fun initView() {
        binding.root.setBackgroundColor(getColorRes(R.color.transparent))
    }

    override fun shouldReleaseOnInvisible(): Boolean = false

    override fun onLazyInit() {
    }

    override fun onMediaOptionClick(entity: MediaOptionsEntity?) {
        super.onMediaOptionClick(entity)
        // Null entities are ignored, and any optionId other than 1, 2 or 3 does nothing.
        if (entity != null) {
            if (entity.optionId == 1) {
                setSingleSelectMode(true)
                setSelectLimit(3)
                requestCameraPermission()
            } else if (entity.optionId == 2) {
                setSingleSelectMode(true)
                setSelectLimit(3)
                requestStoragePermission()
            } else if (entity.optionId == 3) {
                val mJsonObject = entity.jsonObject
                val url = mJsonObject.getString("url")
                val list = arrayListOf<String>()
                // Unity focus is cleared first, then opening the browser is posted to the Unity
                // player with a new empty list that openImageBrowser fills.
                NativeUnityFramework.getInstance().clearUnityFocus()
                NativeUnityFramework.getInstance().getUnityPlayer().post(Runnable {
                    openImageBrowser(list, url)
                })
            }
        }
    }

    override fun onSelectSuccess(file: File?, url: String?, uri: Uri?, source: Int) {
        super.onSelectSuccess(file, url, uri, source)
        if (file != null) {
            // 复制到应用的私有目录
            val dir = File(getHostActivity().getExternalFilesDir(null), "pics")
            if (!dir.exists()) dir.mkdirs()
            val destFile = File(dir.absolutePath, file.name)
            // 检查文件是否已经存在
            if (destFile.exists()) {
                destFile.delete() // 删除已存在的文件
            }
            destFile.createNewFile()
            // 异步发送 pic 选择结果
            GlobalScope.launch(Dispatchers.IO) {
                // On API 24 and above the bytes are read from the content Uri through the
                // resolver; below that they are read straight from the File.
                val input = if (Build.VERSION.SDK_INT >= 24) {
                    val resolver = getHostActivity().getContentResolver()
                    resolver.openInputStream(uri!!)
                } else {
                    FileInputStream(file)
                }
                val output = FileOutputStream(destFile)
                // Source 1 is decoded and written as JPEG at quality 60; if decoding throws, the
                // catch copies bytes from the stream in 1024-byte chunks. Every other source is
                // copied in 1024-byte chunks unchanged.
                if (source == 1) {
                    try {
                        val bitmap = BitmapFactory.decodeStream(input)
                        bitmap?.compress(Bitmap.CompressFormat.JPEG, 60, output)
                    } catch (ep: Exception) {
                        var bytesRead: Int
                        val buffer = ByteArray(1024)
                        while ((input?.read(buffer).also { bytesRead = it!! }) != -1) {
                            output.write(buffer, 0, bytesRead)
                        }
                    }
                } else {
                    var bytesRead: Int
                    val buffer = ByteArray(1024)
                    while ((input?.read(buffer).also { bytesRead = it!! }) != -1) {
                        output.write(buffer, 0, bytesRead)
                    }
                }
                // Both streams are closed before the path is sent, so the file is fully written
                // when the receiver gets it.
                output.close()
                input?.close()
                val path = destFile.absolutePath
                CommonUtilModuleDelegate.getInstance().sendPicPickResult(path)
            }
        }
    }

    /**
     * 适配状态样式
     */
    private fun applyStatusBarStyle() {
        StatusBarUtil.setStatusBarLightMode(_mActivity, true)
    }

    private fun openImageBrowser(
        list: ArrayList<String>,
        url: String
    ) {
        // The url is appended to the caller's list, so from option 3 the browser gets a
        // one-element "urls" list.
        list.add(url)
        val fragment: Fragment? = AppViewRouterManager.getInstance()
            .createPostcard("com.meta.common.ui.fragmengt.ImageBrowseFragment")
            .putStringArrayList("urls", list)
            .newFragment()
        // Only a result that is an ISupportFragment is started; any other result is dropped.
        if (fragment is ISupportFragment) {
            start(fragment, 2)
        }

    }
}
