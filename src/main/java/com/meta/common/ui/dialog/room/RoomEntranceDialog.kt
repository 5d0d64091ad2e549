/*
 * Shows a centered room entrance prompt with a cover image, a room code field, a title and an
 * inviter line, in one of two modes chosen by type. The first type shows the code field, the paste
 * button and the description, and its confirm button requires a code. The second type shows only
 * the success text and confirms unconditionally. Fields set through the with-builders are read
 * once in initView, so they must be set before showing, and every dismiss refreshes
 * NavigationBarCenter after a 100 ms delay.
 */
package com.meta.common.ui.dialog.room

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.meta.common.R
import com.meta.common.utils.SystemUtils
import com.meta.common.utils.getStringById
import com.meta.common.utils.isNotBlank
import com.meta.common.widget.toast.MetaToast
import com.meta.core.base.BaseAppCompatDialog
import com.meta.core.base.NavigationBarCenter
import com.meta.core.imageload.ImageLoadListener
import com.meta.core.imageload.ImageLoaderNew
import com.meta.core.imageload.config.HttpLoadConfig
import com.meta.core.setOnDelayedClickListener
import com.meta.core.utils.SizeUtils
import com.meta.core.utils.StringFormatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RoomEntranceDialog : BaseAppCompatDialog {

    interface Callback {
        fun onConfirmClick(code: String, dialog: BaseAppCompatDialog)
    }

    /**
     * A source-retained annotation whose companion holds the two mode numbers, 1 and 2 by default.
     * The setters change the values that every dialog compares against.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type {
        companion object {
            private var firstType = 1
            private var secondType = 2
            fun getSecondType(): Int {
                return secondType
            }

            fun getFirstType(): Int {
                return firstType
            }

            fun setSecondType(secondType: Int) {
                this.secondType = secondType
            }

            fun setFirstType(firstType: Int) {
                this.firstType = firstType
            }
        }
    }

    var callback: Callback? = null
    /**
     * The type is captured when the dialog is constructed, so a later setFirstType changes the
     * comparisons in initView but not this stored value.
     */
    var type = Type.getFirstType()
    var cover: String = ""
    var code: String = ""
    var title: String = ""
    var inviterName: String = ""

    constructor(context: Context?) : super(context)

    constructor(context: Context?, type: Int) : super(context) {
        this.type = type
    }

    constructor(context: Context?, themeResId: Int, type: Int) : super(context, themeResId) {
        this.type = type
    }

    constructor(
        context: Context?, cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?, type: Int
    ) : super(context, cancelable, cancelListener) {
        this.type = type
    }

    override fun initData() {}

    override fun isSwipeDismissEnabled(): Boolean {
        return true
    }

    override fun isCancelableOnTouch(): Boolean {
        return true
    }

    /**
     * Each builder returns this for chaining and only stores the value; initView reads it when the
     * views are built.
     */
    fun withCover(cover: String): RoomEntranceDialog {
        this.cover = cover
        return this
    }

    fun withCode(code: String): RoomEntranceDialog {
        this.code = code
        return this
    }

    fun withTitle(title: String): RoomEntranceDialog {
        this.title = title
        return this
    }

    fun withInviterName(inviterName: String): RoomEntranceDialog {
        this.inviterName = inviterName
        return this
    }

    /**
     * Returns the callback it was given, so the caller can keep the reference inline.
     */
    fun bindCallback(callback: Callback?): Callback? {
        this.callback = callback
        return callback
    }

    override fun setupWindow() {
        super.setupWindow()
        window?.also { window ->
            window.setGravity(Gravity.CENTER)
            // The width is the screen width minus 86dp, and the height follows the content.
            window.setLayout(
                SizeUtils.getScreenWidth() - SizeUtils.dp2px(86f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun initView() {
        //封面
        val iv_room_entrance_cover = findViewById<ImageView>(R.id.iv_room_entrance_cover)!!
        // Loads cover as an HTTP image into the cover view; both listener hooks are empty, so a
        // failed load changes nothing else.
        ImageLoaderNew.load(context)
            .loadHttp(
                HttpLoadConfig.create(cover).applyDefaults()
                    .loadListener(object : ImageLoadListener {
                        override fun onLoadFail(source: Any?, e: java.lang.Exception?) {
                        }

                        override fun onLoadSuccess(source: Any?) {
                        }
                    }), iv_room_entrance_cover
            )

        //房间号输入框
        val et_room_entrance_code = findViewById<EditText>(R.id.et_room_entrance_code)!!
        // The field is disabled, so the user cannot type into it; the code comes only from a
        // preset value or the paste button.
        et_room_entrance_code.isEnabled = false
        if (code.isNotEmpty()) {
            et_room_entrance_code.setText(code)
        }
        // Syncs code with what the field actually shows. The watcher is added later, so the
        // setText above does not reach it.
        code = "${et_room_entrance_code.text}"
        //粘贴
        val btn_room_entrance_paste = findViewById<View>(R.id.btn_room_entrance_paste)!!
        btn_room_entrance_paste.setOnClickListener {
            // The clipboard content replaces both the field and code; the watcher below also sets
            // code from the same text.
            val clipboardContent = SystemUtils.getClipboardContent(context)
            et_room_entrance_code.setText(clipboardContent)
            code = clipboardContent
        }
        // Keeps code equal to the field's text on every change after this point.
        et_room_entrance_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    code = s.toString()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        //标题
        val tv_room_entrance_title = findViewById<TextView>(R.id.tv_room_entrance_title)!!
        // An empty title leaves the layout's own text in place; the same holds for the description
        // below.
        if (title.isNotEmpty()) {
            tv_room_entrance_title.text = title
        }
        //描述
        val tv_room_entrance_desc = findViewById<TextView>(R.id.tv_room_entrance_desc)!!
        if (inviterName.isNotEmpty()) {
            // The name gets an @ prefix before it is formatted into the resource string, so
            // inviterName abc passes @abc.
            tv_room_entrance_desc.text = StringFormatUtil.formatResString(
                R.string.module_invite_room_content,
                "@${inviterName}"
            )
        }

        //进入成功
        val tv_room_entrance_success = findViewById<TextView>(R.id.tv_room_entrance_success)!!

        //显示
        tv_room_entrance_desc.visibility =
            if (type == Type.getFirstType()) View.VISIBLE else View.GONE
        // Along with the description, the code field and paste button show only for the first type
        // and the success text only for the second; a type matching neither hides all four.
        et_room_entrance_code.visibility =
            if (type == Type.getFirstType()) View.VISIBLE else View.GONE
        btn_room_entrance_paste.visibility =
            if (type == Type.getFirstType()) View.VISIBLE else View.GONE
        tv_room_entrance_success.visibility =
            if (type == Type.getSecondType()) View.VISIBLE else View.GONE
        //确认
        val dialog = this
        val btn_confirm = findViewById<View>(R.id.btn_confirm)!!
        btn_confirm.setOnDelayedClickListener {
            // In first-type mode a code that fails isNotBlank shows a toast instead of calling
            // back, while the second type calls back with whatever code holds.
            if (dialog.type == Type.getFirstType()) {
                if (dialog.code.isNotBlank()) {
                    dialog.callback?.onConfirmClick(dialog.code, dialog)
                } else {
                    MetaToast.showToastOnApp(R.string.module_common_code_is_empty.getStringById())
                }
            } else {
                dialog.callback?.onConfirmClick(dialog.code, dialog)
            }
            // Dismisses in every branch, including after the empty-code toast.
            dialog.dismiss()
        }
        //关闭
        val btn_room_entrance_close = findViewById<View>(R.id.btn_room_entrance_close)!!
        btn_room_entrance_close.setOnDelayedClickListener(block = {
            dialog.dismiss()
        })
        // Dialog.setOnDismissListener replaces any listener set before initView. The coroutine
        // waits 100 ms on the main thread, then refreshes NavigationBarCenter.
        dialog.setOnDismissListener { di ->
            GlobalScope.launch(Dispatchers.Main) {
                delay(100)
                NavigationBarCenter.instance.refresh()
            }
        }
    }

    override fun shouldApplyImmersive(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_room_entrance
    }
}
