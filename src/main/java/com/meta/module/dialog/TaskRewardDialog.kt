/*
 * Shows a full-screen task reward popup that first displays the amounts passed to showReward and
 * later refreshes them to the user's current balances. showReward stores the m1 and m2 amounts and
 * the task, then shows the window. initView2 binds the layout and the confirm button, and
 * initData, which needs that binding, fills the coin view, the task icon and the reward text.
 * After 1500 ms the coin animation plays, and when it ends the coin view turns observe on and
 * loads the current user's m1 and m2.
 */
package com.meta.module.dialog

import android.animation.Animator
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.meta.appglobal.R
import com.meta.appglobal.databinding.DialogTaskRewardBinding
import com.meta.common.entity.TaskEntity
import com.meta.common.manager.task.TaskManager
import com.meta.common.manager.user.UserManager
import com.meta.common.utils.getStringById
import com.meta.core.base.BaseAppCompatDialog
import com.meta.core.setOnDelayedClickListener
import com.meta.core.utils.language.LanguageUtil

class TaskRewardDialog : BaseAppCompatDialog {

    var callback: Callback? = null

    fun updateCallback(callback: Callback?): Callback? {
        this.callback = callback
        return callback
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, callback: Callback?) : super(context) {
        this.callback = callback
    }

    constructor(context: Context?, themeResId: Int, callback: Callback?) : super(
        context,
        themeResId
    ) {
        this.callback = callback
    }

    constructor(
        context: Context?,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
        callback: Callback?
    ) : super(context, cancelable, cancelListener) {
        this.callback = callback
    }

    /**
     * Set in initView2; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mViewBinding: DialogTaskRewardBinding

    var task: TaskEntity? = null

    /**
     * Held as text for the coin view; it stays "0" if the dialog is shown without showReward.
     */
    var m1Value: String = "0"

    var m2Value: String = "0"

    fun showReward(m1: Long, m2: Long, task: TaskEntity?) {
        // For example, m1 = 1200 is stored as "1200".
        this.m1Value = m1.toString()
        this.m2Value = m2.toString()
        this.task = task
        // The window is non-focusable while it is shown and the immersive flags are applied to the
        // decor view, and only afterwards is focus allowed again so the dialog can take input.
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.show()
        applyImmersiveFlags(window!!.decorView)
        window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    private fun playCoinAnimation() {
        mViewBinding.lavTaskRewardCoin.visibility = View.VISIBLE
        mViewBinding.lavTaskRewardCoin.playAnimation()
    }

    override fun setupWindow() {
        super.setupWindow()
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun initData() {
        // observe stays off while the passed amounts are shown and is turned on when the coin
        // animation ends.
        mViewBinding.vCoin.observe = false
        mViewBinding.vCoin.setM1(m1Value, false)
        mViewBinding.vCoin.setM2(m2Value, false)
        mViewBinding.lavTaskRewardCenterBg.setImageAssetsFolder("images")
        mViewBinding.lavTaskRewardCoin.setImageAssetsFolder("images")
        task?.let {
            TaskManager.getInstance().loadTaskIcon(it, mViewBinding.ivTaskRewardImg)
        }
        val rewardDesc = getStringById(io.rong.imkit.R.string.module_mine_task_dialog_get)
        // Both branches build the same text: the localized label, two spaces, then the reward text
        // for the task's rewards, with null passed when there is no task.
        if (LanguageUtil.isRtl(context)) {
            mViewBinding.tvTaskRewardDesc.text =
                rewardDesc + "  " + TaskManager.getInstance().buildRewardText(task?.rewards)
        } else {
            mViewBinding.tvTaskRewardDesc.text =
                rewardDesc + "  " + TaskManager.getInstance().buildRewardText(task?.rewards)
        }
        mViewBinding.lavTaskRewardCoin.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                mViewBinding.vCoin.observe = true
                mViewBinding.vCoin.setM1(UserManager.getInstance().currentUser.m1.toString())
                mViewBinding.vCoin.setM2(UserManager.getInstance().currentUser.m2.toString())
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // Posting to the root view delays the coin animation by 1500 ms; its end listener is
        // attached above, before playback can start.
        mViewBinding.root.postDelayed(
            {
                playCoinAnimation()
            }, 1500
        )

    }

    override fun initView2() {
        // contentView!! throws if no content view is set, so the layout must be inflated before
        // this runs.
        mViewBinding = DialogTaskRewardBinding.bind(contentView!!)
        // Confirm notifies the callback, if one is set, and dismisses the dialog.
        mViewBinding.btnTaskRewardConfirm.setOnDelayedClickListener {
            callback?.onConfirm()
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_task_reward
    }

    override fun isSwipeDismissEnabled(): Boolean {
        return true
    }

    override fun isCancelableOnTouch(): Boolean {
        return true
    }

    override fun shouldApplyImmersive(): Boolean {
        return false
    }

    interface Callback {
        fun onConfirm()
    }
}
