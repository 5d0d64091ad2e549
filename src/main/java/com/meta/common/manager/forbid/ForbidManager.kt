package com.meta.common.manager.forbid

import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.TimeUtils
import com.meta.common.R
import com.meta.common.ui.dialog.comfirm.ConfirmDialog
import com.meta.common.utils.formatStringById
import com.meta.common.utils.getStringById
import com.meta.common.utils.hasContent
import com.meta.common.utils.StringDesignUtil
import com.meta.core.ui.dialog.OnDialogClickListener

/**
 * Shows the tip dialog when the user is forbidden in a live room.
 */
class ForbidManager private constructor() {

    /**
     * Whether a dialog for the online forbid code is currently showing.
     */
    var forbidden: Boolean = false

    /**
     * Shows the forbid tip to the user as a confirm dialog,
     * made up of a title, a message with the highlighted forbid time and an agree button.
     *
     *@param context context the dialog is shown in
     *@param forbidTime forbid time shown in the message
     *@param code forbid code that picks the message
     */
    fun showForBidDialog(context: Context, forbidTime: Long, code: Int) {
        forbidden = 1000012 == code
        ConfirmDialog(context).apply {
            setDialogTitle(getStringById(R.string.module_mine_kind_tips))
            // The formatted time is passed both into the message and to the highlighter, so both
            // must come from this one value for the highlight to match.
            val time = TimeUtils.millis2String(forbidTime)
            // Only 1000013 puts the time into the text; the manager and violation messages have no
            // time to highlight.
            val tips = when (code) {
                1000012 -> {
                    formatStringById(R.string.module_common_live_room_forbid_online, time)
                }
                1000013 -> {
                    formatStringById(R.string.module_common_live_room_forbid_room, time)
                }
                1000016 -> {
                    getStringById(R.string.str_forbid_in_room_of_manager)
                }
                8002010 -> {
                    getStringById(R.string.str_player_forbid_room_of_violation)
                }
                else -> ""
            }
            // Any code not listed maps to an empty text, and the dialog is then dropped without
            // being shown.
            if (!tips.hasContent()) {
                return
            }
            // The time inside the tip is coloured; if the time text is not found in the tip,
            // nothing is highlighted.
            setSpannableContentText(StringDesignUtil.highlightText(tips, arrayOf(time), intArrayOf(Color.parseColor("#5398FF"))))
            setRightText(getStringById(R.string.agree))
            // Only the agree button is shown, and together with the next two lines the dialog
            // cannot be closed by cancel or outside touch.
            setLeftButtonVisible(false)
            setCancelable(false)
            setTouchOutsideCancelable(false)
            // Back and left clicks keep the listener's default behaviour
            setClickListener(object : OnDialogClickListener {
                override fun onRightClick() {
                }
            })
            // The flag is set again on show, since the earlier assignment happens before the
            // dialog is visible.
            setOnShowListener {
                forbidden = 1000012 == code
            }
            // Both cancel and dismiss clear the flag, so it is reset however the dialog goes away.
            setOnCancelListener {
                forbidden = false
            }
            setOnDismissListener {
                forbidden = false
            }
            show()
        }
    }

    companion object {
        @Volatile
        private var instance: ForbidManager? = null

        /**
         * Double-checked lazy singleton: the volatile field lets callers skip the lock once the
         * instance exists.
         */
        fun getInstance(): ForbidManager =
            instance ?: synchronized(this) {
                instance ?: ForbidManager().also { instance = it }
            }
    }

}
