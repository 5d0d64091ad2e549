/*
 * Runs the splash screen's hotfix resource download through the download button, writes progress
 * into the splash binding, and hands dialogs and trace events to InitConfigController.
 * setupDownload must run first, because it binds the download model and the click listener;
 * startAutoDownload only simulates a click on that button. Progress callbacks update the bar, the
 * remaining time and the speed text using startTime, lastUpdateTime and lastDownloaded. Completion
 * or onOpenNext posts NOTIFY_JUMP_HOME_PAGE for SplashFragment. Errors other than space or
 * permission codes open a single network-error dialog, whose confirm button clicks the download
 * button again.
 */
package com.meta.module.ui.fragment.splash.viewmodel

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.appglobal.databinding.FragmentSplashBinding
import com.meta.common.download.BasicDownloadConfigModel
import com.meta.common.download.DownloadCallbackImpl
import com.meta.common.entity.CommonEvent
import com.meta.common.manager.AppSetupConfigManager
import com.meta.common.ui.dialog.comfirm.SecondConfirmationCaDialog
import com.meta.common.utils.DialogController
import com.meta.common.utils.getStringById
import com.meta.common.utils.TimeUtils
import com.meta.core.ui.dialog.OnMultiClickListener
import com.meta.core.utils.NumberUtils
import com.meta.core.utils.StringUtils
import com.meta.module.entity.HotfixResVersionConfigEntity
import com.lannelix.unity.bridge.download.DownloadModuleType
import com.lannelix.unity.bridge.download.DownloadNotifyData
import com.lannelix.unity.bridge.download.ErrorType
import com.lannelix.unity.framework.NativeUnityFramework
import io.rong.imkit.R

open class HotFixDownloadController(private val binding: FragmentSplashBinding, private val initController: InitConfigController) {

    private var startTime: Long = 0L
    private var lastUpdateTime: Long = 0
    private var lastDownloaded: Long = 0
    private var speedText: String = ""
    private var isReady: Boolean = false
    /**
     * True only between startAutoDownload and the next valid click. While it is set, that click
     * skips the bridge readiness check.
     */
    private var autoStart: Boolean = false
    /**
     * Holds the open network-error dialog so that repeated errors do not stack dialogs. It is
     * cleared after confirm.
     */
    private var confirmDialog: SecondConfirmationCaDialog? = null

    fun getSpeedText(): String = speedText

    fun setSpeedText(text: String) {
        speedText = text
    }

    open fun startAutoDownload() {
        // startTime is set only here and is the base of the remaining-time estimate in
        // onDownloading.
        startTime = System.currentTimeMillis()
        autoStart = true
        // The download starts through the same click path as a user tap, posted after
        // OnMultiClickListener.clickInterval milliseconds, so the isReady and autoStart checks in
        // the listener still apply.
        binding.btnDownloadLayout.postDelayed({ binding.btnDownloadLayout.performClick() }, OnMultiClickListener.clickInterval.toLong())
    }

