/*
 * Shows custom-layout toasts for exit notices, failures, input hints, success tips and general
 * messages. Each is built and shown in a coroutine on the main dispatcher, so callers may invoke
 * it from any thread. Shared state links some calls: currentToast lets a new exit toast or
 * hideToast cancel the previous one, and inputHintShowing drops further input hints for two
 * seconds after one is shown. The OnApp variants take a nullable message and use the application
 * context from AppContext, doing nothing when that context is null or the message is blank.
 */
package com.meta.common.widget.toast

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import com.meta.cloudladder.common.utils.ScreenUtils
import com.meta.common.R
import com.meta.common.context.AppContext
import com.meta.common.utils.hasContent
import com.meta.common.utils.isNotBlank
import com.meta.core.utils.ResUtils
import com.meta.core.utils.SizeUtils
import com.meta.core.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object MetaToast {

    /**
     * Holds only the toast from showExitToast. showFailToast, showToast and showTipToast never
     * store theirs, so hideToast does not reach them.
     */
    private var currentToast: Toast? = null

    private var inputHintToast: Toast? = null

    // Set while an input hint toast is on screen, to avoid stacking them
    private var inputHintShowing = false

    fun showExitToast(context: Context, msg: String) {
        GlobalScope.launch(Dispatchers.Main) {
            // Cancelling the previous exit toast first stops repeated exit prompts from queueing
            // one after another.
            currentToast?.cancel()
            val toast = Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT)
            val customView = LayoutInflater.from(context).inflate(R.layout.layout_active_toast, null)
            customView.findViewById<TextView>(R.id.tv_toast_msg).text = msg
            toast.view = customView
            // The offset is the navigation bar height plus 50dp, which places the toast above the
            // system buttons.
            toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.getNavigationBarHeight(context) + SizeUtils.dp2px(50f))
            currentToast = toast
            currentToast?.show()
        }
    }

    fun showFailToast(context: Context, msg: String, duration: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            val customView = LayoutInflater.from(context).inflate(R.layout.layout_toast, null)
            customView.findViewById<TextView>(R.id.tv_toast_msg).text = msg
            val toast = Toast(context)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.duration = duration
            toast.view = customView
            toast.show()
        }
    }

    fun showInputHintToast(context: Context, msg: String) {
        if (inputHintShowing) {
            return
        }

        GlobalScope.launch(Dispatchers.Main) {
            // makeText only supplies a Toast object here, because the inflated view below replaces
            // its default text view.
            val toast = Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT)
            val customView = LayoutInflater.from(context).inflate(R.layout.layout_active_toast, null)
            customView.findViewById<TextView>(R.id.tv_toast_msg)
                .text = msg
            toast.view = customView
            toast.duration = Toast.LENGTH_SHORT
            toast.setGravity(Gravity.CENTER, 0, 0)
            inputHintToast = toast
            inputHintToast!!.show()
            inputHintShowing = true
            // While the flag is set, further hint calls return at the top of the method. delay
            // suspends rather than blocking the main thread. The flag clears after two seconds
            // even if hideInputHintToast cancelled the toast earlier.
            delay(2000)
            inputHintShowing = false
        }
    }

    fun hideInputHintToast() {
        // The toast is captured now, and both cancelling it and clearing the field happen later on
        // the main thread.
        inputHintToast?.let { toast ->
            GlobalScope.launch(Dispatchers.Main) {
                toast.cancel()
                inputHintToast = null
            }
        }
    }

    fun showTipToast(context: Context, msg: String, tips: String) {
        GlobalScope.launch(Dispatchers.Main) {
            val customView = LayoutInflater.from(AppContext.app).inflate(R.layout.layout_toast_tip, null)
            val tvContent = customView.findViewById<TextView>(R.id.tv_content)
            val tvTips = customView.findViewById<TextView>(R.id.tv_tips)
            val icStatus = customView.findViewById<ImageView>(R.id.iv_status)
            icStatus.setImageResource(R.drawable.ic_icon_succeed)
            tvContent.gravity = Gravity.CENTER
            // tips only decides whether the tips view is visible: an empty tips hides it, and any
            // other value shows it.
            tvTips.visibility = if (StringUtils.isEmpty(tips)) View.GONE else View.VISIBLE
            tvContent.text = msg
            val toast = Toast(AppContext.app)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.duration = Toast.LENGTH_SHORT
            toast.view = customView
            toast.show()
        }
    }

    fun showToast(
        context: Context,
        msg: String?,
        duration: Int,
        gravity: Int = Gravity.CENTER,
        isRichText: Boolean = false
    ) {
        // When hasContent rejects msg, the method returns before launching any coroutine.
        if (!hasContent(msg)) {
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            val customView = LayoutInflater.from(context).inflate(R.layout.layout_active_toast, null)
            val tvToastMsg = customView.findViewById<TextView>(R.id.tv_toast_msg)
            tvToastMsg.text = if (isRichText) {
                // In legacy mode, block elements are separated by blank lines. For example,
                // "<b>Saved</b>" renders as bold text.
                HtmlCompat.fromHtml(msg!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                msg
            }
            tvToastMsg.gravity = Gravity.CENTER
            val toast = Toast(context)
            toast.duration = duration
            toast.view = customView
            // Any gravity other than exactly BOTTOM, including TOP or combined flags, ends up
            // centred.
            if (gravity == Gravity.BOTTOM) {
                toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM, 0, SizeUtils.dp2px(50f))
            } else {
                toast.setGravity(Gravity.CENTER, 0, 0)
            }
            toast.show()
        }
    }

    /**
     * This cancels only the exit toast stored in currentToast.
     */
    fun hideToast() {
        GlobalScope.launch(Dispatchers.Main) {
            currentToast?.cancel()
        }
    }

    fun showErrorCodeToast(code: Int): Boolean {
        // The code picks a string resource by name. For example, code 404 looks up
        // unity_error_code_404.
        val tip = ResUtils.getStringByName("unity_error_code_$code")
        if (hasContent(tip)) {
            showFailToastOnApp(tip)
            // true tells the caller that a fail toast was requested, and false means no matching
            // string was found.
            return true
        }
        return false
    }

    fun showToastOnApp(msg: String?) {
        val app = AppContext.app
        // isNotBlank is called on a nullable String, so a null msg fails the check here and the
        // call is skipped.
        if (app != null && msg.isNotBlank()) {
            showToast(app, msg!!, Toast.LENGTH_SHORT)
        }
    }

    fun showRichToastOnApp(msg: String?, isRichText: Boolean) {
        val app = AppContext.app
        if (app != null && msg.isNotBlank()) {
            showToast(app, msg!!, Toast.LENGTH_SHORT, Gravity.CENTER, isRichText)
        }
    }

    fun showFailToastOnApp(msg: String?) {
        val app = AppContext.app
        if (app != null && msg.isNotBlank()) {
            showFailToast(app, msg!!, Toast.LENGTH_SHORT)
        }
    }

    fun showInputHintToastOnApp(msg: String?) {
        val app = AppContext.app
        if (app != null && msg.isNotBlank()) {
            showInputHintToast(app, msg!!)
        }
    }
}
