/*
 * Builds, configures and shows the app's prompt dialogs on whichever activity is in front, through
 * one lazily created shared instance. The create methods are the only places that construct
 * dialogs: each sets every option first and only then shows the dialog, returning it so the caller
 * can keep or dismiss it. The named show methods for errors, updates and hotfix downloads only
 * fill in string resources, gravity and buttons, then delegate to a create method. ConfirmDialog
 * and SingleConfirmDialog are shown immediately, while SecondConfirmationCaDialog is shown later
 * through the activity's message queue.
 */
package com.meta.common.utils

import android.app.Activity
import android.view.Gravity
import com.blankj.utilcode.util.ActivityUtils
import com.meta.common.R
import com.meta.common.manager.ActivityManager
import com.meta.common.ui.dialog.comfirm.ConfirmDialog
import com.meta.common.ui.dialog.comfirm.SecondConfirmationCaDialog
import com.meta.common.ui.dialog.comfirm.SingleConfirmDialog
import com.meta.core.ui.dialog.OnDialogClickListener
import com.meta.core.utils.StringFormatUtil
import java.util.Locale

/**
 * 弹框相关工具类
 */
class DialogController {

    companion object {
        /**
         * Volatile makes the reference written inside the lock visible to threads that read it
         * without locking.
         */
        @Volatile
        private var sInstance: DialogController? = null

        /**
         * Double-checked locking: the first read avoids the lock once the instance exists, and the
         * second read inside synchronized stops two threads that both saw null from creating two
         * instances.
         */
        val instance: DialogController
            get() = sInstance ?: synchronized(this) {
                sInstance ?: DialogController().also { sInstance = it }
            }
    }

    /**
     * 显示一个普通弹框
     */
    fun createSecondDialog(
        title: String,
        content: CharSequence,
        rightBtnText: String,
        gravity: Int,
        callback: OnDialogClickListener,
        titleGravity: Int = Gravity.CENTER,
        hasBackView: Boolean = true
    ): ConfirmDialog {
        // The dialog is bound to whatever activity ActivityManager reports as current at call
        // time, not to the caller's own screen.
        val activity = ActivityManager.getInstance().currentActivity
        val dialog = ConfirmDialog(activity)
        dialog.setTouchOutsideCancelable(false)
        dialog.setDialogTitle(title)
        dialog.setTitleGravity(titleGravity)
        dialog.setSpannableContentText(content)
        // The left button always reads as the cancel string, so only the right button text varies
        // per call; the back button and content size come from the parameters and a fixed 14f.
        dialog.setLeftText(getStringById(R.string.cancel))
        dialog.setRightText(rightBtnText)
        dialog.setShowBackButton(hasBackView)
        dialog.setContentGravity(gravity)
        dialog.setClickListener(callback)
        dialog.setTextSize(14f)
        dialog.show()
        return dialog
    }

    /**
     * 简单的有【确定】按钮的弹框
     */
    fun createSimpleSingleDialog(
        title: String,
        content: CharSequence,
        confirmText: String,
        gravity: Int,
        titleGravity: Int = Gravity.CENTER
    ): SingleConfirmDialog {
        // Same build-then-show order as the two-button dialog, but confirmText goes to the
        // dialog's hint text setter and the text size is 13f.
        val activity = ActivityManager.getInstance().currentActivity
        val dialog = SingleConfirmDialog(activity)
        dialog.setTouchOutsideCancelable(false)
        dialog.setTitleText(title)
        dialog.setTitleGravity(titleGravity)
        dialog.setSpannableContentText(content)
        dialog.setHintText(confirmText)
        dialog.setContentGravity(gravity)
        dialog.setTextSize(13f)
        dialog.show()
        return dialog
    }

    /**
     * 显示一个二次确认弹框
     */
    fun createSingleConfirmDialog(
        title: CharSequence,
        content: CharSequence,
        btnText: CharSequence,
        gravity: Int,
        callback: SecondConfirmationCaDialog.Callback?,
        titleGravity: Int = Gravity.CENTER,
        isCancelOutSide: Boolean = false
    ): SecondConfirmationCaDialog {
        // Hosts are tried in order: the top activity from ActivityUtils, then ActivityManager's
        // current activity, then the current fragment's activity. If all are null the !! throws
        // NullPointerException; requireActivity throws IllegalStateException for a fragment not
        // attached to an activity.
        val activity: Activity =
            (ActivityUtils.getTopActivity()
                ?: ActivityManager.getInstance().currentActivity
                ?: FragmentHelper.getCurrentFragment()?.requireActivity())!!
        val dialog = SecondConfirmationCaDialog(activity)
        // Both touch-outside cancelling and general cancelling follow isCancelOutSide, so with the
        // default false neither an outside tap nor the back key closes the dialog.
        dialog.setCanceledOnTouchOutside(isCancelOutSide)
        dialog.withGravity(gravity)
        dialog.withTitleGravity(titleGravity)
        dialog.setCancelable(isCancelOutSide)

        // 内容延后到界面的消息队列中再显示
        activity.window.decorView?.post {
            // Because this runs after the post, the dialog returned below has not been shown yet
            // when the caller receives it; title, content, button and callback are only applied
            // here.
            dialog.showWithCallbacks(title, content, btnText, callback, null, isCancelOutSide)
        }
        return dialog
    }

