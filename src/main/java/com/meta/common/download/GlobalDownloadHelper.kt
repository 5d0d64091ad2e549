/*
 * Drives one download item from the UI side. onClickDownload checks connectivity and maps the
 * current status to an action, while notifications and the query callback are forwarded to a
 * DownloadNotifyPresenter built from the same style helper, config and callback. Statuses that may
 * start a download can first pass through a mobile-data confirmation dialog. After confirmation,
 * or when no dialog is needed, postStatusNotify builds a DownloadNotifyData, and the data overload
 * of checkStartDownload tracks the start and launches the Unity download on a background
 * coroutine. netCheckDialogShown lives in the companion object, so one confirmation covers every
 * helper instance in the process.
 */
package com.meta.common.download

import com.alibaba.fastjson.JSONObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.common.R
import com.meta.common.download.track.DownloadTrack
import com.meta.common.download.view.IProgressStyle
import com.meta.common.entity.CommonEvent
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.trace.TraceGlobalManager
import com.meta.common.ui.dialog.comfirm.ConfirmDialog
import com.meta.common.utils.NetWorkUtils
import com.meta.core.ui.dialog.OnDialogClickListener
import com.meta.core.utils.AppUtils
import com.meta.core.utils.ResUtils
import com.lannelix.unity.bridge.download.DownloadNotifyData
import com.lannelix.unity.bridge.download.UnityDownloadDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GlobalDownloadHelper(
    private val styleHelper: IProgressStyle,
    private val configModel: BasicDownloadConfigModel,
    private val downloadCallback: IDownloadCallback?
) {

    /**
     * The mobile-data dialog is considered only when the config enables auto retry.
     */
    private val netCheckEnabled = configModel.isAutoRetry
    private val notifyPresenter: DownloadNotifyPresenter =
        DownloadNotifyPresenter(styleHelper, configModel, downloadCallback)

    fun onClickDownload(status: Int, extend: JSONObject?) {
        if (!NetWorkUtils.isNetworkConnected()) {
            // With no network the click reports an error with toast and a trace event, and no
            // status is handled.
            downloadCallback?.onError(true, ResUtils.getString(R.string.load_network_error))
            TraceGlobalManager.getInstance()
                .reportNetworkException(ActivityManager.getInstance().currentActivity, "GlobalDownloadHelper onClickDownloadBehavior", 505)
            return
        }
        handleStatusChange(status, extend)
    }

    fun onDownloadNotify(downloadNotifyData: DownloadNotifyData?) {
        notifyPresenter.onDownloadNotify(downloadNotifyData)
    }

    fun setQueryCallback(onDownloadQueryCallback: OnDownloadQueryCallback?) {
        notifyPresenter.setQueryCallback(onDownloadQueryCallback)
    }

    private fun checkStartDownload(downloadNotifyData: DownloadNotifyData) {
        val mStatus = downloadNotifyData.status
        // Tracking and starting use separate lists. Status 3 is started but not tracked, 1002 is
        // tracked and started, and 1, 2, 7, 8 and 1001 are never started here.
        if (mStatus == 0
            || mStatus == 6
            || mStatus == 4
            || mStatus == 1002
        ) {
            DownloadTrack.trackDownloadStart(downloadNotifyData)
        }
        val fStatus = downloadNotifyData.status
        if (fStatus != 1
            && fStatus != 2
            && fStatus != 7
            && fStatus != 8
            && fStatus != 1001
        ) {
            // A fresh CoroutineScope on Dispatchers.Default is made per start, so the Unity call
            // runs off the caller's thread and is not tied to any lifecycle.
            CoroutineScope(Dispatchers.Default).launch { startUnityDownload(downloadNotifyData.extend) }
        }
    }

    private fun startUnityDownload(extend: JSONObject?) {
        UnityDownloadDelegate.getInstance().startDownload(
            configModel.moduleType.value, configModel.url, configModel.title,
            configModel.priority.toLong(), configModel.description, extend
        )
    }

    /**
     * Calls pauseDownload for this module type and url; handleStatusChange reaches it for statuses
     * 1, 2, 7 and 8.
     */
    private fun cancelUnityDownload() {
        UnityDownloadDelegate.getInstance()
            .pauseDownload(configModel.moduleType.value, configModel.url)
    }

    private fun handleStatusChange(status: Int, mExtend: JSONObject?) {
        when (status) {
            // If the dialog was shown, postStatusNotify waits for its right-button click;
            // otherwise it runs at once.
            0, 3, 4, 6, 1002 -> {
                if (!checkStartDownload(status, mExtend)) {
                    postStatusNotify(status, mExtend)
                }
            }

            1, 2, 7, 8 -> cancelUnityDownload()
            // Status 5 does not touch Unity; it only calls onOpenNext with extend.
            5 -> downloadCallback?.onOpenNext(mExtend)
        }
    }

    // Returns true when a confirmation dialog was shown instead of starting right away
    private fun checkStartDownload(status: Int, mExtend: JSONObject?): Boolean {
        val activity = ActivityManager.getInstance().currentActivity
        // All conditions must hold: auto retry on, no earlier confirmation, a live foreground
        // activity and a mobile connection. Otherwise it returns false and the download proceeds
        // at once.
        if (netCheckEnabled && !netCheckDialogShown && activity != null && !activity.isFinishing
            && AppUtils.isAppForeground() && NetWorkUtils.isMobileConnected()
        ) {
            // Announces the net-check dialog on the LiveEventBus before the dialog is shown.
            LiveEventBus.get(CommonEvent::class.java)
                .post(CommonEvent(CommonEvent.ID.ID_NOTIFY_NET_CHECK_DIALOG, false, 8000))
            val dialog = ConfirmDialog(activity).apply {
                setDialogTitle(ResUtils.getString(R.string.download_net_tip_title))
                setContentText(ResUtils.getString(R.string.net_tip_content))
                setLeftText(ResUtils.getString(R.string.cancel))
                setRightText(ResUtils.getString(R.string.rc_ac_file_preview_download_resume))
                // Only the right button continues. Cancelling leaves netCheckDialogShown false, so
                // the dialog returns on the next click.
                setClickListener(object : OnDialogClickListener {
                    override fun onRightClick() {
                        netCheckDialogShown = true
                        postStatusNotify(status, mExtend)
                    }
                })
            }
            dialog.show()
            return true
        }
        return false
    }

    private fun postStatusNotify(status: Int, extend: JSONObject?) {
        val data = DownloadNotifyData()
        data.moduleType = configModel.moduleType.value
        data.moduleTypeItemId = configModel.url
        data.extend = extend
        // Carries the clicked status, so the data overload decides tracking and starting from it;
        // module type and url match the config.
        data.status = status
        checkStartDownload(data)
    }

    companion object {
        /**
         * Shared by every helper in the process and only ever set to true, so after one
         * confirmation no helper shows the dialog again.
         */
        private var netCheckDialogShown = false
    }
}
