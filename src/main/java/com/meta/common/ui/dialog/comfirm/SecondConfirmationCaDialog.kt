/*
 * Shows a centered confirmation dialog whose title, body and button labels come from fields that
 * initView copies into the dialog_second_confirmation layout, so callers set them before showing,
 * either directly or through showWithCancel or showWithCallbacks. Confirm runs Callback.onConfirm
 * and then dismisses, the close icon runs OnNegativeCallback.onClose and then dismisses, and
 * cancel only dismisses. showWithCallbacks switches to a single confirm button by hiding cancel
 * and close and re-constraining the confirm button after the dialog is shown, because the view
 * references are only assigned in initView.
 */
package com.meta.common.ui.dialog.comfirm

import android.content.Context
import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.meta.cloudladder.common.utils.ScreenUtils
import com.meta.common.R
import com.meta.common.widget.DrawableTextView
import com.meta.core.base.BaseAppCompatDialog
import com.meta.core.setOnDelayedClickListener
import com.meta.core.utils.SizeUtils

class SecondConfirmationCaDialog : BaseAppCompatDialog {

    interface Callback {
        fun onConfirm()
    }

    interface OnNegativeCallback {
        fun onClose()
    }

    var titleText: CharSequence = ""
    var content: CharSequence = ""
    var cancelText: CharSequence = ""
    var confirmText: CharSequence = ""
    /**
     * Read by initView for tv_desc, as titleGravity is for tv_title; setting either afterwards
     * only updates the field, not the view.
     */
    var gravity = Gravity.LEFT
    var titleGravity = Gravity.CENTER
    /**
     * Called by the confirm button before it dismisses; when null, confirm just dismisses.
     */
    var callback: Callback? = null
    /**
     * Called only by the close icon; the cancel button dismisses without it.
     */
    var negativeCallback: OnNegativeCallback? = null

    constructor(context: Context?) : super(context)

    /**
     * These constructors store callback up front; it can also be set later through bindCallback or
     * either show helper.
     */
    constructor(context: Context?, callback: Callback?) : super(context) {
        this.callback = callback
    }

    constructor(context: Context?, themeResId: Int, callback: Callback?) : super(
        context, themeResId
    ) {
        this.callback = callback
    }

    constructor(
        context: Context?, cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?, callback: Callback?
    ) : super(context, cancelable, cancelListener) {
        this.callback = callback
    }

    override fun initData() {}

    override fun isSwipeDismissEnabled(): Boolean {
        return true
    }

    override fun isCancelableOnTouch(): Boolean {
        return true
    }

    fun withGravity(gravity: Int) {
        this.gravity = gravity
    }

    fun withTitleGravity(gravity: Int) {
        this.titleGravity = gravity
    }

    /**
     * Returns the callback it was given, so the caller can keep the reference inline.
     */
    fun bindCallback(callback: Callback?): Callback? {
        this.callback = callback
        return callback
    }

    fun showDialog() {
        super.show()
    }

    /**
     * 只有一个确认按钮
     */
    private fun setupConfirmOnlyLayout() {
        btnCancel.visibility = View.GONE
        btnClose.visibility = View.GONE
        // A new set holding only btn_confirm's constraints: start and end to the parent center it
        // horizontally, and bottom pins it to the parent's bottom edge.
        val constraintSet = ConstraintSet()
        constraintSet.connect(
            R.id.btn_confirm,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START
        )
        constraintSet.connect(
            R.id.btn_confirm,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END
        )
        constraintSet.connect(
            R.id.btn_confirm,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(clRoot)
        // The width is half of the screen minus 40dp. For example, if dp2px(40f) returns 120 on a
        // 1080 px screen, the button becomes (1080 - 120) / 2 = 480 px, with a 10dp bottom margin.
        val layoutParams = btnPostive.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = SizeUtils.dp2px(10f)
        val width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) / 2
        layoutParams.width = width
        btnPostive.layoutParams = layoutParams
    }

