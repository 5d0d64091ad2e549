/*
 * Shows an app-update prompt whose exit buttons and cancelability depend on updateMode, then fills
 * in HTML release notes, a version label and an optional countdown hint. Callers set updateMode,
 * version, content, countdown and callback before initView runs, because initView reads them. Each
 * button reports to the callback and then dismisses the dialog. The dismiss and cancel listeners
 * then drop the callback.
 */
package com.meta.common.ui.dialog.update

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.ViewGroup
import com.meta.cloudladder.common.utils.ScreenUtils
import com.meta.common.R
import com.meta.common.databinding.DialogUpdateBinding
import com.meta.common.utils.dpToPxInt
import com.meta.common.utils.getDrawableRes
import com.meta.common.utils.getStringById
import com.meta.common.utils.mirrorViewIfRtl
import com.meta.common.utils.setVisibleOrGone
import com.meta.common.widget.webview.EasyImageGetterKt
import com.meta.common.widget.webview.ImgTagHandler
import com.meta.core.setOnDelayedClickListener
import com.meta.core.base.BaseAppCompatDialog
import com.meta.core.utils.NumberUtils

class UpDateDialog(context: Context?) : BaseAppCompatDialog(context) {
    /**
     * Bound from contentView in initView. Reading it before then throws, because it is lateinit.
     */
    lateinit var binding: DialogUpdateBinding

    // 1: update cannot be skipped, 2: closable, 3: cancel button with countdown hint
    var updateMode = -1
    /**
     * Set to null by the dismiss and cancel listeners, so it must be assigned again before the
     * dialog is shown again.
     */
    var callback: Callback? = null
    var version: String = ""
    /**
     * Shown only when it is positive and updateMode is 3. It appears in parentheses after
     * NumberUtils formatting.
     */
    var countdown: Long = 0
    var content: String = ""
    override fun getLayoutId(): Int = R.layout.dialog_update
    override fun initData() {
    }

    override fun setupWindow() {
        super.setupWindow()
        val w = window
        w?.setGravity(Gravity.CENTER)
        // The width is 91% of the screen width, truncated. For example, 1080 px gives 982 px.
        w?.setLayout((ScreenUtils.getScreenWidth() * 0.91).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initListeners() {
        super.initListeners()
        // Both listeners only clear the callback. Back-press cancel leads to a dismiss as well, so
        // both listeners may run.
        setOnDismissListener { clearCallbackOnDismiss(this, it) }
        setOnCancelListener { clearCallbackOnCancel(this, it) }
    }

    private fun clearCallbackOnDismiss(dialog: UpDateDialog, di: DialogInterface) {
        dialog.callback = null
    }

    private fun clearCallbackOnCancel(dialog: UpDateDialog, di: DialogInterface) {
        dialog.callback = null
    }

    override fun initView() {
        val root = contentView ?: return
        binding = DialogUpdateBinding.bind(root)
        // Mode 1 hides both exit buttons and blocks back-press cancel. Mode 3 shows only the
        // cancel button. Mode 2 and any other value, including the default -1, show only the close
        // button.
        when (updateMode) {
            1 -> {
                binding.btnClose.setVisibleOrGone(false)
                binding.btnUpdateCancel.setVisibleOrGone(false)
                setCancelable(false)
            }
            3 -> {
                binding.btnClose.setVisibleOrGone(false)
                binding.btnUpdateCancel.setVisibleOrGone(true)
                setCancelable(true)
            }
            2 -> {
                binding.btnClose.setVisibleOrGone(true)
                binding.btnUpdateCancel.setVisibleOrGone(false)
                setCancelable(true)
            }
            else -> {
                binding.btnClose.setVisibleOrGone(true)
                binding.btnUpdateCancel.setVisibleOrGone(false)
                setCancelable(true)
            }
        }
        // Must run after binding is assigned, because both helpers read binding.
        adjustContentHeight()
        renderContent()
        // The callback is called before dismiss. It is therefore still non-null here, and the
        // dismiss listener clears it afterwards.
        binding.btnUpdateConfirm.setOnDelayedClickListener {
            callback?.onConfirm("", this)
            dismiss()
        }
        binding.btnClose.setOnDelayedClickListener {
            callback?.onCancel("", this)
            dismiss()
        }
        binding.btnUpdateCancel.setOnDelayedClickListener {
            callback?.onCancel("", this)
            dismiss()
        }
        binding.ivHeaderLogo.mirrorViewIfRtl()
    }

    /**
     * Mode 1 gets a 120 dp notes area. Every other mode gets 180 dp.
     */
    private fun adjustContentHeight() {
        if (updateMode == 1) {
            val p = binding.svUpdateVersionContent.layoutParams
            p.height = 120.dpToPxInt()
            binding.svUpdateVersionContent.layoutParams = p
        } else {
            val p = binding.svUpdateVersionContent.layoutParams
            p.height = 180.dpToPxInt()
            binding.svUpdateVersionContent.layoutParams = p
        }
    }

    private fun renderContent() {
        // Newlines are removed before the text is handed to the HTML image loader.
        val str = content.replace("\n", "")
        val drawable = com.meta.common.R.mipmap.ic_launcher.getDrawableRes()
        // If the launcher drawable resolves to null, the release notes are not loaded at all.
        drawable?.let {
            EasyImageGetterKt.getInstance()
                ?.placeholder(it)
                ?.error(it)
                ?.setTagHandler(ImgTagHandler(context))
                ?.load(str, binding.tvUpdateVersionContent, true)
        }
        // When no countdown applies, this stays empty, leaving only a trailing space after the
        // hint text.
        var countdownStr = ""
        if (countdown > 0 && updateMode == 3) {
            countdownStr = "(${NumberUtils.formatNumber("$countdown")})"
        }
        binding.tvUpdateBottomHint.text =
            "${getStringById(R.string.str_update_new_version_hint)} $countdownStr"
        binding.tvUpdateBottomHint.invalidate()
        binding.tvUpdateTopVersion.text = "V$version"
    }

    /**
     * Touches outside the dialog never close it, even in the cancelable modes.
     */
    override fun isCancelableOnTouch(): Boolean = false
    override fun shouldApplyImmersive(): Boolean = false
    /**
     * Both methods have empty defaults, so an implementer overrides only what it needs. This
     * dialog always passes an empty type.
     */
    interface Callback {
        fun onCancel(type: String, dialog: BaseAppCompatDialog) {}
        fun onConfirm(type: String, dialog: BaseAppCompatDialog) {}
    }

}
