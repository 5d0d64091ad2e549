/*
 * Runs a QR scanning screen that decodes codes from the live camera or from a picture the user
 * picks, then routes the text. A user-profile HTTP link has its trailing id sent to the bridge
 * delegate and closes the screen; anything else shows a toast and closes it. While visible, the
 * screen starts the camera and hides the Unity player surface after 500 ms. The overridden pop()
 * makes that surface visible again before leaving. Camera use begins in initData, which first asks
 * for the camera permission if it is not granted. Back, album and my-QR-code clicks are tracked
 * through TraceEventManager.
 */
package com.meta.module.ui.fragment

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.PermissionUtils
import com.meta.appglobal.R
import com.meta.appglobal.databinding.FragQrScanBinding
import com.meta.common.manager.ShowUnityViewManager
import com.meta.common.manager.frag.AppViewRouterManager
import com.meta.common.trace.TraceEventManager
import com.meta.common.ui.fragmengt.SelectPicFragment
import com.meta.common.utils.FragmentHelper
import com.meta.common.utils.dpToPx
import com.meta.common.utils.formatStringById
import com.meta.common.utils.getColorRes
import com.meta.common.utils.getStringById
import com.meta.common.utils.setLayoutSize
import com.meta.common.utils.setVisibleOrGone
import com.meta.common.widget.toast.MetaToast
import com.meta.core.setOnDelayedClickListener
import com.meta.core.base.BaseApiService
import com.meta.core.log.MetaLog
import com.meta.core.utils.StatusBarUtil
import com.meta.core.utils.StringUtils
import com.meta.module.ui.fragment.viewmodel.QrScanViewModel
import com.meta.qrcode.core.BGAQRCodeUtil
import com.meta.qrcode.core.QRCodeView
import com.lannelix.unity.bridge.utils.CommonUtilModuleDelegate
import com.lannelix.unity.framework.NativeUnityFramework
import com.weikaiyun.fragmentation.ISupportFragment
import java.io.File
import java.util.HashMap

/**
 * Extends SelectPicFragment for album picking, whose result arrives in onSelectSuccess. It acts as
 * the scanner's delegate once initView registers it.
 */
