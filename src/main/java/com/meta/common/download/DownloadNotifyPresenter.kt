/*
 * Turns download status notifications into progress-button styles and callback events for one
 * configured download item. onDownloadNotify drops notifications for other items, then passes the
 * rest through checkSrcInterface, which reports query-originated statuses to the callback. The
 * notification then goes to dispatchStatus, which forwards it to any query callback and routes it
 * by status number to one check method. Most check methods update mStyleHelper and then call
 * mDownloadCallback. The dialog and isDialogShowing fields are shared by showConfirmDialog and
 * dismissDialog, so at most one warning dialog is open at a time.
 */
package com.meta.common.download

import com.meta.common.R
import com.meta.common.download.track.DownloadTrack
import com.meta.common.download.view.IProgressStyle
import com.meta.common.ui.dialog.comfirm.ConfirmDialog
import com.meta.common.utils.AppStoreUtils
import com.meta.common.utils.DialogController
import com.meta.core.callback.OnCallbackResult
import com.meta.core.ui.dialog.OnDialogClickListener
import com.meta.core.utils.NumberUtils
import com.meta.core.utils.ResUtils
import com.meta.core.utils.StringUtils
import com.lannelix.unity.bridge.download.DownloadModuleType
import com.lannelix.unity.bridge.download.DownloadNotifyData
import com.lannelix.unity.bridge.download.ErrorType