    /**
     * Assigned in initView; reading any of these before initView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var btnPostive: DrawableTextView
    private lateinit var btnCancel: DrawableTextView
    private lateinit var btnClose: ImageView
    private lateinit var clRoot: ConstraintLayout

    override fun initView() {
        // The texts are copied here, so titleText, content, confirmText and cancelText must be set
        // before the dialog builds its views.
        applyText(R.id.tv_title, titleText)

        applyText(R.id.tv_desc, content)

        applyText(R.id.btn_confirm, confirmText)

        applyText(R.id.btn_cancel, cancelText)

        findViewById<TextView>(R.id.tv_desc)!!.gravity = gravity
        findViewById<TextView>(R.id.tv_title)!!.gravity = titleGravity
        btnCancel = findViewById(R.id.btn_cancel)!!
        btnPostive = findViewById(R.id.btn_confirm)!!
        btnClose = findViewById(R.id.btn_close)!!
        clRoot = findViewById(R.id.cl_dialog_root)!!
        val dialog = this
        // The close icon is the only path that reaches negativeCallback.
        findViewById<View>(R.id.btn_close)!!.setOnDelayedClickListener {
            negativeCallback?.onClose()
            dialog.dismiss()
        }
        // 取消
        findViewById<View>(R.id.btn_cancel)!!.setOnDelayedClickListener { dialog.dismiss() }
        // 确认
        findViewById<View>(R.id.btn_confirm)!!.setOnDelayedClickListener {
            callback?.onConfirm()
            dialog.dismiss()
        }
    }

    override fun shouldApplyImmersive(): Boolean {
        return false
    }

    /**
     * Besides setting the text, this enables LinkMovementMethod so clickable spans in the text
     * respond to taps, and the transparent highlight hides the tap highlight; it is used on the
     * buttons too.
     */
    private fun applyText(viewId: Int, text: CharSequence) {
        findViewById<TextView>(viewId)!!.text = text

        findViewById<TextView>(viewId)!!.let {
            it.movementMethod = LinkMovementMethod.getInstance()
            it.highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
        }
    }

    override fun setupWindow() {
        super.setupWindow()
        window?.also { window ->
            window.setGravity(Gravity.CENTER)
            // The width is the screen width minus 46dp, and the height follows the content.
            window.setLayout(
                ScreenUtils.getScreenWidth() - SizeUtils.dp2px(46f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_second_confirmation
    }

    fun showWithCancel(
        title: CharSequence,
        content: CharSequence,
        cancelText: CharSequence,
        confirmText: CharSequence,
        callback: Callback,
        isHideBack: Boolean = false
    ) {
        this.titleText = title
        this.content = content
        this.cancelText = cancelText
        this.confirmText = confirmText
        this.callback = callback
        this.showDialog()
        // btnClose is only assigned in initView, so this step relies on initView having run by the
        // time showDialog returns.
        if (isHideBack)
            this@SecondConfirmationCaDialog.btnClose.visibility = View.GONE
    }

    fun showWithCallbacks(
        title: CharSequence,
        content: CharSequence,
        confirmText: CharSequence,
        callback: Callback?,
        onNegativeCallback: OnNegativeCallback?,
        isCancel: Boolean = false
    ) {
        // cancelText is not set here, since setupConfirmOnlyLayout hides the cancel button anyway.
        this.titleText = title
        this.content = content
        this.confirmText = confirmText
        this.callback = callback
        this.negativeCallback = onNegativeCallback
        this.showDialog()
        // Must follow showDialog because it uses the lateinit views assigned in initView.
        setupConfirmOnlyLayout()
        // With the default isCancel = false, back presses and outside touches no longer cancel, so
        // the dialog closes through the confirm button.
        this.setCanceledOnTouchOutside(isCancel)
        this.setCancelable(isCancel)
    }
}