    open fun setupDownload(curHotCfg: HotfixResVersionConfigEntity.HotCfgsBean) {
        val path = curHotCfg.path
        val versionCode = curHotCfg.version
        // The hotfix path fills three of the model's string arguments. The version string is
        // parsed with toInt, which throws on a non-numeric version.
        val model = BasicDownloadConfigModel(
            DownloadModuleType.UNITY_HOTFIX_MODULE,
            path,
            versionCode.toInt(),
            path,
            path
        )
        model.isCancelable = true
        model.defaultTextRes = R.string.update_download
        model.setSilent(true)
        // The download is cancelable, silent and has no automatic retry. Retries come only from
        // the network-error dialog's confirm click.
        model.isAutoRetry = false
        binding.btnDownloadLayout.bindDownload(model, object : DownloadCallbackImpl() {
            override fun fromDownloadingComplete(downloadNotifyData: DownloadNotifyData?) {
                // The stored hotfix version is updated only when the notification carries a
                // version code. The home jump is posted either way.
                downloadNotifyData?.versionCode?.let { version ->
                    AppSetupConfigManager.getInstance().updateHotfixVersion(version)
                }
                notifyDownloadFinished()
            }

            override fun onDownloading(downloadNotifyData: DownloadNotifyData) {
                var ratio = NumberUtils.calculateRatio(downloadNotifyData.getSoFar(), downloadNotifyData.getTotal())
                val progress = NumberUtils.toPercent(ratio)
                // Keeps the bar from going backwards and never writes 100 here. With the bar at 40
                // and a new progress of 35, the bar stays at 40 and ratio becomes 0.40. At 100 or
                // more the bar keeps its last value, and if the bar is still 0, ratio is 0.
                if (progress < 100 && binding.pbDownload.progress <= progress) {
                    binding.pbDownload.progress = progress
                } else if (binding.pbDownload.progress > 0) {
                    ratio = binding.pbDownload.progress / 100.0f
                } else {
                    ratio = 0.0f
                }

                // Non-numeric byte counts are treated as 0.
                var cur: Long = 0
                if (NumberUtils.isNumeric(downloadNotifyData.getSoFar())) {
                    cur = downloadNotifyData.getSoFar().toLong()
                }
                var total: Long = 0
                if (NumberUtils.isNumeric(downloadNotifyData.getTotal())) {
                    total = downloadNotifyData.getTotal().toLong()
                }
                // The remaining time is (total - cur) / cur times the milliseconds elapsed since
                // startTime. For example, 30 MB of 120 MB after 10 s gives 90 / 30 × 10 s = 30 s.
                val time = System.currentTimeMillis()
                // Estimated remaining time from the average speed since the start
                val remainingTime = TimeUtils.millis2FitTimeSpan(
                    ((total - cur) * 1f / cur * (time - startTime)).toLong(),
                    4
                )
                // An empty span falls back to the zero-seconds string. Any literal %d left in the
                // text is removed before it goes into the progress format.
                val secondText =
                    if (remainingTime.isEmpty()) String.format(getStringById(R.string.format_second), 0) else remainingTime
                binding.tvTime.text =
                    String.format(
                        getStringById(R.string.progress_format_time),
                        secondText.replace("%d", "", false)
                    )
                // Refresh the speed at most once a second
                if (time - lastUpdateTime > 1000) {
                    // Shows the bytes gained since the previous refresh, clamped at 0 if the
                    // counter dropped. Example: going from 2,000,000 to 3,500,000 bytes shows the
                    // formatted size of 1,500,000 followed by /s.
                    val download = Math.max(0, cur - lastDownloaded)
                    val speed = String.format("%s/s", NumberUtils.formatFileSize(download.toString()))
                    speedText = speed
                    lastUpdateTime = time
                    lastDownloaded = cur
                }
                binding.tvProgress.text = "${NumberUtils.formatPercent(ratio)}%  $speedText"
                // Once any progress is shown, the init info view is swapped for the progress
                // container.
                if (ratio > 0) {
                    binding.pcInitInfo.visibility = View.INVISIBLE
                    binding.clPbContains.visibility = View.VISIBLE
                }
            }

            override fun onError(isShow: Boolean, errorMessage: String?) {
                binding.pbDownload.progress = 0
                binding.tvProgress.text = ""
                binding.tvTime.text = ""
                // Only a numeric message that ErrorType classifies as a space or permission code
                // skips the dialog. A message such as timeout, or an empty one, opens it.
                if (StringUtils.isNotEmpty(errorMessage) && NumberUtils.isNumeric(errorMessage)) {
                    val errorCode = Integer.valueOf(errorMessage!!)
                    if (ErrorType.isSpaceOrPermissionError(errorCode)) {
                        return
                    }
                }
                triggerConfirmDialog()
            }

            override fun onOpenNext(jsonObject: JSONObject?) {
                notifyDownloadFinished()
            }
        })

        binding.btnDownloadLayout.setOnClickListener(object : OnMultiClickListener() {
            override fun onValidClick(view: View?) {

                // Each valid click sets the button's layout params to 1 by 1 before either branch
                // runs.
                binding.btnDownloadLayout.layoutParams?.apply {
                    width = 1
                    height = 1
                }
                // Once the controller is marked ready, clicks show the hotfix size dialog with
                // addSize and never start the download.
                if (isReady) {
                    initController.showHotfixSizeDialog(curHotCfg.addSize)
                    return
                }
                initController.setDesTextInfo(R.string.tips_label_to_waiting_dlt, true)
                // A manual click first asks NativeUnityFramework whether the bridge is ready and
                // shows the global error dialog if it is not. The automatic click downloads
                // directly.
                if (!autoStart) {
                    NativeUnityFramework.getInstance().checkBridgeState { ready ->
                        if (ready) {
                            binding.btnDownloadLayout.onDownloadClick(binding.btnDownloadLayout)
                        } else {
                            initController.showGlobalErrorDialog()
                        }
                    }
                } else {
                    binding.btnDownloadLayout.onDownloadClick(
                        binding.btnDownloadLayout
                    )
                }
                // Reset here so that every later click, including the dialog's retry, goes through
                // the bridge check.
                autoStart = false
            }
        })
    }

    private fun notifyDownloadFinished() {
        // The home-jump trace is recorded before the NOTIFY_JUMP_HOME_PAGE event that
        // SplashFragment observes.
        initController.traceJumpHome()
        LiveEventBus.get(CommonEvent::class.java)
            .post(CommonEvent(CommonEvent.ID.NOTIFY_JUMP_HOME_PAGE, true))
    }

    private fun triggerConfirmDialog() {
        if (confirmDialog == null) {
            // The popup trace is sent only when a new dialog is created.
            initController.tracePopupWindow(7)
            confirmDialog = DialogController.instance.showNetworkErrorDialog(
                object : SecondConfirmationCaDialog.Callback {
                    override fun onConfirm() {
                        // Confirm reruns the click listener, so a retry passes the same ready and
                        // bridge checks. The reference is then cleared so the next error can open
                        // a new dialog.
                        binding.btnDownloadLayout.performClick()
                        confirmDialog = null
                    }
                })
        }
    }

    fun isReady(): Boolean = isReady

    fun setReady(ready: Boolean) {
        isReady = ready
    }
}