class DownloadNotifyPresenter(
    private val mStyleHelper: IProgressStyle,
    private val mConfigModel: BasicDownloadConfigModel,
    private val mDownloadCallback: IDownloadCallback?
) {

    /**
     * Holds the dialog for space or permission errors; it is non-null only between
     * showConfirmDialog and dismissDialog.
     */
    private var dialog: ConfirmDialog? = null
    private var isDialogShowing = false

    /**
     * Set through setQueryCallback; it is handed only notifications whose srcInterface is
     * queryDownloadStatus.
     */
    private var queryCallback: OnDownloadQueryCallback? = null

    private fun notifyQueryResult(downloadNotifyData: DownloadNotifyData) {
        if (queryCallback != null
            && StringUtils.isNotEmpty(downloadNotifyData.srcInterface)
            && downloadNotifyData.srcInterface == "queryDownloadStatus"
        ) {
            queryCallback!!.onDownloadQueryResult(downloadNotifyData)
        }
    }

    private fun openNext(downloadNotifyData: DownloadNotifyData) {
        // openNext and showOpen act only when the config is cancelable; otherwise status 9 neither
        // switches to the opening style nor calls onOpenNext.
        if (mConfigModel.isCancelable) {
            mDownloadCallback?.onOpenNext(downloadNotifyData.extend)
        }
    }

    private fun showOpen(): Boolean {
        if (mConfigModel.isCancelable) {
            mStyleHelper.setOpeningStyle()
        }
        return mConfigModel.isCancelable
    }

    private fun checkSrcInterface(
        downloadNotifyData: DownloadNotifyData,
        callback: OnCallbackResult<DownloadNotifyData>
    ) {
        // mDownloadCallback is a constructor val, so after the null check the smart cast allows
        // calling it without a safe call.
        if (mDownloadCallback != null
            && StringUtils.isNotEmpty(downloadNotifyData.srcInterface)
            && downloadNotifyData.srcInterface == "queryDownloadStatus"
        ) {
            mDownloadCallback.onFromQueryDownloadStatus(downloadNotifyData.status)
        }
        // The callback runs whether or not a query status was reported, so every filtered
        // notification continues to dispatchStatus.
        callback.onResult(downloadNotifyData)
    }

    private fun dismissDialog() {
        // Any exception from dismiss is swallowed, so the flag and reference below are always
        // reset and a later error can show a new dialog.
        try {
            dialog?.dismiss()
        } catch (ignored: Exception) {
        }
        isDialogShowing = false
        dialog = null
    }

    private fun fromDownloadingComplete(downloadNotifyData: DownloadNotifyData) {
        if (mDownloadCallback != null) {
            // Both overloads are called: first with only the extend JSON, then with the full
            // notification.
            mDownloadCallback.fromDownloadingComplete(downloadNotifyData.extend)
            mDownloadCallback.fromDownloadingComplete(downloadNotifyData)
        }
    }

    private fun dispatchStatus(downloadNotifyData: DownloadNotifyData) {
        // Runs before the when, so the query callback sees the data for any status, including
        // numbers with no branch below.
        notifyQueryResult(downloadNotifyData)
        // Status 0 goes to checkUnset, and 1, 7 and 8 share checkWaiting. 2 through 6 and 9 each
        // have one handler. Any other number gets no handling beyond the query callback.
        when (downloadNotifyData.status) {
            0 -> checkUnset(downloadNotifyData)
            1,
            7,
            8 -> checkWaiting(downloadNotifyData)

            2 -> checkDownloading(downloadNotifyData)
            3 -> checkPause(downloadNotifyData)
            4 -> checkError(downloadNotifyData)
            5 -> {
                checkDownloadComplete(downloadNotifyData)
                return
            }

            6 -> checkNeedUpdate(downloadNotifyData)
            9 -> checkComplete(downloadNotifyData)
        }
    }

    private fun checkComplete(downloadNotifyData: DownloadNotifyData) {
        // Each check method repeats its own status test, so a call with a different status does
        // nothing.
        if (downloadNotifyData.status != 9) return
        fromDownloadingComplete(downloadNotifyData)
        DownloadTrack.trackDownloadSuccess(downloadNotifyData)
        showOpen()
        openNext(downloadNotifyData)
    }

    private fun checkNeedUpdate(downloadNotifyData: DownloadNotifyData) {
        if (downloadNotifyData.status != 6) return
        mStyleHelper.setUpdateStyle()
        mDownloadCallback?.onNeedUpdate()
    }

    private fun checkDownloadComplete(downloadNotifyData: DownloadNotifyData) {
        if (downloadNotifyData.status != 5) return
        // The completed style uses textRes, while checkUnset uses defaultTextRes.
        mStyleHelper.setCompletedStyle(mConfigModel.textRes)
        mDownloadCallback?.onDownloadComplete(downloadNotifyData.extend)
    }

    private fun checkError(downloadNotifyData: DownloadNotifyData) {
        if (downloadNotifyData.status != 4) return
        // The again style is applied for every error before the message is chosen.
        mStyleHelper.setAgainStyle()
        var getMsg: String?
        var showToast = true
        var isDialogShown = false
        // The ErrorType predicates are tested in order and the first match picks the message. An
        // error matching none falls back to the notification's own errorMsg.
        val errorType = downloadNotifyData.errorType
        if (ErrorType.isFileSystemError(errorType)) {
            getMsg = ResUtils.getString(R.string.download_error_file)
        } else if (ErrorType.isGeneralError(errorType)) {
            getMsg = ResUtils.getString(R.string.download_error_net)
        } else if (ErrorType.isConnectionError(errorType)) {
            getMsg = ResUtils.getString(R.string.download_error_disk)
        } else if (ErrorType.isTimeoutError(errorType)) {
            getMsg = errorType.toString()
        } else if (ErrorType.isSpaceOrPermissionError(errorType)) {
            getMsg = errorType.toString()
            // Marks the dialog path, so below the error is not tracked and showToast ends up
            // false.
            isDialogShown = true
            val title = ResUtils.getString(R.string.msg_warn)
            val content: String
            var needJump = false
            // errorType 55 shows its text without a store link. Every other error in this group
            // sets needJump, so the dialog's right button opens Google Play.
            if (errorType == 55) {
                content = ResUtils.getString(R.string.tips_unity_res_not_exists)
            } else {
                needJump = true
                content = ResUtils.getString(R.string.tips_unity_res_early_version)
            }
            showConfirmDialog(title, content, needJump)
        } else {
            getMsg = downloadNotifyData.errorMsg
        }
        // Only a downloadNow source without a dialog tracks the error and keeps showToast true; an
        // empty or different source turns the toast off.
        val srcInterface = downloadNotifyData.srcInterface
        if (StringUtils.isNotEmpty(srcInterface)) {
            if (!isDialogShown && srcInterface == "downloadNow") {
                DownloadTrack.trackDownloadError(downloadNotifyData, getMsg, errorType)
                // In the fallback branch, getMsg equals errorMsg, so contains is true and the user
                // sees the retry string instead of the raw text.
                if (StringUtils.isNotEmpty(downloadNotifyData.errorMsg)
                    && StringUtils.isNotEmpty(getMsg)
                    && getMsg!!.contains(downloadNotifyData.errorMsg)
                ) {
                    getMsg = ResUtils.getString(R.string.download_failed_need_again)
                }
            } else {
                showToast = false
            }
        } else {
            showToast = false
        }
        // onError runs for every status-4 notification; showToast tells the callback whether to
        // display getMsg.
        mDownloadCallback?.onError(showToast, getMsg)
    }

    private fun checkPause(downloadNotifyData: DownloadNotifyData) {
        // Nothing happens if the style helper already reports styleDownloadStatus 3 or 4, so
        // repeated pause notices do not overwrite that style.
        if (downloadNotifyData.status != 3
            || mStyleHelper.styleDownloadStatus == 3
            || mStyleHelper.styleDownloadStatus == 4
        ) return
        mStyleHelper.setPauseStyle(
            NumberUtils.getProgress(
                downloadNotifyData.soFar,
                downloadNotifyData.total
            )
        )
    }

    /**
     * Unlike the other checks it has no status guard; dispatchStatus only reaches it for status 0.
     */
    private fun checkUnset(downloadNotifyData: DownloadNotifyData) {
        mDownloadCallback?.onDownloadUnset(downloadNotifyData)
        mStyleHelper.setDownloadDefaultStyle(
            mConfigModel.isSilent,
            mConfigModel.defaultTextRes
        )
    }

    private fun checkDownloading(downloadNotifyData: DownloadNotifyData) {
        if (downloadNotifyData.status != 2) return
        val progress = NumberUtils.getProgress(downloadNotifyData.soFar, downloadNotifyData.total)
        mStyleHelper.setDownloadingStyle(progress)
        mDownloadCallback?.onDownloading(downloadNotifyData)
    }

    private fun checkWaiting(downloadNotifyData: DownloadNotifyData) {
        val status = downloadNotifyData.status
        if (status == 1
            || status == 7
            || status == 8
        ) {
            val progress = NumberUtils.getProgress(downloadNotifyData.soFar, downloadNotifyData.total)
            mStyleHelper.setWaitingStyle(progress)
        }
    }

    /**
     * Ignores null and any notification whose module type or item id differs from the config (the
     * id is compared with the config url), so each presenter reacts only to its own download.
     */
    fun onDownloadNotify(downloadNotifyData: DownloadNotifyData?) {
        downloadNotifyData ?: return
        val moduleType = DownloadModuleType.valueOf(downloadNotifyData.moduleType)
        if (moduleType != mConfigModel.moduleType
            || downloadNotifyData.moduleTypeItemId != mConfigModel.url
        ) return
        // The lambda ignores its parameter and dispatches the original data, which is the same
        // object checkSrcInterface passes back.
        checkSrcInterface(downloadNotifyData) { result: DownloadNotifyData? ->
            dispatchStatus(
                downloadNotifyData
            )
        }
    }

    fun setQueryCallback(onDownloadQueryCallback: OnDownloadQueryCallback?) {
        queryCallback = onDownloadQueryCallback
    }

    private fun showConfirmDialog(title: String, contentInfo: String, needJump: Boolean) {
        // A second space or permission error while a dialog is open is ignored, and the first
        // dialog stays.
        if (isDialogShowing) return
        dialog = DialogController.instance.showConfirmDialog(
            title, contentInfo,
            object : OnDialogClickListener {
                override fun onBackClick() {
                    dismissDialog()
                }

                override fun onLeftClick() {
                    dismissDialog()
                }

                override fun onRightClick() {
                    dismissDialog()
                    if (needJump) AppStoreUtils.openGooglePlayStore()
                }
            })
        // Set right after creation, so the guard at the top blocks another dialog until
        // dismissDialog clears it.
        isDialogShowing = true
        // Covers dismissals that bypass the three click callbacks, so isDialogShowing is reset
        // however the dialog closes.
        dialog!!.setOnDismissListener {
            dismissDialog()
        }
    }
}
