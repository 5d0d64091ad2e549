/*
 * A comment composer that collects text with @mentions and emoji, then posts it as a top-level
 * comment or as a reply through CommentApiRequest and hands the result to a CallBack as a
 * CommentInputExt. showCommentInput must run first: it sets the reply target, the commentFromType
 * that the confirm button checks, and the keyboard-height tracking. A TextWatcher, the @-user
 * list's click callback and the network callbacks coordinate through atStatus, atTarget and
 * atUserList. Keyboard-height CommonEvents resize the emoji area. The view is its own
 * LifecycleOwner, so its LiveEventBus observers follow window attach and visibility.
 */
package com.meta.common.comment

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.doOnDetach
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ScreenUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.common.R
import com.meta.common.comment.adapter.SelectATUserAdapter
import com.meta.common.comment.at.AtStrUtil
import com.meta.common.comment.network.CommentApiRequest
import com.meta.common.databinding.ItemCommentSelectAtUserBinding
import com.meta.common.databinding.ViewCommentInputBinding
import com.meta.common.entity.CommentAtUser
import com.meta.common.entity.CommonEvent
import com.meta.common.entity.FriendBean
import com.meta.common.entity.MsgEvent
import com.meta.common.entity.BaseListEntity
import com.meta.common.entity.UserEntity
import com.meta.common.entity.UserListBean
import com.meta.common.entity.comment.CommentInputExt
import com.meta.common.entity.comment.SubmitComment
import com.meta.common.entity.comment.at.AtTarget
import com.meta.common.entity.comment.at.UserBean
import com.meta.common.manager.user.UserManager
import com.meta.common.ui.adapter.ListAdapter
import com.meta.common.utils.LPUtils
import com.meta.common.utils.NetWorkUtils
import com.meta.common.utils.cancelRecyclerScroll
import com.meta.common.utils.dpToPxInt
import com.meta.common.utils.getColorRes
import com.meta.common.utils.getStringById
import com.meta.common.utils.hasContent
import com.meta.common.utils.isNotEmptyList
import com.meta.common.utils.setLayoutSize
import com.meta.common.utils.setPaddingRtl
import com.meta.common.utils.setVisibleOrGone
import com.meta.common.widget.toast.MetaToast
import com.meta.core.callback.OnResultAndErrorCallback
import com.meta.core.log.MetaLog
import com.meta.core.setOnDelayedClickListener
import com.meta.core.utils.StringFormatUtil
import com.meta.core.widget.keyboard.KeyBoardHeightProvider
import com.lannelix.unity.bridge.commentboard.CommentBoardModuleDelegate
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji
import io.rong.imlib.model.Conversation
import java.lang.ref.SoftReference
import java.util.Locale
import kotlin.math.min

/**
 * Holds its own LifecycleRegistry so it can observe LiveEventBus without a host fragment. Every
 * field below is touched only from main-thread callbacks: view listeners, posts, and the network
 * callbacks.
 */