    /**
     * 显示一个单次确认弹框
     */
    fun createSingleConfirmDialog(
        title: CharSequence,
        content: CharSequence,
        btnText: CharSequence,
        callback: SecondConfirmationCaDialog.Callback?,
        isCancelOutSide: Boolean = false
    ): SecondConfirmationCaDialog {
        // Convenience overload that fixes both content and title gravity to CENTER. Calls with
        // exactly five positional arguments, as in the unknown-error and network-error methods,
        // resolve to this overload.
        return createSingleConfirmDialog(
            title = title,
            content = content,
            btnText = btnText,
            gravity = Gravity.CENTER,
            callback = callback,
            titleGravity = Gravity.CENTER,
            isCancelOutSide = isCancelOutSide
        )
    }

    /**
     * error app env
     */
    fun showAppEnvErrorDialog(
        callback: SecondConfirmationCaDialog.Callback
    ): SecondConfirmationCaDialog {
        // Named arguments include gravity, so this resolves to the full overload with content
        // gravity CENTER_VERTICAL, title gravity CENTER and isCancelOutSide false, making the
        // dialog non-cancellable.
        return createSingleConfirmDialog(
            title = getStringById(R.string.tips_error),
            content = getStringById(R.string.tips_last_app_env_error),
            btnText = getStringById(R.string.agree),
            gravity = Gravity.CENTER_VERTICAL,
            callback = callback
        )
    }

    /**
     *  显示一个二次确认弹框
     */
    fun showConfirmDialog(
        title: String,
        content: CharSequence,
        callback: OnDialogClickListener
    ): ConfirmDialog {
        val activity = ActivityManager.getInstance().currentActivity
        val dialog = ConfirmDialog(activity)
        dialog.setTouchOutsideCancelable(false)
        dialog.setDialogTitle(title)
        dialog.setSpannableContentText(content)
        // The left button is hidden, so the agree button on the right and the back button are the
        // only ways to respond.
        dialog.setLeftButtonVisible(false)
        dialog.setRightText(getStringById(R.string.agree))
        dialog.setShowBackButton(true)
        dialog.setContentGravity(Gravity.CENTER_VERTICAL)
        dialog.setClickListener(callback)
        dialog.setTextSize(12f)
        dialog.show()
        return dialog
    }

    /**
     * error unknown
     */
    fun showUnknownErrorDialog(
        callback: SecondConfirmationCaDialog.Callback
    ): SecondConfirmationCaDialog {
        return createSingleConfirmDialog(
            getStringById(R.string.tips_error),
            getStringById(R.string.tips_unknown_error_restart_app),
            getStringById(R.string.agree),
            callback,
            false
        )
    }

    /**
     * update version
     *
     * @param content 升级文本内容
     * @param callback 回调
     */
    fun showVersionUpdateDialog(
        content: CharSequence,
        callback: SecondConfirmationCaDialog.Callback
    ): SecondConfirmationCaDialog {
        return createSingleConfirmDialog(
            title = getStringById(R.string.tips_version_update),
            content = content,
            btnText = getStringById(R.string.agree),
            gravity = Gravity.CENTER_VERTICAL,
            callback = callback,
            isCancelOutSide = false
        )
    }

    /**
     * network error
     */
    fun showNetworkErrorDialog(
        callback: SecondConfirmationCaDialog.Callback): SecondConfirmationCaDialog {
        return createSingleConfirmDialog(
            getStringById(R.string.tips_network_error),
            getStringById(R.string.tips_load_network_error),
            getStringById(R.string.label_failed_dlt),
            callback,
            false
        )
    }

    /**
     * 热更新下载提示弹框
     *
     * @param formatSize 补丁大小
     * @param callback 回调
     */
    fun showHotfixUpdateDownloadDialog(
        formatSize: CharSequence,
        callback: OnDialogClickListener
    ): ConfirmDialog {
        // The size text is formatted into the hotfix download resource through StringFormatUtil
        // with Locale.CHINA. The defaults keep title gravity CENTER and the back button visible.
        return createSecondDialog(
            getStringById(R.string.tips_version_update),
            StringFormatUtil.formatLanguage(
                Locale.CHINA,
                R.string.tips_hotfix_update_download,
                formatSize
            ),
            getStringById(R.string.tips_begin_download),
            Gravity.CENTER,
            callback
        )
    }

    /**
     * 热更新下载提示弹框-消耗流量
     *
     * @param formatSize 消耗流量 KB & MB
     * @param callback 回调
     */
    fun showHotfixNetDialog(
        formatSize: CharSequence,
        callback: OnDialogClickListener
    ): ConfirmDialog {
        // Unlike the download dialog, the resource string is fetched first and used as a
        // String.format pattern, so formatSize fills its placeholder; content is aligned
        // CENTER_VERTICAL.
        return createSecondDialog(
            getStringById(R.string.tips_version_update),
            String.format(
                Locale.CHINA,
                getStringById(R.string.tips_hotfix_net),
                formatSize
            ),
            getStringById(R.string.tips_begin_download),
            Gravity.CENTER_VERTICAL,
            callback
        )
    }

}
