/*
 * Places custom keyboard, comment input and positioned native input views over a root ViewGroup,
 * then drives them from bridge events and from measured soft keyboard height. attachToActivity
 * builds the overlay containers, creates the PosEditText and the KeyBoardHeightProvider, and
 * registers the class for touch forwarding. The observe methods route keyboard, comment board,
 * callback and CommonEvent streams to the companion handlers. The handlers create views lazily
 * when these are missing. When a keyboard is opened from a bridge event, it gets a random id in
 * currentKeyBoardId, and that id is stamped into the model held by either KeyBoardLayout or
 * PosEditText. The height listener compares that id with each model's id to decide which component
 * owns each show or hide, and which size to report back through UnityKeyBoardDelegate.
 */
package com.meta.common.base

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ScreenUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.common.comment.CommentInputView
import com.meta.common.constants.SettingFlags
import com.meta.common.entity.CommonEvent
import com.meta.common.entity.comment.CommentInputExt
import com.meta.common.manager.ActivityManager
import com.meta.common.utils.hasContent
import com.meta.common.widget.keyboard.KeyBoardLayout
import com.meta.common.widget.keyboard.OnKeyBoardHideListener
import com.meta.common.widget.keyboard.PosEditText
import com.meta.core.base.BaseDataBindingActivity
import com.meta.core.base.OnDispatchTouchEventListener
import com.meta.core.log.MetaLog
import com.meta.core.widget.keyboard.KeyBoardHeightProvider
import com.lannelix.unity.bridge.ModuleEvent
import com.lannelix.unity.bridge.callback.CallbackModuleDelegate
import com.lannelix.unity.bridge.commentboard.CommentBoardModuleDelegate
import com.lannelix.unity.bridge.commentboard.bean.CommentBoardModel
import com.lannelix.unity.bridge.keyboard.KeyBoardModuleDelegate
import com.lannelix.unity.bridge.keyboard.UnityKeyBoardDelegate
import com.lannelix.unity.bridge.keyboard.bean.KeyBoardModel
import com.weikaiyun.fragmentation.SupportHelper
import kotlin.math.min
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Takes the ViewGroup into which every overlay view is added, and a flag that turns the comment
 * panel on or off. It implements OnDispatchTouchEventListener so that a registered
 * BaseDataBindingActivity forwards its touches to dispatchTouchEvent.
 */
