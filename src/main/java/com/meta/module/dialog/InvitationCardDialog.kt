/*
 * Shows a full-screen invitation dialog that first plays a Lottie animation. When the animation
 * reaches its last frame, the dialog hides it and reveals the message block. commandType picks the
 * message text by formatting inviteeName into one of three string resources. onCreate prepares the
 * window ahead of the base class, and setupWindow makes it full screen and immersive. initView2
 * looks up the views, wires the animation and the close button, and starts playback, and closing
 * passes the dialog to the callback before dismissing it.
 */
package com.meta.module.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.meta.appglobal.R
import com.meta.core.base.BaseAppCompatDialog
import com.meta.core.setOnDelayedClickListener
import com.meta.core.utils.StringFormatUtil

class InvitationCardDialog : BaseAppCompatDialog {

    var callback: Callback? = null

    var inviteeName: String? = null

    /**
     * Defaults to 1, so a dialog built with only a name shows the room invitation text; values
     * other than 1, 2 and 3 leave the message empty.
     */
    private var commandType: Int = 1

    private var clMessage: ConstraintLayout? = null

    var title: String = ""

    fun updateCallback(callback: Callback?): Callback? {
        this.callback = callback
        return callback
    }

    constructor(context: Context?, name: String) : super(context) {
        inviteeName = name
    }

    constructor(context: Context?, name: String, commandType: Int, callback: Callback?) : this(context, name) {
        inviteeName = name
        this.callback = callback
        this.commandType = commandType
    }

    override fun setupWindow() {
        super.setupWindow()
        window?.setGravity(Gravity.CENTER)
        window?.setDimAmount(0.3f)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // window!! throws if the dialog has no window; these flags hide the status bar and,
        // together with the immersive flags, the navigation bar.
        window!!.run {
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    private fun onAnimationUpdate(
        view: LottieAnimationView,
        dialog: InvitationCardDialog,
        it: ValueAnimator
    ) {
        // This runs on every frame, but the fraction equals 1f only on the final one, so the swap
        // to the message happens once playback completes.
        if (it.animatedFraction == 1f) {
            view.visibility = View.GONE
            dialog.clMessage?.visibility = View.VISIBLE
        }
    }

    override fun initView2() {
        val lottieAnimationView =
            findViewById<LottieAnimationView>(R.id.lottieAnimationView)!!
        val tv_invite_message = findViewById<TextView>(R.id.tv_invite_message)!!
        clMessage = findViewById(R.id.cl_message)
        val dialog = this
        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false)
        when (commandType) {
            1 -> {
                tv_invite_message.text = StringFormatUtil.formatResString(io.rong.imkit.R.string.module_login_str_invite_room_splash ,inviteeName)
            }
            2 -> {
                tv_invite_message.text = StringFormatUtil.formatResString(io.rong.imkit.R.string.module_login_str_invite_friend_splash ,inviteeName)
            }
            3 -> {
                tv_invite_message.text = StringFormatUtil.formatResString(io.rong.imkit.R.string.module_login_str_invite_work_splash ,inviteeName)
            }
            else -> {
                tv_invite_message.text = ""
            }
        }
        val btnClose = findViewById<TextView>(R.id.btn_close)!!
        lottieAnimationView.apply {
            setImageAssetsFolder("images")
            setAnimation("ic_animation_invite.json")
            addAnimatorUpdateListener {
                onAnimationUpdate(lottieAnimationView, dialog, it)
            }
        }
        btnClose.setOnDelayedClickListener {
            // The callback runs before dismiss, so it receives the dialog while it is still
            // showing.
            callback?.onComfitCallback(this@InvitationCardDialog)
            dismiss()
        }
        // Playback starts after the update listener is attached, so the final frame is observed.
        lottieAnimationView.playAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // requestWindowFeature must come before content is added to the window, so both calls
        // precede super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_invitation_card
    }

    /**
     * Left empty; all setup happens in initView2.
     */
    override fun initData() {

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
        fun onComfitCallback(dialog: BaseAppCompatDialog)
    }
}