@Suppress("unused")
class CommentInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * Set before a request and cleared in both onResult and onError, so a second confirm tap is
     * ignored while a request is in flight.
     */
    private var isSubmitting = false
    var mOnCloseListener: OnCloseListener? = null

    /**
     * Receives the CommentInputExt built after a successful submit; it stays null until
     * setSubmitCommentResult is called.
     */
    private var submitCommentResult: CallBack? = null
    // 输入框与表情布局的总高度
    var bottomHeight = 0
        private set

    private lateinit var viewBinding: ViewCommentInputBinding
    private lateinit var layoutInflater: LayoutInflater
    private val lifecycleRegistry = LifecycleRegistry(this)
    // 每页表情个数
    private var emojiCountPerPage = 27
    // 当前表情页
    private var currentPage = 0
    /**
     * Backing list for the @-user adapter. It is cleared and refilled by getAtUsers and
     * searchAtUsers and pushed to the adapter with updateData.
     */
    internal var atUserList: MutableList<CommentAtUser> = mutableListOf()
    // @ 选择状态
    private var atStatus: Int = 0

    // @ 搜索的目标字符位置
    private var atTarget: AtTarget = AtTarget("", -1, -1)

    /**
     * A non-empty value selects the top-level comment request and commentType 1; when it is empty,
     * replyTargetId and replyId drive a reply instead.
     */
    private var replyObjectId = ""
    private var replyTargetId = 0L
    private var replyId = 0L
    private var replyNickname = ""
    private var replyUid = 0L
    private var anchor: Boolean? = null
    /**
     * Set by showCommentInput; the confirm button submits only when it equals 1, and the default
     * -1 blocks submission.
     */
    private var commentFromType = -1

    private var unityCommentFromType: Int = 1
    private var isEmojiShown = false
    // 展示类型
    private var displayType = false
    // 表情面板高度
    private var panelHeight = 0
    /**
     * Created in initAtUserList during init, so every later method can use it without a null
     * check.
     */
    private lateinit var userAdapter: SelectATUserAdapter

    init {
        initialize(context)
    }

    fun reset() {
    }


    /**
     * Shows the keyboard only when the emoji panel is not open. It is posted with a 200 ms delay
     * by showCommentInput and removed in hideInput and on a background tap, so a pending show
     * cannot reopen the keyboard after the panel closes.
     */
    var myRunnable: Runnable = Runnable { toggleSoftKeyboard(!isEmojiShown) }

    /**
     * Checks run in order: network, non-blank formatted text, then the in-flight flag. Only after
     * all three pass is isSubmitting set and a request sent.
     */
    private fun submitComment(){
        if (NetWorkUtils.isNetworkConnected().not()){
            MetaToast.showFailToastOnApp(getStringById(R.string.tips_load_network_error))
            return
        }
        // AtStrUtil turns the editor's mention spans into the upload format, so the sent text
        // differs from the displayed text.
        val text = AtStrUtil.getUploadFormatText(viewBinding.etInput)
        if (hasContent(text.trim()).not()) {
            MetaToast.showFailToastOnApp(getStringById(R.string.module_common_comment_cannot_be_blank))
            return
        }
        if (isSubmitting) {
            return
        }
        isSubmitting = true
        // Collects the uid of every type-1 range, each prefixed with a comma. For mentions 12 and
        // 34 this builds ",12,34", and the deleteCharAt below makes it "12,34"; with no mentions
        // it stays "" and is sent as an empty string.
        val uids: StringBuffer = StringBuffer("")
        for (atTarget in viewBinding.etInput.rangeList) {
            if (atTarget.type == 1) {
                uids.append(",")
                uids.append(atTarget.uid)
            }
        }
        if (hasContent(uids.toString())) {
            // 删除第一个 ,
            uids.deleteCharAt(0)
        }

        // The branch decides which endpoint is used and which source field is filled:
        // sourceObjectId for a comment, sourceTargetReplyId for a reply.
        if (hasContent(replyObjectId)) {
            CommentApiRequest.getInstance()
                .requestPostSubmitCommentData(replyObjectId, text, uids.toString(), object : OnResultAndErrorCallback<SubmitComment> {
                    override fun onResult(t: SubmitComment?) {
                        isSubmitting = false
                        System.currentTimeMillis()
                        if (t != null) {
                            val inputExt = CommentInputExt().apply {
                                id = t.id
                                // A missing or zero server time falls back to the local clock, so
                                // the callback always receives a positive createTime.
                                createTime = if (t.createTime > 0) t.createTime else System.currentTimeMillis()
                                uploadFormatText = text
                                commentType = this@CommentInputView.getCommentType()
                                replyNickname = this@CommentInputView.replyNickname
                                replyUid = this@CommentInputView.replyUid
                                anchor = this@CommentInputView.anchor
                                targetCommentId = this@CommentInputView.replyTargetId
                                sourceObjectId = this@CommentInputView.replyObjectId
                                unityCommentFromType = this@CommentInputView.unityCommentFromType
                            }
                            // A null body still counts as success: the toast and resetAndHide run,
                            // but the callback gets nothing.
                            submitCommentResult?.onSuccess(inputExt)
                        }
                        MetaToast.showToastOnApp(getStringById(R.string.module_common_add_common_success))
                        // 重置输入并隐藏
                        resetAndHide()
                    }

                    // On failure the draft is kept and the panel stays open, so the user can
                    // retry; only the flag is cleared.
                    override fun onError(code: Int, message: String?) {
                        isSubmitting = false
                        MetaLog.ignore("评论失败 code=$code message=$message ")
                        MetaToast.showFailToastOnApp(message)
                    }
                })
        } else {
            // Reply path: replyTargetId is the comment being answered and replyId the specific
            // reply, which may be 0 when answering the comment itself.
            CommentApiRequest.getInstance().requestPostSubmitCommentReplyData(
                replyTargetId,
                replyId,
                text,
                uids.toString(),
                object : OnResultAndErrorCallback<SubmitComment> {
                    override fun onResult(t: SubmitComment?) {
                        isSubmitting = false
                        if (t != null) {
                            val inputExt = CommentInputExt().apply {
                                id = t.id
                                createTime = if (t.createTime > 0) t.createTime else System.currentTimeMillis()
                                uploadFormatText = text
                                commentType = this@CommentInputView.getCommentType()
                                replyNickname = this@CommentInputView.replyNickname
                                replyUid = this@CommentInputView.replyUid
                                anchor = this@CommentInputView.anchor
                                targetCommentId = this@CommentInputView.replyTargetId
                                sourceTargetReplyId = this@CommentInputView.replyId.toString()
                                unityCommentFromType = this@CommentInputView.unityCommentFromType
                            }
                            submitCommentResult?.onSuccess(inputExt)
                        }
                        MetaToast.showToastOnApp(getStringById(R.string.module_common_add_common_success))
                        // 重置输入并隐藏
                        resetAndHide()
                    }

                    override fun onError(code: Int, message: String?) {
                        isSubmitting = false
                        MetaLog.ignore("评论回复失败 code=$code message=$message ")
                        MetaToast.showFailToastOnApp(message)
                    }
                })
        }
    }

    /**
     * isAt true inserts a mention for data and false removes it. Returns true only when the editor
     * actually changed; the adapter click flips data.isSelect on that result, so the checkmark
     * stays in step with the text.
     */
    private fun toggleAtUser(isAt: Boolean, data: CommentAtUser): Boolean {
        if (isAt) {
            val atUserId = data.uid
            // Status 1 means a bare '@' was typed. The status is set to 4 first, so the text
            // change caused by the insert moves through 4→1 in the delayed watcher instead of
            // starting a new search.
            if (atStatus == 1) {
                atStatus = 4
                // If the recorded '@' is still at atTarget.start, it is replaced in place. For
                // example, in "hi @" with start 3, the '@' is deleted and the span is inserted at
                // index 3.
                if (atTarget.start != -1 && viewBinding.etInput.text?.length ?: 0 > atTarget.start && viewBinding.etInput.text?.get(atTarget.start).toString() == "@") {
                    atStatus = 3
                    // 删除 @ 字符
                    viewBinding.etInput.text?.delete(atTarget.start, atTarget.start + 1)
                    //插入数据
                    val userData = UserBean(atUserId, data.nickName, "")
                    userData.color = getColorRes(R.color.color_comment_at_span)
                    // 插入当前数据,失败时隐藏列表
                    val insertAtUser = AtStrUtil.insertData(userData, viewBinding.etInput, atTarget.start)
                    // Moves the anchor to just before the new cursor, so a further pick inserts
                    // after the mention just added.
                    atTarget.start = viewBinding.etInput.selectionStart - 1
                    if (!insertAtUser) {
                        viewBinding.rvAtUser.setVisibleOrGone(false)
                    }
                    return insertAtUser
                } else {
                    // Fallback when the recorded '@' has moved: a trailing '@' right before the
                    // cursor at the end of the text is dropped, and the mention goes in at the
                    // cursor.
                    val selectionStart = viewBinding.etInput.selectionStart
                    if (selectionStart != 0) {
                        if (selectionStart == viewBinding.etInput.text?.length ?: 0 && viewBinding.etInput.text?.get(selectionStart - 1).toString() == "@") {
                            atStatus = 3
                            // 删除 @ 字符
                            viewBinding.etInput.text?.delete(selectionStart - 1, selectionStart)
                        }
                    }
                    //插入数据
                    val userData = UserBean(atUserId, data.nickName, "")
                    userData.color = getColorRes(R.color.color_comment_at_span)
                    // 插入当前数据,失败时隐藏列表
                    val insertAtUser = AtStrUtil.insertData(userData, viewBinding.etInput, viewBinding.etInput.selectionStart)
                    atTarget.start = viewBinding.etInput.selectionStart - 1
                    if (!insertAtUser) {
                        viewBinding.rvAtUser.setVisibleOrGone(false)
                    }
                    return insertAtUser
                }
            } else if (atStatus == 2) {
                // Status 2 means "@xxx" search text was typed. The whole "@xxx" range found from
                // atTarget is deleted and replaced by the span, and the @ state returns to idle.
                val originalText: String = viewBinding.etInput.text.toString()
                // 通过当前输入的字符 是否含有 @xxx 找到所有 @Target 字符
                val targetBean: AtTarget? = AtStrUtil.getSearchTargetStart(originalText, viewBinding.etInput, atTarget)
                if (targetBean != null) {
                    viewBinding.etInput.text?.delete(targetBean.start, targetBean.end)
                    //插入数据
                    val userData = UserBean(atUserId, data.nickName, "")

                    userData.color = getColorRes(R.color.color_comment_at_span)
                    // 插入当前数据,并隐藏列表
                    val insertAtUser = AtStrUtil.insertData(userData, viewBinding.etInput, targetBean.start)
                    // After a search pick, the list is hidden whatever insertData returns, unlike
                    // the status-1 path, which hides it only on failure.
                    viewBinding.rvAtUser.setVisibleOrGone(false)
                    atStatus = 0
                    atTarget = AtTarget("", -1, -1)
                    return insertAtUser
                }
            }
        } else {
            // Removal matches on type 1, nickname and uid together. Two mentions of the same user
            // are handled one per call, because it returns after the first match.
            val key = viewBinding.etInput.rangeList.iterator()
            while (key.hasNext()) {
                val atTarget = key.next()
                val name = atTarget.nickName
                val userId = atTarget.uid
                if (atTarget.type == 1 && name == data.nickName && userId == data.uid) {
                    key.remove()
                    atStatus = 4
                    // The range is taken out of rangeList before its text is deleted; status 4
                    // lets the delayed watcher step back to 1 afterwards.
                    viewBinding.etInput.text?.delete(atTarget.from, atTarget.to)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Clears text, @ state and the user list, restores the empty hint, closes the emoji panel and
     * hides the keyboard. It is reached through resetAndHide after a successful submit.
     */
    private fun resetInput() {
        viewBinding.etInput.text?.clear()
        atTarget = AtTarget("", -1, -1)
        atStatus = 0
        viewBinding.rvAtUser.stopScroll()
        viewBinding.rvAtUser.cancelRecyclerScroll()
        atUserList.clear()
        userAdapter.updateData(atUserList)
        viewBinding.etInputHint.text = getStringById(R.string.comment_input_edit_hint_empty)
        // 重置面板状态
        isEmojiShown = false
        // Hides the keyboard only; visibility is left to the caller.
        toggleSoftKeyboard(false)
    }

    /**
     * Only stores the code in replyActivityRequestCode.
     */
    fun setCommentRequestCode(commentRequestCode: Int) {
        this.replyActivityRequestCode = commentRequestCode
    }

    /**
     * Order matters: setupView inflates the binding that the other steps use, and the user adapter
     * must exist before the watcher's delayed task can call updateData.
     */
    private fun initialize(context: Context) {
        setupView(context)
        initAtUserList()
        initEmojiGrid()
        initEmojiPager()
        initEventListeners()
    }

    private var initialPage = 0

    /**
     * Adds one indicator per emoji page, each starting in the normal state; updateIndicator later
     * swaps the selected image by child index.
     */
    private fun addIndicators(pageCount: Int, indicatorLayout: LinearLayout) {
        for (i in 0 until pageCount) {
            val indicatorLayoutView =
                layoutInflater.inflate(R.layout.rc_ext_indicator, null) as ImageView
            indicatorLayoutView.setImageResource(R.drawable.rc_emoji_pand_indicator_normal)
            indicatorLayout.addView(indicatorLayoutView)
        }
    }

    /**
     * Observers are bound to this view's lifecycle, so, as with LiveData, they receive events only
     * between ON_START and ON_STOP and are dropped at DESTROYED.
     */
    private fun initEventListeners() {
        LiveEventBus.get(MsgEvent::class.java).observe(this) { event ->
            this@CommentInputView.onMsgEvent(event)
        }
        LiveEventBus.get(CommonEvent::class.java).observe(this) { event ->
            this@CommentInputView.onCommonEvent(event)
        }

        // Called from init, before the view can be attached. The provider is released immediately
        // here; otherwise the release is scheduled for detach.
        if (!this.isAttachedToWindow) {
            releaseKeyBoardHeightProvider()
        } else {
            this.doOnDetach {
                releaseKeyBoardHeightProvider()
            }
        }
    }


    /**
     * Only COMMENT_INPUT_KEY_BOARD_HEIGHT is handled; value[0] is the keyboard height in pixels
     * and must be an Int or the cast throws.
     */
    private fun onCommonEvent(commonEvent: CommonEvent) {
        if (commonEvent.eventId == CommonEvent.ID.COMMENT_INPUT_KEY_BOARD_HEIGHT) {
            val kbHeight = commonEvent.value[0] as Int
            MetaLog.ignore(
                "输入组件 HeightProvider COMMENT_INPUT_KEY_BOARD_HEIGHT 软键盘高度 = $kbHeight "
            )
            // Only the first positive height is recorded. A later, taller keyboard does not
            // overwrite keyboardHeight, which the emoji toggle then reuses as the panel height.
            if (keyboardHeight == 0&& kbHeight > 0 && keyboardHeight < kbHeight) {
                keyboardHeight = kbHeight
            }
            // With the keyboard in use, the emoji area tracks the keyboard height so the input row
            // sits on top of it. Zero becomes 1 px, which keeps the layout collapsed without a
            // zero size.
            if (!isEmojiShown) { // 表情布局未显示 设置 输入框父布局高度
                LPUtils.setSize(
                    this@CommentInputView.emojiLayoutRef?.get(), null, if (kbHeight == 0) 1 else kbHeight
                )
                // In display-type mode the dimmed background appears only while the keyboard is
                // up.
                if (kbHeight > 0 && displayType) {
                    this@CommentInputView.viewBgRef?.get()?.setVisibleOrGone(true)
                }
            } else {
                // 记录最大高度
                if (panelHeight < kbHeight) {
                    // While emoji is showing, the panel only grows. Events of 800 and then 600
                    // leave it at 800, so the panel does not jump when the keyboard closes.
                    this@CommentInputView.panelHeight = kbHeight
                    LPUtils.setSize(
                        this@CommentInputView.emojiLayoutRef?.get(), null, panelHeight
                    )
                }
            }
        }
    }

    // 接收事件 更新用户信息
    private fun onMsgEvent(event: MsgEvent) {
        // Events are ignored unless this view is visible.
        if (visibility == VISIBLE) {
            if (event.eventId == 306) {
                MetaLog.ignore("输入组件  更新融云本地用户信息 ")
            }
        }
    }

    //获取@ 用户
    private fun getAtUsers() {
        MetaLog.ignore("输入组件 getAtUsers()")
        // Fetches the conversation list first; a null result or an error leaves the current list
        // untouched.
        CommentApiRequest.getInstance()
            .requestGetConversationData(object : OnResultAndErrorCallback<List<Conversation>> {
                override fun onResult(datas: List<Conversation>?) {
                    if (datas != null) {
                        // The list is emptied and the adapter notified before the follow request,
                        // so stale users vanish at once.
                        atUserList.clear()
                        userAdapter.notifyDataSetChanged()

                        // 20 is both the comparison size and the page size requested from the
                        // follow list. The conversations decide only whether that request is made;
                        // their entries are not added to atUserList.
                        val atUserNum = 20
                        if (datas.size != atUserNum) {
                            CommentApiRequest.getInstance()
                                .requestGetListFocusData(atUserNum, object : OnResultAndErrorCallback<BaseListEntity<UserEntity>> {
                                    override fun onResult(result: BaseListEntity<UserEntity>?) {
                                        if (result != null && result.records.isNotEmptyList()) {
                                            for (userEntity in result.records) {
                                                atUserList.add(
                                                    CommentAtUser(
                                                        userEntity.uid,
                                                        userEntity.nickname,
                                                        userEntity.portrait,
                                                        userEntity.sex
                                                    )
                                                )
                                            }
                                        }
                                        updateAtUserList()
                                    }

                                    override fun onError(code: Int, message: String?) {
                                        updateAtUserList()
                                    }
                                })
                        } else {
                            updateAtUserList()
                        }
                    }
                }

                override fun onError(code: Int, message: String?) {
                }
            })
    }

    /**
     * Maps the reply fields to a type. A non-empty object id gives 1; a target and a reply id both
     * above 0 give 3; a target above 0 alone gives 2; anything else gives -1. For example, target
     * 5 with reply 0 gives 2.
     */
    private fun getCommentType(): Int {
        var commentType = -1
        if (hasContent(replyObjectId)) {
            commentType = 1
        } else if (replyTargetId > 0 && replyId > 0) {
            commentType = 3
        } else if (replyTargetId > 0) {
            commentType = 2
        }
        return commentType
    }

    // 初始化视图
    private fun setupView(context: Context) {
        // Inflation attaches to this FrameLayout, so the binding's views are children of this
        // view.
        layoutInflater = LayoutInflater.from(context)
        viewBinding = ViewCommentInputBinding.inflate(layoutInflater, this, true)

        // During init displayType is still false, so this block only matters if setupView runs
        // again; setDisplayType applies the same collapse later.
        if (displayType) {
            // 关闭背景和空表情
            viewBinding.viewBg.setVisibleOrGone(false)
            LPUtils.setSize(viewBinding.llEmojiLayout, null, 1)
        }
        // 默认表情面板高度
        panelHeight = 255.dpToPxInt()

        // Padding waits on a chain of posts so that llInputBtn has been laid out and its width is
        // no longer 0.
        viewBinding.llInputBtn.post { postInputAtLayout() }

        // Inserting '@' triggers onTextChanged with count 1, which opens the @-user list the same
        // way as typing it.
        viewBinding.btnInputAt.setOnDelayedClickListener {
            // 处理@按钮的点击
            viewBinding.etInput.text?.insert(viewBinding.etInput.selectionStart, "@")
        }
        viewBinding.btnInputKeyboard.setOnDelayedClickListener {
            // 处理键盘按钮的点击
            isEmojiShown = !isEmojiShown
            toggleSoftKeyboard(!isEmojiShown)
            viewBinding.btnInputKeyboard.setImageResource(
                if (isEmojiShown) R.mipmap.ic_icon_keyboard_blue else R.mipmap.ic_icon_expression_blue
            )
            // 显示布局
            if (isEmojiShown||keyboardHeight>0) {// 设置表情布局高度
                // A known keyboard height is preferred, so swapping keyboard and emoji keeps the
                // same panel size; otherwise the 255 dp default is used.
                val height = if (keyboardHeight>0) keyboardHeight else panelHeight
                LPUtils.setSize(viewBinding.llEmojiLayout, null, height)
                if (displayType) viewBinding.viewBg.setVisibleOrGone(true)
            }
            viewBinding.gvEmoji.setVisibleOrGone(!isEmojiShown)
        }

        viewBinding.etInput.addTextChangedListener(object : TextWatcher {
            // Runs before the editor changes, so AtStrUtil can see which mention ranges the edit
            // overlaps. Replaced text reaches it as start, end, and the net length change after -
            // count.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                val text = viewBinding.etInput.text
                if (text != null && start < text.length) {
                    AtStrUtil.onTextDeleted(
                        start, start + count, after - count, viewBinding.etInput
                    )
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // 输入了 @
                if (count == 1 && !TextUtils.isEmpty(s) && s.toString()[start] == '@') {
                    // A single-character insert of '@' enters status 1 and records its index
                    // (cursor - 1) as atTarget.start. A repeat '@' while already in status 1 only
                    // re-shows the list.
                    if (atStatus != 1) {
                        atStatus = 1
                        viewBinding.rvAtUser.setVisibleOrGone(true)
                        atTarget.start = viewBinding.etInput.selectionStart - 1
                    } else { // 已处于 @ 状态,直接显示 rv 即可
                        viewBinding.rvAtUser.setVisibleOrGone(true)
                    }
                }

                // Search and state cleanup run 250 ms later, after the edit and any span insertion
                // have settled. Every keystroke posts one such task.
                viewBinding.etInput.postDelayed({
                    try {
                        MetaLog.ignore(" 输入组件 mSelectType = $atStatus")
                        // A lone "@" loads the default list via getAtUsers; "@xxx" searches by
                        // name and switches to status 2; no target hides the list.
                        if (atStatus == 2 || atStatus == 1) {
                            val originalText: String = viewBinding.etInput.text.toString()
                            // 通过当前输入的字符 是否含有 @xxx 找到所有 @xxx 字符
                            val target: AtTarget? = AtStrUtil.getSearchTarget(originalText, viewBinding.etInput)
                            if (target != null && hasContent(target.text)) {
                                MetaLog.ignore("输入组件 搜索目标  开始搜索: $target")
                                if (target.text == "@") {
                                    atStatus = 1
                                    getAtUsers()
                                } else { // @xxx
                                    searchAtUsers(target.text)
                                    atStatus = 2
                                    viewBinding.rvAtUser.setVisibleOrGone(true)
                                    atTarget = target
                                }
                            } else {
                                if (atStatus == 2 || atStatus == 1) {
                                    viewBinding.rvAtUser.setVisibleOrGone(false)
                                }
                            }
                        }

                        // An empty editor resets every piece of @ state and hides the list,
                        // whatever the status was.
                        if (TextUtils.isEmpty(viewBinding.etInput.text.toString())) {
                            atTarget = AtTarget("", -1, -1)
                            atStatus = 0
                            viewBinding.rvAtUser.stopScroll()
                            viewBinding.rvAtUser.cancelRecyclerScroll()
                            atUserList.clear()
                            userAdapter.updateData(atUserList)
                            viewBinding.rvAtUser.setVisibleOrGone(false)
                        }
                        // Steps the post-insert states: 3 becomes 4 and 4 becomes 1. A mention
                        // insert makes a text change, and this returns the state to 1 so the list
                        // can take further picks.
                        if (atStatus == 3) {
                            atStatus = 4
                        } else if (atStatus == 4) {
                            atStatus = 1
                        }
                    }catch (e: Exception) {
                        e.printStackTrace()
                        MetaLog.ignore("输入组件 报错 onTextChanged ${e.message}")
                    }
                }, 250)
                viewBinding.etInputHint.setVisibleOrGone(TextUtils.isEmpty(viewBinding.etInput.text))
            }
            override fun afterTextChanged(s: Editable) {}
        })

        // Input is capped at 500 characters by LengthFilter; CustomizeInputFilter receives the
        // same limit.
        viewBinding.etInput.setFilters(arrayOf<InputFilter>(CustomizeInputFilter(500),
            InputFilter.LengthFilter(500)))
        // 处理确定按钮的点击
        viewBinding.btnConfirm.setOnDelayedClickListener {
            // Submission depends on commentFromType from showCommentInput; other values only log.
            if (commentFromType == 1) {
                submitComment()
            } else {
                MetaLog.ignore("输入组件 发送评论 mCommentFromType 异常")
            }
        }

        // A tap on the dimmed background closes the keyboard. In display-type mode it collapses
        // the emoji area and keeps the view; otherwise it hides the whole view.
        viewBinding.viewBg.setOnDelayedClickListener {
            toggleSoftKeyboard(false)
            if (displayType) {
                viewBinding.viewBg.setVisibleOrGone(false)//关闭背景和空表情
                LPUtils.setSize(viewBinding.llEmojiLayout, null, 1)
                isEmojiShown = false
                viewBinding.btnInputKeyboard.setImageResource(
                    if (isEmojiShown) R.mipmap.ic_icon_keyboard_blue else R.mipmap.ic_icon_expression_blue
                )
            } else {
                hideInput()
            }
            // Tells the Unity side the board closed, with an empty JSON payload.
            CommentBoardModuleDelegate.getInstance().sendToUnity("onCommentBoardClose", JSONObject())
            viewBinding.etInput.removeCallbacks(myRunnable)
        }
        // A second post chain measures bottomHeight after the input and emoji views are laid out.
        viewBinding.clInput.post { postEmojiLayout() }
    }

    /**
     * Each hop posts to another view, adding one more main-thread message before the padding is
     * read.
     */
    private fun postInputAtLayout() {
        viewBinding.btnInputAt.post(Runnable { postInputKeyboardLayout() })
    }

    private fun postInputKeyboardLayout() {
        viewBinding.btnInputKeyboard.post(Runnable { adjustInputLayout() })
    }

    // 为右侧按钮留出输入框内边距
    private fun adjustInputLayout() {
        // The button row's width is used as the end padding, so typed text and the hint never run
        // under the @ and emoji buttons.
        viewBinding.etInput.setPaddingRtl(10.dpToPxInt(), 8.dpToPxInt(), viewBinding.llInputBtn.width, 8.dpToPxInt())
        viewBinding.etInputHint.setPaddingRtl(10.dpToPxInt(), 8.dpToPxInt(), viewBinding.llInputBtn.width, 8.dpToPxInt())
    }

    /**
     * The same post chain as postInputAtLayout, used each time the panel is shown, ending in
     * adjustShownInputLayout.
     */
    private fun postShownInputAtLayout() {
        viewBinding.btnInputAt.post(Runnable { postShownInputKeyboardLayout() })
    }

    private fun postShownInputKeyboardLayout() {
        viewBinding.btnInputKeyboard.post(Runnable { adjustShownInputLayout() })
    }

    // 调整内边距,并让提示文字与输入框等高
    private fun adjustShownInputLayout() {
        viewBinding.etInput.setPaddingRtl(10.dpToPxInt(), 8.dpToPxInt(), viewBinding.llInputBtn.width, 8.dpToPxInt())
        viewBinding.etInputHint.setPaddingRtl(10.dpToPxInt(), 8.dpToPxInt(), viewBinding.llInputBtn.width, 8.dpToPxInt())
        // Also matches the hint's height to the editor, so the overlaid hint lines up with a
        // multi-line input.
        viewBinding.etInputHint.setLayoutSize(h = viewBinding.etInput.height)
    }


    private fun postEmojiLayout() {
        viewBinding.gvEmoji.post { postEmojiGridLayout() }
    }

    private fun postEmojiGridLayout() {
        viewBinding.llEmojiLayout.post { measureBottomHeight()  }
    }

    /**
     * Sums the input row, emoji grid and emoji layout heights into bottomHeight, the public
     * read-only value that callers use to offset content.
     */
    private fun measureBottomHeight() {
        val clHeight = viewBinding.clInput.height
        val emojiHeight = viewBinding.gvEmoji.height
        val bottomMargin = viewBinding.llEmojiLayout.height
        val bottomDiff = clHeight + emojiHeight + bottomMargin
        bottomHeight = bottomDiff
    }

    private fun initAtUserList() {
        userAdapter = SelectATUserAdapter(mutableListOf(),
            object : ListAdapter.ClickCallBack<CommentAtUser, ItemCommentSelectAtUserBinding> {
                override fun onClick(
                    viewBinding: ItemCommentSelectAtUserBinding,
                    data: CommentAtUser,
                    position: Int
                ) {
                    //  true 解除选中当前@用户, false: 选中当前@用户
                    val isAt = data.isSelect
                    // The end item only closes the list and the keyboard and resets @ state; it
                    // never inserts a mention.
                    if (data.isEnd) {
                        toggleSoftKeyboard(false)
                        this@CommentInputView.viewBinding.rvAtUser.setVisibleOrGone(false)
                        atStatus = 0
                        atTarget = AtTarget("", -1, -1)
                    } else {
                        // toggleAtUser 是否插入成功数据
                        if (toggleAtUser(!isAt, data)) {
                            // The item's checkmark flips only when toggleAtUser reports an actual
                            // edit.
                            data.isSelect = !isAt
                            userAdapter.notifyItemChanged(position)
                        }
                    }
                }

            }
        ).apply { initEmptyView("", R.drawable.bg_at_select_user_empty, 1) }
        // The list scrolls horizontally, with users side by side above the input.
        viewBinding.rvAtUser.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        viewBinding.rvAtUser.adapter = userAdapter
    }

    /**
     * Page count is the ceiling of emojis ÷ 27. For example, 80 emojis give 80/27 = 2 with a
     * remainder, so 3 pages.
     */
    private fun initEmojiPager() {
        val totalEmojiCount: Int = AndroidEmoji.getEmojiSize()
        var totalPages: Int = totalEmojiCount / emojiCountPerPage

        if (totalEmojiCount % emojiCountPerPage != 0) {
            totalPages += 1
        }

        // Reaches ViewPager2's inner RecyclerView through its first child to enable nested
        // scrolling; if that child is not a RecyclerView the step is skipped silently.
        try {
            val mRecyclerView = (viewBinding.rcViewPager.getChildAt(0) as RecyclerView)
            mRecyclerView.setNestedScrollingEnabled(true)
        } catch (ignored: Exception) {
            // ignored
        }
        viewBinding.rcViewPager.adapter = EmojiPagerAdapter(totalPages)
        // 注册 ViewPager2 的 OnPageChangeCallback
        viewBinding.rcViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // currentPage must be updated here, because grid clicks compute the emoji index
                // from it.
                updateIndicator(currentPage, position)
                currentPage = position
            }
        })
        viewBinding.rcViewPager.offscreenPageLimit = 1
        val mIndicatorLayout: LinearLayout = viewBinding.rcIndicator
        addIndicators(totalPages, mIndicatorLayout)
        viewBinding.rcViewPager.setCurrentItem(initialPage)
        // -1 as the previous index tells updateIndicator there is nothing to clear.
        updateIndicator(-1, initialPage)
    }


    /**
     * The standalone grid shows only the first page: its adapter starts at 0 and is capped at 27
     * items, so a click index maps straight to the emoji index.
     */
    private fun initEmojiGrid() {
        viewBinding.gvEmoji.adapter = EmojiAdapter(0, AndroidEmoji.getEmojiSize())
        viewBinding.gvEmoji.setOnItemClickListener { _, _, position, _ ->
            val codePoints = Character.toChars(
                AndroidEmoji.getEmojiCode(
                    position + emojiCountPerPage * 0
                )
            )
            // toChars returns one char or a surrogate pair; both are joined so emoji above U+FFFF
            // are inserted whole.
            val emoji = StringBuilder(
                Character.toString(
                    codePoints[0]
                )
            )
            for (i in 1 until codePoints.size) {
                emoji.append(codePoints[i])
            }
            MetaLog.ignore("  OnItemClickListener  $emoji")

            viewBinding.etInput.text?.insert(viewBinding.etInput.selectionStart, emoji)
        }
    }

    /**
     * Written only by setCommentRequestCode.
     */
    private var replyActivityRequestCode: Int = -1

    // 更新 @用户
    internal fun updateAtUserList() {
        // Stops any fling first so the data swap does not land on a RecyclerView mid-scroll.
        viewBinding.rvAtUser.stopScroll()
        viewBinding.rvAtUser.cancelRecyclerScroll()
        if (atUserList.isNotEmptyList()) {
            atUserList[atUserList.size - 1].isEnd
        }

        userAdapter.updateData(atUserList)
        // Marks users whose type-1 range already exists in the editor as selected, by uid and
        // nickname. Tapping them then removes the mention instead of adding a duplicate.
        for (atTarget in viewBinding.etInput.rangeList) {
            for (atUser in atUserList) {
                if (atTarget.type == 1 && atUser.uid == atTarget.uid && atUser.nickName == atTarget.nickName) {
                    atUser.isSelect = true
                }
            }
        }
        // Pushes the list again on the next frame, so the adapter shows the isSelect flags set
        // just after the first updateData.
        viewBinding.rvAtUser.post {
            viewBinding.rvAtUser.stopScroll()
            viewBinding.rvAtUser.cancelRecyclerScroll()
            userAdapter.updateData(atUserList)
        }
    }

    fun insertAtUsers(users: List<FriendBean>) {
        for (bean in users) {
            val selectionStart = viewBinding.etInput.selectionStart
            if (selectionStart > 0 && selectionStart == (viewBinding.etInput.text?.length ?: 0) && viewBinding.etInput.text?.get(selectionStart - 1).toString() == "@") {
                viewBinding.etInput.text?.delete(selectionStart - 1, selectionStart)
            }
            val userData = UserBean(bean.uid, bean.nickname, bean.nickname)
            userData.color = getColorRes(R.color.color_comment_at_span)
            // Unlike toggleAtUser, the insert result is not checked and no list state changes.
            AtStrUtil.insertData(userData, viewBinding.etInput, viewBinding.etInput.selectionStart)
        }
    }

    // 搜索用户
    private fun searchAtUsers(search: String) {
        // Drops the first character, the '@', so "@ann" searches for "ann".
        val buffer: StringBuffer = StringBuffer(search)
        buffer.deleteCharAt(0)
        val nameStr: String = buffer.toString()
        CommentApiRequest.getInstance().requestGetSearchUserData(
            nameStr,
            object : OnResultAndErrorCallback<UserListBean> {
                override fun onResult(result: UserListBean?) {
                    val users: MutableList<CommentAtUser> = ArrayList()
                    if (result != null && result.records.isNotEmptyList()) {
                        for (userEntity in result.records) {
                            users.add(
                                CommentAtUser(
                                    userEntity.uid,
                                    userEntity.nickname,
                                    userEntity.portrait,
                                    userEntity.sex
                                )
                            )
                        }
                        // A non-empty result replaces the whole list; earlier results are not
                        // merged.
                        atUserList.clear()
                        atUserList.addAll(users)
                        updateAtUserList()
                    } else {
                        // No match clears and hides the list on the next frame; errors leave it as
                        // it was.
                        viewBinding.rvAtUser.post {
                            viewBinding.rvAtUser.stopScroll()
                            viewBinding.rvAtUser.cancelRecyclerScroll()
                            atUserList.clear()
                            userAdapter.updateData(atUserList)
                            viewBinding.rvAtUser.setVisibleOrGone(false)
                        }
                    }
                }

                override fun onError(code: Int, message: String?) {
                }
            })
    }

    // 更新指示器选中状态
    private fun updateIndicator(pre: Int, cur: Int) {
        // Out-of-range indices return without change, so calls made before addIndicators, or with
        // page numbers past the indicator count, are harmless.
        val size = viewBinding.rcIndicator.childCount
        if (size <= 0 || pre >= size || cur >= size) return
        if (pre >= 0) {
            val preIndicator = viewBinding.rcIndicator.getChildAt(pre) as ImageView
            preIndicator.setImageResource(R.drawable.rc_emoji_pand_indicator_normal)
        }
        if (cur >= 0) {
            val curIndicator = viewBinding.rcIndicator.getChildAt(cur) as ImageView
            curIndicator.setImageResource(R.drawable.rc_emoji_pand_indicator_selected)
        }
    }

    /**
     * The reset is posted rather than run inline, so it happens after the submit callback that
     * called this. In display-type mode the view stays visible and is only cleared.
     */
    fun resetAndHide() {
        viewBinding.etInput.post { this@CommentInputView.resetInput() }
        if (!displayType) {
            this.visibility = GONE
        }
    }

    fun hideInput() {
        this.visibility = GONE
        // Removes the delayed keyboard show so it cannot fire after hiding.
        viewBinding.etInput.removeCallbacks(myRunnable)
    }


    /**
     * Showing makes the editor focusable and focuses it before asking the IME, since showSoftInput
     * needs a focused view; hiding needs only the window token.
     */
    fun toggleSoftKeyboard(isShow: Boolean) {

        MetaLog.verbose("commentInputViewClose", "切换键盘显示：$isShow")
        viewBinding.etInput.apply {
            val imm =
                this.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (isShow) {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                imm.showSoftInput(this, 0)
            } else {
                imm.hideSoftInputFromWindow(this.windowToken, 0)
                MetaLog.verbose("commentInputViewClose", "关闭键盘")
            }
        }
    }

    /**
     * Its onHide default body does nothing, so implementers override only if needed.
     */
    interface OnCloseListener {
        fun onHide() {}
    }

    /**
     * Drops the listener and dismisses the provider; the provider reference is kept, and
     * setKeyBoardHeightProvider dismisses it again before replacing it.
     */
    fun releaseKeyBoardHeightProvider() {
        heightListener = null
        keyBoardHeightProvider?.dismiss()
    }

    private var keyBoardHeightProvider: KeyBoardHeightProvider? = null
    /**
     * First positive keyboard height from onCommonEvent; 0 means not yet known, and the emoji
     * toggle then falls back to panelHeight.
     */
    private var keyboardHeight = 0
    private var heightListener: KeyBoardHeightProvider.HeightListener? = null

    /**
     * Attach moves the lifecycle to CREATED. Observers become active only when window visibility
     * reaches ON_START.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

     /**
      * DESTROYED on detach removes the LiveEventBus observers and stops keyboard tracking.
      */
     override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseKeyBoardHeightProvider()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

     /**
      * VISIBLE drives START and RESUME; INVISIBLE or GONE drives PAUSE and STOP, so events are not
      * delivered while the window is hidden.
      */
     override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        when (visibility) {
            View.VISIBLE -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }

            View.INVISIBLE, View.GONE -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }
        }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Soft references let onCommonEvent reach these views without holding them strongly; they are
     * set only when the context is an Activity.
     */
    private var emojiLayoutRef: SoftReference<LinearLayout>? = null
    private var viewBgRef: SoftReference<View>? = null

    /**
     * Display-type mode keeps the view shown after submit or a background tap and only dims the
     * background while the keyboard or emoji panel is open.
     */
    fun setDisplayType(displayType: Boolean) {
        this.displayType = displayType
        if (displayType) {
            // 关闭背景和空表情
            viewBinding.viewBg.setVisibleOrGone(false)
            LPUtils.setSize(viewBinding.llEmojiLayout, null, 1)
        }
    }

    /**
     * Needs an Activity context; with any other context no keyboard height is tracked and the
     * references stay null.
     */
    fun setKeyBoardHeightProvider() {
        if (context is Activity) {
            emojiLayoutRef = SoftReference(viewBinding.llEmojiLayout)
            viewBgRef = SoftReference(viewBinding.viewBg)
            val width = ScreenUtils.getScreenWidth()
            val height= ScreenUtils.getScreenHeight()
            val appWidth= ScreenUtils.getAppScreenWidth()
            val appHeight= ScreenUtils.getAppScreenHeight()
            // Any earlier provider is dismissed first, because showCommentInput calls this on
            // every show.
            keyBoardHeightProvider?.dismiss()
            heightListener = object : KeyBoardHeightProvider.HeightListener {
                override fun onHeightChanged(height: Int) {
                }
            }
            // Heights reach this view as CommonEvents in onCommonEvent, not through the listener
            // set here.
            keyBoardHeightProvider =
                KeyBoardHeightProvider(context as Activity).initialize().setHeightListener(heightListener)
            keyBoardHeightProvider?.setScreenSize(width, height, appWidth, appHeight)
            keyBoardHeightProvider?.start(false)
        }
    }

    fun setSubmitCommentResult(callBack: CallBack?) {
        this.submitCommentResult = callBack
    }

    /**
     * Opens the panel for one reply target. The object id selects a top-level comment; otherwise
     * the target and reply ids describe a reply.
     */
    fun showCommentInput(
        commentObjectIdId: String,
        commentTargetId: Long,
        commentReplyId: Long,
        nickName: String,
        uid: Long = 0L,
        isAnchor: Boolean? = null,
        commentFromType: Int,
        showInputKeyBoard: Boolean = true,
        unityCommentFromType: Int = 1
    ) {
        // Visitors are turned away with a not-allowed event and a reset, unless a user refresh is
        // pending.
        if (UserManager.getInstance().isVisitor && !UserManager.getInstance().isRefreshPending) {
            LiveEventBus.get(CommonEvent::class.java)
                .post(CommonEvent(CommonEvent.ID.ID_EVENT_NOT_ALLOW_IN_VISITOR))
            this.resetAndHide()
            return
        }

        this.visibility = VISIBLE

        this.replyObjectId = commentObjectIdId
        this.replyTargetId = commentTargetId
        this.replyId = commentReplyId
        this.unityCommentFromType = unityCommentFromType
        this.commentFromType = commentFromType
        MetaLog.ignore("  commentFromType  =  $commentFromType")
        // The draft and @ state are cleared only when the reply nickname changes, so reopening for
        // the same target keeps the unsent text.
        if (this.replyNickname != nickName) {
            viewBinding.etInput.text?.clear()
            atTarget = AtTarget("", -1, -1)
            atStatus = 0
            viewBinding.rvAtUser.stopScroll()
            viewBinding.rvAtUser.cancelRecyclerScroll()
            atUserList.clear()
            userAdapter.updateData(atUserList)
        }

        this.replyNickname = nickName
        this@CommentInputView.replyUid = uid
        this@CommentInputView.anchor = isAnchor
        // An empty nickname gives the generic hint; otherwise the nickname goes into the formatted
        // hint.
        if(hasContent(nickName)){
            viewBinding.etInputHint.text = StringFormatUtil.formatString(
                Locale.getDefault(), R.string.comment_input_edit_hint, false, replyNickname
            )
        } else {
            viewBinding.etInputHint.text = getStringById(R.string.comment_input_edit_hint_empty)
        }

        // Runs on every show, so keyboard tracking restarts after a previous release.
        setKeyBoardHeightProvider()
        isEmojiShown = false
        viewBinding.gvEmoji.setVisibleOrGone(!isEmojiShown)

        // The 200 ms delay gives the view time to become visible before the IME is asked to show.
        if (showInputKeyBoard) {
            viewBinding.etInput.postDelayed(myRunnable, 200)
        }

        viewBinding.btnInputKeyboard.setImageResource(
            if (isEmojiShown) R.mipmap.ic_icon_keyboard_blue else R.mipmap.ic_icon_expression_blue
        )
        visibility = VISIBLE
        // Padding is recomputed after layout, and the hint height is matched to the editor.
        viewBinding.llInputBtn.post { postShownInputAtLayout() }
    }

    // 处理包装后的评论数据
    interface CallBack {
        /**
         * Default no-op, so a caller may implement it without a body; it runs only on successful
         * submits with a non-null response.
         */
        fun onSuccess(extData: CommentInputExt) {}
    }

    // 表情分页适配器
    private inner class EmojiPagerAdapter(epCount: Int) :
        RecyclerView.Adapter<EmojiViewHolder>() {
        /**
         * One page per 27 emojis, from initEmojiPager's ceiling division.
         */
        var pageCount: Int = epCount

        override fun getItemCount(): Int {
            return pageCount
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
            val view =
                layoutInflater.inflate(R.layout.layout_ext_emoji_grid_view, parent, false)
            // The page layout's root must be a GridView; EmojiViewHolder casts it as well.
            val gridView = view as GridView
            return EmojiViewHolder(gridView)
        }

        /**
         * A fresh EmojiAdapter is built per bind, starting at position × 27, so page 2 starts at
         * emoji 54.
         */
        override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
            val gridView = holder.gridView
            val emojiAdapter = EmojiAdapter(
                position * emojiCountPerPage, AndroidEmoji.getEmojiSize()
            )
            gridView.adapter = emojiAdapter

            // The click index adds currentPage × 27, which onPageSelected keeps in step with the
            // visible page.
            gridView.onItemClickListener =
                AdapterView.OnItemClickListener { _, _, itemPosition, _ ->
                    val codePoints =
                        Character.toChars(
                            AndroidEmoji.getEmojiCode(
                                itemPosition + currentPage * emojiCountPerPage
                            )
                        )
                    val emoji = StringBuilder(
                        Character.toString(
                            codePoints[0]
                        )
                    )
                    for (i in 1 until codePoints.size) {
                        emoji.append(codePoints[i])
                    }
                    MetaLog.ignore("  OnItemClickListener  $emoji")
                    val mInputEditText: EditText = viewBinding.etInput
                    mInputEditText.text?.insert(mInputEditText.selectionStart, emoji)
                }
        }
    }

    // 表情网格适配器
    private inner class EmojiAdapter(var emojiStart: Int, eCount: Int) :
        BaseAdapter() {
        /**
         * The last page holds only what remains. With 80 emojis, page 2 has min(27, 80 - 54) = 26
         * items.
         */
        var emojiCount: Int = min(
            emojiCountPerPage, eCount - emojiStart
        )


        override fun getCount(): Int {
            // The count equals this page's emoji count, so getView is only asked for existing
            // emoji indexes.
            return emojiCount
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Reuses convertView and its tagged holder when given, so a recycled cell skips inflation
         * and the id lookup.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val viewHolder: ViewHolder
            if (convertView == null) {
                viewHolder = ViewHolder()
                convertView =
                    layoutInflater.inflate(R.layout.item_ext_emoji_item, null)
                viewHolder.imageView =
                    convertView.findViewById(R.id.rc_ext_emoji_item)
                convertView.tag = viewHolder
            } else {
                viewHolder = convertView.tag as ViewHolder
            }

            // The drawable index is emojiStart + position, the same index the click handlers use.
            viewHolder.imageView!!.setImageDrawable(
                AndroidEmoji.getEmojiDrawable(
                    parent.context,
                    emojiStart + position
                )
            )

            return convertView
        }
    }

    /**
     * Caches the emoji ImageView in the cell's tag for reuse.
     */
    private class ViewHolder {
        var imageView: ImageView? = null
    }

    private class EmojiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gridView: GridView

        init {
            // The cast throws if the inflated page root is not a GridView.
            gridView = itemView as GridView
        }
    }
}