class QrScanFragment : SelectPicFragment<QrScanViewModel, FragQrScanBinding, BaseApiService>(),
    QRCodeView.Delegate {

    private var lastScanResult = "" // 最后一次扫码结果

    /**
     * 处理用户资料链接
     */
    private fun handleUidResult(result: String) {
        // A user profile link ends with the user id after its last slash, e.g.
        // "https://host/user-profile/20005" gives "20005". Without a slash nothing happens and the
        // screen stays open.
        if (result.indexOf('/') != -1) {
            // The +1 skips the slash itself. A trailing slash yields an empty id, which is still
            // sent and tracked.
            val beginIndex = result.lastIndexOf("/") + 1
            val userId = result.substring(beginIndex)

            CommonUtilModuleDelegate.getInstance().sendQrScanResult(1, userId)
            val paramMap = HashMap<String, Any>()
            paramMap["jump_Uid"] = userId.toString()
            TraceEventManager.getInstance().trackEventWithParams(mContext, "jump_scan", "scan", paramMap)
            // This goes through the pop() override below, which restores the Unity surface before
            // closing.
            pop()
        }
    }

    /**
     * 打开web页面
     */
    private fun openWebPage(result: String) {
        // The web view fragment is built by class name through the router, with the URL and the
        // title bar enabled. It is started only if the router returns an ISupportFragment;
        // otherwise nothing happens.
        val fragment = AppViewRouterManager.getInstance().createPostcard("com.meta.common.ui.fragmengt.webview.WebViewFragment")
            .putString("url", result).putBoolean("enableTitle", true)
            .newFragment()
        if (fragment is ISupportFragment) {
            FragmentHelper.startFragment(fragment)
        }
    }

    /**
     * 处理扫描结果
     */
    private fun handleScanResult(result: String) {
        // Only HTTP URLs that the view model recognises as user profile links are acted on. Every
        // other result shows a toast naming the app and closes the screen.
        when {
            // 处理链接
            StringUtils.isHttpUrl(result) -> {
                // 用户资料链接
                if (mViewModel.isUserProfileLink(result)) {
                    handleUidResult(result)
                } else {
                    // 其他类型链接且无法处理时的处理逻辑
                    MetaToast.showToastOnApp(formatStringById(R.string.str_hint_no_deal_qr_code, getStringById(R.string.app_name)))

                    mViewBinding.zxingview.startSpot()
                    pop()
                }
            }
            // 其他类型码且无法处理时的处理逻辑
            else -> {
                MetaToast.showToastOnApp(formatStringById(R.string.str_hint_no_deal_qr_code, getStringById(R.string.app_name)))

                mViewBinding.zxingview.startSpot()
                pop()
            }
        }
    }

    /**
     * 使设备振动
     */
    private fun vibrateDevice() {
        // Vibrates for 200 ms on each successful decode.
        val vibrator = mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200L) // 短暂振动
    }

    override fun lazyInit() {
        super.lazyInit()
        // The preview starts hidden. It is shown 500 ms later only if the fragment is still alive
        // at that point.
        mViewBinding.zxingview.cameraPreview.setVisibleOrGone(false)

        mViewBinding.zxingview.cameraPreview.postDelayed({ showCameraPreview(this) }, 500)
    }

    override fun onInvisible() {
        super.onInvisible()
        // The camera is stopped whenever the fragment stops being visible, and onVisible restarts
        // it, so scanning resumes when the user returns to the screen.
        mViewBinding.zxingview.stopCamera()
    }

    override fun onVisible() {
        super.onVisible()
        mViewBinding.zxingview.startCamera()
        mViewBinding.zxingview.startSpot()

        // After 500 ms the Unity surface is made invisible behind the scanner; pop() reverses
        // this.
        mViewBinding.zxingview.cameraPreview.postDelayed({ hideUnitySurface(this) }, 500)
    }

    override fun initView() {
        TraceEventManager.getInstance().trackEventDefault(mContext, "show_scan", "scan")

        mViewBinding.titleBar.setStartBtnClickListener { view ->
            onStartButtonClick(this, view)
        }
        mViewBinding.titleBar.setStatusBarType(getColorRes(R.color.transparent), StatusBarUtil.getStatusBarHeight(mContext))
        // The album button is built in code as a 36 dp square and placed as the title bar's end
        // view.
        val endImageView = ImageView(mContext)
        endImageView.setLayoutSize(dpToPx(36f), dpToPx(36f))
        endImageView.setImageResource(R.mipmap.ic_icon_qr_code_album)
        mViewBinding.titleBar.setEndCustomOptView(endImageView)
        mViewBinding.titleBar.setStartImageAndIconSize(R.drawable.ic_common_icon_back_white, 36f)

        endImageView.setOnDelayedClickListener {
            setSingleSelectMode(false)
            requestStoragePermission()
            val paramMap = HashMap<String, Any>()
            // Click types in the tracking events: back sends 0, album sends 1 and my-QR-code sends
            // 3.
            paramMap["click_type"] = 1
            TraceEventManager.getInstance().trackEventWithParams(mContext, "click_scan", "scan", paramMap)
        }

        mViewBinding.btnMyQrcode.setOnDelayedClickListener {
            // Opens the MyQRCode scene and closes this screen, which also restores the Unity
            // surface through pop().
            ShowUnityViewManager.getInstance().openScene("MyQRCode")
            val paramMap = HashMap<String, Any>()
            paramMap["click_type"] = 3
            TraceEventManager.getInstance().trackEventWithParams(mContext, "click_scan", "scan", paramMap)
            pop()
        }

        // Registers this fragment to receive decode results, camera open errors and brightness
        // changes from the scanner view.
        mViewBinding.zxingview.setDelegate(this)
    }

    /**
     * 显示相机预览
     */
    private fun showCameraPreview(scanFragment: QrScanFragment) {
        // The alive check keeps the delayed runnable from touching views after the fragment has
        // gone.
        if (scanFragment.isFragmentAlive(scanFragment)) {
            scanFragment.mViewBinding?.zxingview?.cameraPreview?.setVisibleOrGone(true)
        }
    }

    /**
     * 隐藏Unity表面
     */
    private fun hideUnitySurface(scanFragment: QrScanFragment) {
        if (scanFragment.isFragmentAlive(scanFragment)) {
            val unityPlayer = NativeUnityFramework.getInstance().unityPlayer
            // Hiding is skipped when there is no player or surface, or when the surface is already
            // invisible. After hiding, the player is invalidated and laid out again.
            if (unityPlayer != null && unityPlayer.surfaceView != null
                && unityPlayer.surfaceView.visibility != View.INVISIBLE
            ) {
                unityPlayer.surfaceView.visibility = View.INVISIBLE
                unityPlayer.postInvalidate()
                unityPlayer.requestLayout()
            }
        }
    }

    /**
     * 返回按钮点击事件
     */
    private fun onStartButtonClick(scanFragment: QrScanFragment, view: View?) {
        scanFragment.pop()
        val paramMap = HashMap<String, Any>()
        paramMap["click_type"] = 0
        TraceEventManager.getInstance().trackEventWithParams(scanFragment.mContext, "click_scan", "scan", paramMap)
    }

    /**
     * Both branches end in super.pop(). When a player exists, its surface is set visible first so
     * the Unity view shows again once this screen closes.
     */
    override fun pop() {
        val unityPlayer = NativeUnityFramework.getInstance().unityPlayer
        unityPlayer?.let {
            unityPlayer.surfaceView.visibility = View.VISIBLE
            unityPlayer.postInvalidate()
            unityPlayer.requestLayout()
            super.pop()
        } ?: run {
            super.pop()
        }
    }


    override fun initObserver() {
    }

    override fun initData() {
        // With the permission already granted, scanning starts at once. Otherwise it starts only
        // in onGranted, which also shows the preview; a denial leaves the camera off and shows a
        // toast.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            mViewBinding.zxingview.startCamera()
            mViewBinding.zxingview.startSpotAndShowRect()
        } else {
            PermissionUtils.permission(Manifest.permission.CAMERA)
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        mViewBinding.zxingview.startCamera()
                        // 显示预览
                        mViewBinding.zxingview.cameraPreview.setVisibleOrGone(true)
                        mViewBinding.zxingview.startSpotAndShowRect()
                    }

                    override fun onDenied() {
                        MetaToast.showToast(
                            mContext,
                            getStringById(R.string.module_common_refuse_permission),
                            0
                        )
                    }
                }).request()
        }
    }

    override fun initListener() {
    }

    /**
     * Clears the last result and calls the scanner view's onDestroy after the base class has torn
     * down the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        lastScanResult = ""
        mViewBinding.zxingview.onDestroy()
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    override fun onScanQRCodeOpenCameraError() {
        MetaLog.instance.debugMessage("打开相机出错")
    }

    /**
     * Camera scans go through the same vibrate-and-route path whatever the text is.
     */
    override fun onScanQRCodeSuccess(result: String) {
        MetaLog.instance.debugMessage("扫码结果result:$result")
        vibrateDevice()
        handleScanResult(result)
    }

    override fun onSelectSuccess(file: File?, url: String?, uri: Uri?, source: Int) {
        super.onSelectSuccess(file, url, uri, source)
        // On API 24 (N) and up, the bitmap is read from the content Uri; older versions read it
        // from the file path. If no bitmap results, nothing is decoded and no message is shown.
        val bitmap: Bitmap? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            BGAQRCodeUtil.getDecodeAbleBitmap(mContext, uri)
        } else {
            BGAQRCodeUtil.getDecodeAbleBitmap(file?.absolutePath)
        }
        bitmap?.let {
            mViewBinding.zxingview.decodeQRCode(it)
        }
    }

    override fun onSelectFailed(errorMsg: String?) {
        super.onSelectFailed(errorMsg)
    }
}