class CommonUnityKeyboardContainer(
    private val mRootContainer: ViewGroup,
    private val needAddCommentBoard: Boolean
) :
    OnDispatchTouchEventListener {
    /**
     * The handlers are static and take the instance as `me`, which they use to reach its private
     * members.
     */
    companion object {
        /**
         * Event 1 shows the comment input for the given target and event 2 removes it. Other event
         * ids only trigger the lazy creation. If commentInputContent was never built
         * (needAddCommentBoard false or attachToActivity not yet called), initCommentInputView
         * adds nothing and every call below becomes a no-op.
         */
        private fun handleCommentBoardEvent(
            me: CommonUnityKeyboardContainer,
            it: ModuleEvent<CommentBoardModel>
        ) {
            if (me.commentInputView == null) {
                me.initCommentInputView()
            }
            when (it.eventId) {
                1 -> {
                    it.data.let { data ->
                        val commentFromType = when (data.commentFromType) {
                            1 -> 1
                            2 -> 20000
                            3 -> 30000
                            else -> -1
                        }
                        // A missing object id becomes an empty string. Target and reply ids
                        // without content become 0.
                        val commentObjectId = data.commentObjectIdId ?: ""
                        val commentTargetId =
                            if (hasContent(data.commentTargetId)) data.commentTargetId.toLong() else 0L
                        val commentReplyId =
                            if (hasContent(data.commentReplyId)) data.commentReplyId.toLong() else 0L
                        val uid =
                            if (hasContent(data.commentTargetId)) data.commentTargetId.toLong() else 0L
                        val showInputKeyBoard = it.data.showInputKeyBoard
                        // The container is shown before showCommentInput so that the input is laid
                        // out inside a visible parent.
                        me.commentInputContainer?.visibility = View.VISIBLE
                        me.commentInputView?.showCommentInput(
                            commentObjectId,
                            commentTargetId,
                            commentReplyId,
                            data.nickName,
                            uid,
                            false,
                            1,
                            showInputKeyBoard,
                            commentFromType
                        )
                        MetaLog.debug(
                            me.tag,
                            "拉起评论组件展示 commentType:$commentFromType commentObjectId: $commentObjectId commentTargetId:$commentTargetId commentReplyId:$commentReplyId uid:$uid nickName:${data.nickName}"
                        )
                    }
                }

                2 -> {
                    me.commentInputContainer?.visibility = View.GONE
                    me.hideSupportKeyboard()
                    me.commentInputView?.hideInput()
                    me.commentInputContent?.removeAllViews()
                    me.commentInputView = null
                }
            }
        }

        /**
         * 处理CommonEvent事件
         */
        private fun handleCommonEvent(me: CommonUnityKeyboardContainer, it: CommonEvent) {
            // On log out, an open KeyBoardLayout edit text takes priority: it is closed and the
            // method returns, so posEditText is only hidden when that edit text is not visible.
            if (it.eventId == CommonEvent.ID.ID_EVENT_LOG_OUT) {
                if (me.keyBoardLayout != null && ((me.keyBoardLayout)?.mEditText)?.visibility == View.VISIBLE) {
                    // hideSoftInput also resets currentKeyBoardId and hides both keyboard
                    // components, so a single call closes everything.
                    me.hideSoftInput((me.keyBoardLayout)?.mEditText!!)
                    return
                }

                if (me.posEditText?.visibility == View.VISIBLE) {
                    me.posEditText?.hide2(true, "", true, true, true)
                    me.hideSoftInput(me.posEditText!!)
                }
            } else if (it.eventId == CommonEvent.ID.ID_HIDE_EDIT_POS) {
                // Hides the positioned input without touching the soft keyboard or
                // currentKeyBoardId.
                me.posEditText?.hide2(true, "ID_HIDE_EDIT_POS hide", true, true, true)
            }
        }

        /**
         * Event 1 opens a keyboard, 2 hides it, 3 reports the selection and 4 sets it. A null
         * event is ignored. initKeyBoardLayout only builds the layout once normalKeyboardContent
         * exists, so before attachToActivity the keyBoardLayout calls here have no effect.
         */
        private fun handleKeyBoardEvent(
            me: CommonUnityKeyboardContainer,
            it: ModuleEvent<KeyBoardModel>?
        ) {
            it?.let { event ->
                if (me.keyBoardLayout == null) {
                    MetaLog.ignore(" mKeyBoard = null ")
                    me.initKeyBoardLayout()
                }

                when (event.eventId) {
                    1 -> {
                        MetaLog.debug("PosEditText", "接到事件源====>onKeyBoardExpand ${event.data}")
                        // 生成唯一标识
                        me.currentKeyBoardId = Random.nextInt()
                        event.data.id = me.currentKeyBoardId
                        me.keyBoardHeightProvider?.setExpanded(true)
                        MetaLog.debug("heightTrigger", "onKeyBoardExpand")

                        // A componentType other than 1 goes to the custom KeyBoardLayout. Type 1,
                        // or a null model, goes to PosEditText.
                        if (me.isInputComponent(event.data)) {
                            // 事件源 关联到具体需要处理的模型
                            MetaLog.debug("heightTrigger", "onKeyBoardExpand 由输入组件处理")
                            me.bindKeyBoardModel(event.data)
                        } else {
                            // 操作原生输入框的键盘
                            MetaLog.debug("PosEditText", "onKeyBoardExpand 由原生输入框处理")
                            // clean2 runs for every inputType except 6, so a type 6 request reuses
                            // the field without calling it.
                            if (event.data.inputType != 6) {
                                me.posEditText?.clean2()
                            }
                            // Stores the event id in posEditText.currentEvent. The height listener
                            // later checks it for 2 to tell an explicit hide from a plain keyboard
                            // drop.
                            me.posEditText?.setKeyBoardEvent(event.eventId)
                            MetaLog.debug("heightTrigger", "onKeyBoardExpand 由原生输入框处理")
                            // The model is set and shown inside a post, so it reaches posEditText
                            // after the work already queued on the view.
                            me.postPosEditTextModel(event.eventId, event.data)
                        }
                    }

                    2 -> {
                        MetaLog.debug("PosEditText", "接到事件源====>onHideKeyBoard ${event.data?.toString()}")
                        if (me.isInputComponent(event.data)) {
                            MetaLog.debug("heightTrigger", "onHideKeyBoard 由输入组件处理")
                            me.keyBoardHeightProvider?.setExpanded(false)
                            if (me.keyBoardLayout?.visibility == View.VISIBLE) {
                                me.keyBoardLayout?.hideKeyBoard()
                            }
                        } else {
                            MetaLog.debug("heightTrigger", "onHideKeyBoard 由原生输入框处理")
                            me.posEditText?.setKeyBoardEvent(event.eventId)
                            me.isHideEdit = event.data?.isHideEdit ?: false
                            MetaLog.debug(
                                "hideKeyboard",
                                "isHideEdit:" + me.isHideEdit + "  inputType:" + me.posEditText?.keyBoardModel?.inputType
                            )

                            // 原生输入框可见时，按输入类型关闭
                            if (me.posEditText?.visibility == View.VISIBLE && !me.isInputComponent(
                                    event.data
                                )
                            ) {
                                // The two hide2 calls differ only in the fourth argument: true for
                                // inputType 6, false for every other type.
                                if (me.posEditText?.keyBoardModel != null && me.posEditText?.keyBoardModel?.inputType == 6) {
                                    me.posEditText?.hide2(
                                        true,
                                        "onHideKeyBoard KeyBoardVal.InputType.INPUT_6",
                                        false,
                                        true,
                                        me.isHideEdit
                                    )
                                } else {
                                    me.posEditText?.hide2(
                                        true,
                                        "onHideKeyBoard KeyBoardVal.InputType.INPUT_other",
                                        false,
                                        false,
                                        me.isHideEdit
                                    )
                                }
                            }
                        }
                    }

                    // Replies with the KeyBoardLayout edit text's current selection. Nothing is
                    // sent when that edit text is absent.
                    3 -> me.keyBoardLayout?.mEditText?.let {
                        UnityKeyBoardDelegate.getInstance().sendSelectionPos(it.selectionStart, it.selectionEnd)
                    }

                    // Reports true only when setSelectionRange returned true. A missing layout
                    // sends false.
                    4 -> UnityKeyBoardDelegate.getInstance().sendSetSelectionResult(
                        me.keyBoardLayout?.setSelectionRange(event.data.selStart, event.data.selEnd) == true
                    )
                }
            }
        }

        /**
         * Every callback event, whatever its id or data, closes the custom keyboard and the
         * comment input.
         */
        private fun handleCallbackEvent(
            me: CommonUnityKeyboardContainer,
            it: ModuleEvent<*>?
        ) {
            me.hideAllKeyBoards()
        }
    }

    /**
     * Full-screen overlay that catches outside touches. Its child normalKeyboardContent holds
     * KeyBoardLayout at the bottom.
     */
    private var normalKeyboardContainer: FrameLayout? = null
    private var normalKeyboardContent: FrameLayout? = null
    private var keyBoardLayout: KeyBoardLayout? = null // 键盘组件

    /**
     * Bottom-aligned wrapper for the comment panel. It only exists when needAddCommentBoard is
     * true.
     */
    private var commentInputContainer: FrameLayout? = null
    private var commentInputContent: FrameLayout? = null
    private var commentInputView: CommentInputView? = null // 评论组件

    private var keyBoardHeightProvider: KeyBoardHeightProvider? = null
    private var posEditText: PosEditText? = null // 操作原生输入框的键盘
    /**
     * The isHideEdit flag from the last hide event on the PosEditText route.
     */
    private var isHideEdit: Boolean = false

    private val tag = "CommonUnityKeyboardContainer"

    /**
     * The last height seen while PosEditText owned the keyboard. It is used to skip repeated
     * reports of the same height. -1 means none yet.
     */
    private var lastKeyBoardHeight = -1

    /**
     * -1 means no bridge-requested keyboard is pending. Several paths reset it after the height
     * listener has resolved an owner.
     */
    @Volatile
    private var currentKeyBoardId: Int = -1// 每次触发unity输入键盘的唯一标识

    /**
     * True when neither component holds a model, including when the views do not exist. The
     * listener treats that as a keyboard opened outside the bridge events.
     */
    private fun hasNoKeyBoardModel(): Boolean {
        return posEditText?.keyBoardModel == null && keyBoardLayout?.keyBoardModel == null

    }

    /**
     * Persists a height only when it lies strictly inside a plausible range. Portrait and
     * landscape values use separate keys. Example: portrait on a phone with screen height 2000
     * gives a range of 540 to 1060, so 800 is saved while 540 and 1060 are not. Landscape with
     * screen 1080x2340 uses min 1080, so the range is 432 to 864.
     */
    private fun saveKeyBoardHeight(height: Int) {
        if (mRootContainer.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (PhoneUtils.isPhone()) {
                // 允许的竖屏高度范围 0.27-0.53
                val rangeStart = (ScreenUtils.getScreenHeight() * 0.27f).toInt()
                val rangeEnd = ScreenUtils.getScreenHeight() * 0.53f
                if (height > rangeStart && height < rangeEnd) {
                    MetaLog.debug("dealKeyBoard", "竖屏高度合理 in range 当前高度：$height")
                    SettingFlags.putInt2(
                        "key_board_vertical_height",
                        height
                    )
                }
            } else {
                // 允许的竖屏高度范围 0.3-0.45
                val rangeStart = (ScreenUtils.getScreenHeight() * 0.3f).toInt()
                val rangeEnd = ScreenUtils.getScreenHeight() * 0.45f
                if (height > rangeStart && height < rangeEnd) {
                    MetaLog.debug("dealKeyBoard", "竖屏高度合理 in range 当前高度：$height")
                    SettingFlags.putInt2(
                        "key_board_vertical_height",
                        height
                    )
                }
            }
        } else {
            // 允许的横屏高度范围 0.4-0.8
            val maxW = min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
            val rangeStart = maxW * 0.4f
            val rangeEnd = maxW * 0.8f
            if (height > rangeStart && height < rangeEnd) {
                MetaLog.debug("dealKeyBoard", "横屏高度合理 in range 当前高度：$height")
                SettingFlags.putInt2(
                    "key_board_landscape_height",
                    height
                )
            }
        }
    }

    /**
     * A null activity leaves the provider unset. The four screen sizes are read once here and
     * reused by every later listener call.
     */
    private fun initKeyBoardHeightProvider(activity: AppCompatActivity?) {
        activity?.let {
            val screenW = ScreenUtils.getScreenWidth()
            val screenH = ScreenUtils.getScreenHeight()
            val appW = ScreenUtils.getAppScreenWidth()
            val appH = ScreenUtils.getAppScreenHeight()
            if (it.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Only the portrait key is checked on startup. The landscape value is left as
                // stored.
                val oldHeight =
                    SettingFlags.getIntOrDefault(
                        "key_board_vertical_height",
                        0
                    )
                // 如果已保存的键盘高度，不符合当前计算的高度范围，则移除
                if (oldHeight != 0) {
                    // Same ranges as saveKeyBoardHeight, except that the start is not truncated to
                    // an Int.
                    val rangeStart: Float
                    val rangeEnd: Float
                    if (PhoneUtils.isPhone()) {
                        rangeStart = ScreenUtils.getScreenHeight() * 0.27f
                        rangeEnd = ScreenUtils.getScreenHeight() * 0.53f
                    } else {
                        rangeStart = ScreenUtils.getScreenHeight() * 0.3f
                        rangeEnd = ScreenUtils.getScreenHeight() * 0.45f
                    }

                    // Keeps a saved portrait height only if it lies at least 30 px below the top
                    // of the allowed range and not below its start. Example: with a screen height
                    // of 2000 on the non-PhoneUtils.isPhone() branch the range is 600 to 900, so 850 is
                    // kept, while 880 (20 px from the top) and 590 (below the start) are both
                    // removed.
                    if (rangeEnd.minus(oldHeight).compareTo(30) > 0) {
                        if (oldHeight.compareTo(rangeStart) < 0) {
                            SettingFlags.remove2(
                                "key_board_vertical_height"
                            )
                        }
                    } else {
                        SettingFlags.remove2(
                            "key_board_vertical_height"
                        )
                    }
                }
            }
            // Each height report is posted to the root view. The rest of the listener then runs on
            // the UI thread.
            keyBoardHeightProvider = KeyBoardHeightProvider(it).build().setHeightListener {
                mRootContainer.post {
                    // KeyBoardLayout receives every height, before any ownership logic runs.
                    keyBoardLayout?.onHeightChanged(
                        screenW,
                        screenH,
                        appW,
                        appH,
                        it
                    )
                    // Heights of 0 or up to 20% of screen height count as hidden. For example,
                    // with screen height 2000, any height up to 400 goes this way.
                    if (it == 0 || it <= ScreenUtils.getScreenHeight() * 0.2) {//键盘隐藏
                        MetaLog.debug("heightTrigger", "隐藏键盘 $it")
                        // The keyboard was not raised by a bridge event, so the hide is reported
                        // with id -1 and both models and the id are cleared.
                        if (hasNoKeyBoardModel()) {
                            MetaLog.debug("heightTrigger", "由原生触发高度变化 隐藏 $it")
                            UnityKeyBoardDelegate.getInstance().sendHideKeyboard(-1, "")
                            currentKeyBoardId = -1
                            posEditText?.keyBoardModel = null
                            keyBoardLayout?.keyBoardModel = null
                            posEditText?.hide2(
                                false,
                                "height == 0 close",
                                true,
                                false,
                                false
                            )
                        } else if (currentKeyBoardId != -1) {
                            // A missing model counts as id 0, which only matches if
                            // currentKeyBoardId is 0.
                            val kbId = keyBoardLayout?.keyBoardModel?.id ?: 0
                            val posEtId = posEditText?.keyBoardModel?.id ?: 0

                            // 判断是哪个输入组件触发的键盘弹窗
                            if (posEtId == currentKeyBoardId) {
                                // 该数据由原生输入框处理的隐藏事件
                                if (lastKeyBoardHeight != it) {
                                    lastKeyBoardHeight = it
                                    MetaLog.debug(
                                        "heightTrigger",
                                        "该数据由原生输入框处理的 隐藏 $it, currentEvent:${posEditText?.currentEvent}"
                                    )
                                    if (it == 0) {
                                        if (posEditText?.currentEvent == 2) { //隐藏键盘
                                            posEditText?.hide2(
                                                false,
                                                "currentEvent == KeyBoardEvent.onHideKeyBoard",
                                                true,
                                                false,
                                                true
                                            )
                                            currentKeyBoardId = -1
                                            posEditText?.keyBoardModel = null
                                        } else {
                                            // Without an explicit hide, only inputType 6 hides the
                                            // field. Ownership is released only when the last hide
                                            // event asked for isHideEdit.
                                            if (posEditText?.keyBoardModel?.inputType == 6) {
                                                posEditText?.hide2(
                                                    false,
                                                    "mPosEditText?.keyBoardModel?.inputType == KeyBoardVal.InputType.INPUT_6",
                                                    true,
                                                    false,
                                                    true
                                                )
                                                if (isHideEdit) {
                                                    currentKeyBoardId = -1
                                                    posEditText?.keyBoardModel = null
                                                }


                                            }
                                        }


                                    }
                                }
                            } else if (kbId == currentKeyBoardId) {
                                // KeyBoardLayout owns the keyboard. Ownership is dropped without
                                // sending anything to the bridge.
                                currentKeyBoardId = -1
                                keyBoardLayout?.keyBoardModel = null
                            }
                        } else {
                            // A model exists but no request is pending, so this is treated as a
                            // native close: the hide is reported, and both models and the field
                            // are cleared.
                            UnityKeyBoardDelegate.getInstance().sendHideKeyboard(-1, "")
                            currentKeyBoardId = -1
                            posEditText?.hide2(
                                false,
                                "nativeClose",
                                true,
                                false,
                                false
                            )
                            posEditText?.keyBoardModel = null
                            keyBoardLayout?.keyBoardModel = null
                        }

                    } else {
                        MetaLog.debug("heightTrigger", "显示键盘")
                        // A keyboard raised outside bridge events is reported with type -1 and the
                        // narrower of the screen and app widths.
                        if (hasNoKeyBoardModel()) {
                            MetaLog.debug("heightTrigger", "由原生触发高度变化 显示 $it")
                            UnityKeyBoardDelegate.getInstance()
                                .sendShowKeyboard(-1, Math.min(screenW, appW), it)
                        } else if (currentKeyBoardId != -1) {
                            // 显示的逻辑
                            val kbId = keyBoardLayout?.keyBoardModel
                            val posEtId = posEditText?.keyBoardModel


                            // 判断是哪个输入组件触发的键盘弹窗
                            if (posEtId != null && currentKeyBoardId == posEtId.id) {
                                // 该数据由原生输入框处理的显示事件
                                if (lastKeyBoardHeight != it) {
                                    lastKeyBoardHeight = it
                                }
                                posEditText?.resetWatcher()
                                UnityKeyBoardDelegate.getInstance()
                                    .sendShowKeyboard(posEtId.type, min(screenW, appW), it)

                                if (posEditText?.visibility == View.VISIBLE) {
                                    saveKeyBoardHeight(it);
                                } else {
                                    currentKeyBoardId = -1
                                    posEditText?.keyBoardModel = null
                                }
                                MetaLog.debug(
                                    "heightTrigger",
                                    "该数据由原生输入框处理的 显示 $it" + "....posEditTextBoardModel?.type:${posEtId.type}"
                                )

                            }
                            // For KeyBoardLayout, the show is reported only while that layout is
                            // not visible. Afterwards the id and the posEditText model are
                            // cleared, while keyBoardLayout keeps its own model.
                            if (kbId != null) {
                                if (currentKeyBoardId == kbId.id) {
                                    if (keyBoardLayout?.visibility != View.VISIBLE) {
                                        UnityKeyBoardDelegate.getInstance()
                                            .sendShowKeyboard(kbId.type, min(screenW, appW), it)
                                        currentKeyBoardId = -1
                                        posEditText?.keyBoardModel = null
                                    }
                                }
                            }
                        }
                    }

                }
            }
            // Enabled only after the listener and screen sizes are set, so the first report
            // already has both.
            keyBoardHeightProvider?.setScreenSize(screenW, screenH, appW, appH)
            keyBoardHeightProvider?.setEnabled(true)
        }
    }

    // 事件处理
    fun observeCommentBoard(owner: LifecycleOwner) {
        // When the comment board is disabled, no observer is registered and comment events are
        // never handled.
        if (!needAddCommentBoard) {
            return
        }
        CommentBoardModuleDelegate.getInstance().eventLiveData.observe(owner) {
            handleCommentBoardEvent(this, it)
        }
    }

    /**
     * Registered only through observeKeyBoard, so log-out and hide events are handled only when
     * keyboard events are observed.
     */
    private fun observeCommonEvent(owner: LifecycleOwner) {
        LiveEventBus.get(CommonEvent::class.java).observe(owner) {
            handleCommonEvent(this, it)
        }
    }

    fun observeKeyBoard(owner: LifecycleOwner) {
        KeyBoardModuleDelegate.getInstance().events.observe(owner) {
            handleKeyBoardEvent(this, it)
        }
        observeCommonEvent(owner)
    }

    /**
     * The model is stored before showing because the height listener matches the model's id
     * against currentKeyBoardId.
     */
    private fun bindKeyBoardModel(it: KeyBoardModel) {
        normalKeyboardContainer?.visibility = View.VISIBLE
        keyBoardLayout?.keyBoardModel = it
        keyBoardLayout?.showKeyBoard(
            it.type,
            it.limit,
            it.isSingleLine,
            it.inputType,
            it.text,
            it.getCustomType(),
            it.isSelectAll,
            it.hint,
            it.limitEm,
            it.getExtData(),
            it.statPage,
            it.statData,
            it.style
        )
    }

    /**
     * The model assignment and show happen inside a post on the field, not at the point of the
     * call.
     */
    private fun postPosEditTextModel(eventId: Int, eventData: KeyBoardModel) {
        posEditText?.post {
            posEditText?.keyBoardModel = eventData
            posEditText?.show(eventData)
        }
    }

    /**
     * Closes the soft keyboard using the field's window token, then releases ownership and hides
     * both components. Any exception is printed and swallowed. If the InputMethodManager call
     * throws, the reset steps after it are skipped.
     */
    private fun hideSoftInput(editText: EditText) {
        try {
            val inputManager =
                editText.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            inputManager.hideSoftInputFromWindow(
                editText.windowToken,
                0
            )
            currentKeyBoardId = -1
            keyBoardLayout?.hideKeyBoard()
            posEditText?.hide2(false, "forceCloseSoftInput", false, true, true)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 定义一个通用方法，隐藏键盘
    private fun hideSupportKeyboard() {
        val activity = ActivityManager.getInstance().getCurrentActivity()
        if (activity == null || activity.isFinishing) return

        val decorView = activity.window.decorView
        // 尝试隐藏键盘
        SupportHelper.hideSoftInput(decorView)
    }


    /**
     * 处理用户触摸屏幕的事件。
     * 当键盘组件可见且持有焦点时，由键盘布局判断本次触摸是否隐藏了键盘，
     * 如果是则延迟 100ms 隐藏默认键盘容器。
     * 最后交由接口的默认实现继续处理。
     *
     * @param motionEvent 用户的触摸事件，包含触摸的位置等相关信息。
     * @param currentFocus 当前屏幕焦点，即用户最近一次与之交互的界面视图。
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent?, currentFocus: View?) {
        // 尝试隐藏键盘的自定义组件
        if (keyBoardLayout != null && keyBoardLayout!!.visibility == View.VISIBLE) {
            // Outside touches are only checked while KeyBoardLayout reports that it holds focus.
            if (keyBoardLayout?.mIsHolderFocus == true) {
                val hasHiddenKeyboard =
                    keyBoardLayout?.handleOutsideTouch(motionEvent, currentFocus)
                // 判断当前触摸点是否在键盘外部，如果是则尝试隐藏键盘
                if (hasHiddenKeyboard == true) {
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(100)
                        normalKeyboardContainer?.visibility = View.GONE
                    }
                }
            }
        }
        // 交由接口默认实现处理
        super.dispatchTouchEvent(
            motionEvent,
            currentFocus
        )
    }

    /**
     * True only when both the overlay and the layout inside it are visible.
     */
    fun isNormalKeyboardVisible(): Boolean {
        return normalKeyboardContainer?.visibility == View.VISIBLE && keyBoardLayout?.visibility == View.VISIBLE
    }

    /**
     * ADJUST_NOTHING stops the window from resizing, so keyboard height comes from
     * KeyBoardHeightProvider instead of layout changes. The views are built before the provider so
     * that the listener finds them. The view init methods return early when their view is already
     * attached to the root.
     */
    fun attachToActivity(activity: AppCompatActivity?) {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        initNormalKeyboard()
        if (needAddCommentBoard) {
            initCommentInputLayout()
        }
        initPosEditText()
        initKeyBoardHeightProvider(activity)
        // Registration makes the activity forward touch events to dispatchTouchEvent.
        registerActivity(activity, true)
        activity?.let { owner ->
            CallbackModuleDelegate.getInstance().eventData.observe(owner) {
                handleCallbackEvent(this, it)
            }
        }

    }

    /**
     * Leaves PosEditText, currentKeyBoardId and both models as they are. Only the custom keyboard
     * and the comment panel are closed.
     */
    fun hideAllKeyBoards() {
        normalKeyboardContainer?.visibility = View.GONE
        keyBoardLayout?.hideKeyBoard()

        commentInputContainer?.visibility = View.GONE
        commentInputView?.hideInput()
    }

    /**
     * Undoes registration so touches stop being forwarded. The same soft input mode as attach is
     * set again.
     */
    fun detachFromActivity(activity: AppCompatActivity?) {
        registerActivity(activity, false)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    /**
     * Activities that are not BaseDataBindingActivity are ignored in both directions.
     */
    fun registerActivity(activity: Activity?, isRegister: Boolean) {
        if (activity is BaseDataBindingActivity<*, *, *>) {
            if (isRegister) {
                activity.addContainer(this)
            } else {
                activity.removeContainer(this)
            }
        }
    }

    /**
     * Requires commentInputContent from initCommentInputLayout. Without it, nothing is created. An
     * existing view is hidden and removed before being replaced, so the panel holds only one
     * instance.
     */
    fun initCommentInputView() {
        commentInputContent?.let { inputView ->
            if (commentInputView != null) {
                commentInputContainer?.visibility = View.GONE
                commentInputView?.hideInput()
                inputView.removeAllViews()
            }
            commentInputView = CommentInputView(mRootContainer.context)
            commentInputView!!.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            inputView.addView(commentInputView)
            commentInputView?.setSubmitCommentResult(object : CommentInputView.CallBack {
                override fun onSuccess(ext: CommentInputExt) {
                    super.onSuccess(ext)
                    // Each success replies through onCommentReplySumbitResp with status 1 and the
                    // submitted text, then closes the panel. Type 1 sends only the new comment id.
                    // 20000 also sends the target comment id. 30000 adds soruceReplyId. Any other
                    // type sends nothing and leaves the panel open.
                    when (ext.unityCommentFromType) {
                        1 -> {
                            CommentBoardModuleDelegate.getInstance()
                                .sendToUnity(
                                    "onCommentReplySumbitResp",
                                    JSONObject().apply {
                                        put("commentFromType", 1)
                                        put("status", 1)
                                        put("commentId", ext.id.toString())
                                        put("content", ext.uploadFormatText)
                                    })
                            commentInputView?.hideInput()
                            commentInputContainer?.visibility = View.GONE
                        }

                        20000 -> {
                            CommentBoardModuleDelegate.getInstance()
                                .sendToUnity(
                                    "onCommentReplySumbitResp",
                                    JSONObject().apply {
                                        put("commentFromType", 2)
                                        put("status", 1)
                                        put("commentId", ext.targetCommentId.toString())
                                        put("commentReplyId", ext.id.toString())
                                        put("content", ext.uploadFormatText)
                                    })
                            commentInputView?.hideInput()
                            commentInputContainer?.visibility = View.GONE
                        }

                        30000 -> {
                            CommentBoardModuleDelegate.getInstance()
                                .sendToUnity(
                                    "onCommentReplySumbitResp",
                                    JSONObject().apply {
                                        put("commentFromType", 3)
                                        put("status", 1)
                                        put("commentId", ext.targetCommentId.toString())
                                        put("soruceReplyId", ext.sourceTargetReplyId.toString())
                                        put("commentReplyId", ext.id.toString())
                                        put("content", ext.uploadFormatText)
                                    })
                            commentInputView?.hideInput()
                            commentInputContainer?.visibility = View.GONE
                        }
                    }
                }
            })
        }
    }


    /**
     * Requires normalKeyboardContent. Without it, keyBoardLayout stays null. A previous layout is
     * hidden and removed before the new one is added.
     */
    fun initKeyBoardLayout() {
        normalKeyboardContent?.let { keyboard ->
            if (keyBoardLayout != null) {
                normalKeyboardContainer?.visibility = View.GONE
                keyBoardLayout?.hideKeyBoard()
                keyboard.removeAllViews()
            }
            keyBoardLayout = KeyBoardLayout(mRootContainer.context)
            keyBoardLayout?.mCallback = object : KeyBoardLayout.KeyBoardCallBack {
                // Confirming closes both the overlay and the keyboard. The text and type are not
                // forwarded from here.
                override fun onConfirm(text: String, type: Int) {
                    normalKeyboardContainer?.visibility = View.GONE
                    keyBoardLayout?.hideKeyBoard()
                }

            }

            keyBoardLayout?.onKeyBoardHideListener = object : OnKeyBoardHideListener {
                override fun onKeyBoardHide() {
                    // The overlay hides 100 ms after the keyboard reports it is hidden, matching
                    // the delay used for outside touches.
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(100)
                        normalKeyboardContainer?.visibility = View.GONE
                    }
                }
            }
            keyboard.addView(keyBoardLayout)
        }
    }

    private fun initCommentInputLayout() {
        // Idempotent while the container is still a child of the root, so repeated attach calls
        // add no second panel.
        if (commentInputContainer != null && mRootContainer.indexOfChild(commentInputContainer) != -1) {
            return
        }

        MetaLog.debug(tag, "初始化评论组件面板键盘")

        val container = FrameLayout(mRootContainer.context)
        commentInputContainer = container
        container.setBackgroundColor(0)
        // addView fills in the root's default layout params. These are then adjusted for
        // FrameLayout or ConstraintLayout parents, and any other parent type gets only width and
        // height.
        mRootContainer.addView(container)
        val layoutParams = container.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.gravity = Gravity.BOTTOM
        } else if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        container.layoutParams = layoutParams
        container.visibility = View.GONE

        val content = FrameLayout(mRootContainer.context)
        commentInputContent = content
        // Transparent background, so only the comment view inside is drawn.
        content.setBackgroundColor(Color.parseColor("#00000000"))
        container.addView(content)
        container.clipChildren = false
        val contentLayoutParams = content.layoutParams
        contentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        contentLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        if (contentLayoutParams is FrameLayout.LayoutParams) {
            contentLayoutParams.gravity = Gravity.BOTTOM
        } else if (contentLayoutParams is ConstraintLayout.LayoutParams) {
            contentLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        content.layoutParams = contentLayoutParams
        container.visibility = View.GONE
    }

    /**
     * Builds a full-screen transparent overlay with a bottom-aligned content frame, then creates
     * KeyBoardLayout inside that frame.
     */
    private fun initNormalKeyboard() {
        if (normalKeyboardContainer != null && mRootContainer.indexOfChild(normalKeyboardContainer) != -1) {
            return
        }

        MetaLog.debug(tag, "初始化默认的键盘")

        val container = FrameLayout(mRootContainer.context)
        normalKeyboardContainer = container
        container.setBackgroundColor(0)
        mRootContainer.addView(container)
        val layoutParams = container.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // MATCH_PARENT in both directions, unlike the comment panel, so the overlay can catch
        // touches anywhere on the root.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.gravity = Gravity.BOTTOM
        } else if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        container.layoutParams = layoutParams
        container.visibility = View.GONE

        val content = FrameLayout(mRootContainer.context)
        normalKeyboardContent = content
        content.setBackgroundColor(Color.parseColor("#00000000"))
        container.addView(content)
        container.clipChildren = false
        val contentLayoutParams = content.layoutParams
        contentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        contentLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        if (contentLayoutParams is FrameLayout.LayoutParams) {
            contentLayoutParams.gravity = Gravity.BOTTOM
        } else if (contentLayoutParams is ConstraintLayout.LayoutParams) {
            contentLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        content.layoutParams = contentLayoutParams
        container.visibility = View.GONE

        // A touch reaching the overlay itself (outside any child that consumes it) hides the
        // overlay and keyboard. Returning true consumes the touch so it does not pass to views
        // below.
        container.setOnTouchListener { v, event ->
            container.visibility = View.GONE
            keyBoardLayout?.hideKeyBoard()
            true
        }

        // Must run after normalKeyboardContent is assigned, because initKeyBoardLayout adds the
        // layout into it.
        if (keyBoardLayout == null) {
            initKeyBoardLayout()
        }
    }

    /**
     * Decides the route in handleKeyBoardEvent. A null model counts as the PosEditText route.
     */
    private fun isInputComponent(keyBoardModel: KeyBoardModel?): Boolean {
        if (keyBoardModel == null) {
            return false
        }
        return keyBoardModel.getComponentType() != 1
    }

    /**
     * Reuses an existing PosEditText and only reattaches it when it is no longer a child of the
     * root, so its state survives a new attach.
     */
    fun initPosEditText() {
        if (posEditText != null && mRootContainer.indexOfChild(posEditText) != -1) {
            return
        }

        if (posEditText == null) {
            MetaLog.debug("posEditText", "mPosEditText==null create")
            posEditText = PosEditText(mRootContainer.context)
        }
        posEditText?.attachTo(mRootContainer)
    }

    /**
     * True only when both the wrapper container and the comment view are visible.
     */
    fun isCommentInputVisible(): Boolean {
        return commentInputContainer?.visibility == View.VISIBLE && commentInputView?.visibility == View.VISIBLE
    }


}
