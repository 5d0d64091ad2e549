/*
 * Adds a bottom-anchored custom keyboard overlay and, when comments are enabled, a comment input
 * panel to a Unity-hosting fragment, and drives both from bridge events. initView builds the
 * overlay containers and registers the touch dispatcher. initObservers listens for keyboard and
 * comment-board events that create, show, hide or tear down the views, while touch, back, stop and
 * callback events hide them again. A child fragment whose parent is also a
 * BaseUnityKeyBoardFragment skips creating views the parent already has, and its back handling
 * acts on the parent's open panels first. The KeyBoardLayout and CommentInputView are created
 * lazily on the first matching event and rebuilt on configuration change.
 */
package com.meta.common.ui.fragmengt

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSONObject
import com.meta.common.base.BaseScreenUnityFragment
import com.meta.common.comment.CommentInputView
import com.meta.common.entity.CommonEvent
import com.meta.common.entity.comment.CommentInputExt
import com.meta.common.utils.hasContent
import com.meta.common.widget.keyboard.KeyBoardLayout
import com.meta.common.widget.keyboard.OnKeyBoardHideListener
import com.meta.core.base.BaseApiService
import com.meta.core.base.BaseDataBindingActivity
import com.meta.core.base.BaseViewModel
import com.meta.core.log.MetaLog
import com.lannelix.unity.bridge.ModuleEvent
import com.lannelix.unity.bridge.callback.CallbackModuleDelegate
import com.lannelix.unity.bridge.commentboard.CommentBoardModuleDelegate
import com.lannelix.unity.bridge.commentboard.bean.CommentBoardModel
import com.lannelix.unity.bridge.keyboard.KeyBoardModuleDelegate
import com.lannelix.unity.bridge.keyboard.bean.KeyBoardModel
import com.lannelix.unity.framework.UnityContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The type parameters are only passed through to BaseScreenUnityFragment; no state in this class
 * depends on them.
 */
open class BaseUnityKeyBoardFragment<VM : BaseViewModel<VB, API>, VB : ViewDataBinding, API : BaseApiService>
    : BaseScreenUnityFragment<VM, VB, API>() {

    /**
     * Outer overlay added to the binding root; isKeyBoardPanelVisible needs both this and
     * keyBoardLayout to be VISIBLE before the keyboard counts as open.
     */
    private var keyBoardRoot: FrameLayout? = null
    /**
     * Inner container that holds the KeyBoardLayout; addKeyBoardLayout returns early while this is
     * null, so addKeyBoard must have built it first.
     */
    private var keyBoardContent: FrameLayout? = null
    /**
     * Created lazily by addKeyBoardLayout on the first keyboard event or on configuration change,
     * so it is null until then.
     */
    private var keyBoardLayout: KeyBoardLayout? = null
    private var keyBoardAttached: Boolean = false

    /**
     * Comment counterparts of keyBoardRoot and keyBoardContent, built by addCommentPanel only when
     * isCommentEnabled returns true.
     */
    private var commentPanel: FrameLayout? = null
    private var commentContent: FrameLayout? = null
    /**
     * Set by addCommentInputView and cleared to null when the comment board sends event 2.
     */
    private var commentInputView: CommentInputView? = null

    /**
     * Subclasses return true to get the comment panel and the comment board observer; it is read
     * in both initView and initObservers, so it should give the same answer each time.
     */
    open fun isCommentEnabled(): Boolean = false

    /**
     * Hides the container as well as the input, so isCommentPanelVisible is false afterwards; used
     * by exit, back handling and the callback event.
     */
    private fun hideCommentPanel() {
        commentPanel?.let { panel ->
            panel.visibility = View.GONE
        }
        commentInputView?.hideInput()
    }

    /**
     * The parent's visible keyboard takes priority over this fragment's own; only when neither is
     * showing is the back event handed to CallbackModuleDelegate.
     */
    private fun handleBackKeyBoard() {
        // 判断父Fragment的键盘是否显示
        // 如果父Fragment的键盘显示，则关闭父fragment的键盘 否则默认执行UnityModule的返回事件的 Callback
        if (parentKeyBoardVisible()) {
            (parentFragment as BaseUnityKeyBoardFragment<*, *, *>).hideKeyBoardPanel()
        } else if (isKeyBoardPanelVisible()) {
            // 隐藏当前键盘
            hideKeyBoardPanel()
        } else {
            // 执行默认返回
            CallbackModuleDelegate.getInstance().notifyAppCallback()
        }
    }

    /**
     * Does nothing for either view that is still null; hideKeyBoard is called as well so the
     * layout can close its own input, not just disappear with the root.
     */
    private fun hideKeyBoardPanel() {
        // 隐藏键盘根布局
        keyBoardRoot?.visibility = View.GONE
        // 隐藏键盘布局
        keyBoardLayout?.hideKeyBoard()
    }

    /**
     * Each parent check below returns false unless the parent fragment is itself a
     * BaseUnityKeyBoardFragment, so for a top-level fragment they never block view creation or
     * redirect back handling.
     */
    private fun parentHasCommentInput(): Boolean {
        return parentFragment != null && parentFragment != null &&
                parentFragment is BaseUnityKeyBoardFragment<*, *, *> &&
                (parentFragment as BaseUnityKeyBoardFragment<*, *, *>).commentInputView != null
    }

    private fun parentCommentPanelVisible(): Boolean {
        return parentFragment != null && parentFragment != null &&
                parentFragment is BaseUnityKeyBoardFragment<*, *, *> &&
                (parentFragment as BaseUnityKeyBoardFragment<*, *, *>).isCommentPanelVisible()
    }

    /**
     * Reads the parent's keyBoardLayout at call time; since that layout is created lazily, a child
     * built before the parent's first keyboard event still builds its own overlay.
     */
    private fun parentHasKeyBoard(): Boolean {
        return parentFragment != null && parentFragment != null &&
                parentFragment is BaseUnityKeyBoardFragment<*, *, *> &&
                (parentFragment as BaseUnityKeyBoardFragment<*, *, *>).keyBoardLayout != null
    }

    private fun parentKeyBoardVisible(): Boolean {
        return parentFragment != null && parentFragment != null &&
                parentFragment is BaseUnityKeyBoardFragment<*, *, *> &&
                (parentFragment as BaseUnityKeyBoardFragment<*, *, *>).isKeyBoardPanelVisible()
    }

    /**
     * Event 1 opens the input with ids taken from the CommentBoardModel, event 2 removes the input
     * view, and log-out hides both panels through exit. The input view is created first if
     * missing, which silently does nothing when commentContent is null or the parent already owns
     * an input.
     */
    private fun onCommentBoardEvent(fragment: BaseUnityKeyBoardFragment<*, *, *>, event: ModuleEvent<*>) {
        // 处理评论键盘
        if ((fragment.getCommentInputView() == null)) {
            fragment.addCommentInputView()
        }
        when (event.eventId) {
            1 -> {
                val data = event.data as CommentBoardModel
                var type = -1
                // Maps commentFromType 1, 2 and 3 to the codes 1, 20000 and 30000 passed to
                // showCommentInput; onSuccess in addCommentInputView switches on the same three
                // codes. Any other value leaves type at -1, for example commentFromType 4 gives
                // -1.
                when (data.commentFromType) {
                    //详情
                    1 -> {
                        type = 1
                    }
                    2 -> {
                        type = 20000
                    }

                    //评论子回复框
                    3 -> {
                        type = 30000
                    }
                }

                // Missing ids become an empty object id or 0L; an id that passes hasContent but is
                // not a decimal number makes toLong throw NumberFormatException.
                val objectId = data.commentObjectIdId ?: ""
                val commentId = if (hasContent(data.commentTargetId)) {
                    data.commentTargetId.toLong()
                } else {
                    0L
                }
                val replyId = if (hasContent(data.commentReplyId)) {
                    data.commentReplyId.toLong()
                } else {
                    0L
                }

                val userId = if (hasContent(data.commentTargetId)) {
                    data.commentTargetId.toLong()
                } else {
                    0L
                }

                val inputKeyBoard = data.showInputKeyBoard

                // 显示输入框
                fragment.getCommentPanel()?.visibility = View.VISIBLE

                // The panel has just been made visible; isCommentPanelVisible needs both it and
                // the input view visible, so back handling only treats the comment as open after
                // both steps.
                fragment.getCommentInputView()?.showCommentInput(
                    objectId, commentId, replyId, data.nickName,
                    userId,
                    false,
                    1,
                    inputKeyBoard,
                    type
                )

                MetaLog.debug(
                    "commentData",
                    "拉起评论组件展示 commentType:$type" +
                            " commentObjectId: $objectId" +
                            " commentTargetId:$commentId" +
                            " commentReplyId:$replyId" +
                            " uid:$userId" +
                            " nickName:${data.nickName}"
                )
            }

            // Event 2 detaches the input view and nulls the field, so the next event 1 builds a
            // new CommentInputView through addCommentInputView.
            2 -> {
                fragment.getCommentPanel()?.visibility = View.GONE
                fragment.getCommentInputView()?.hideInput()
                fragment.getCommentInputView()?.let { fragment.getCommentContent()?.removeView(it) }
                fragment.setCommentInputView(null)
            }

            // Log-out only hides both panels; the views stay attached and are reused.
            CommonEvent.ID.ID_EVENT_LOG_OUT -> {
                fragment.exit()
            }
        }
    }

    /**
     * Runs for every callback event whatever its content, hiding keyboard and comment panels in
     * the parent (when it has them) and then in the given fragment.
     */
    private fun onCallbackEvent(fragment: BaseUnityKeyBoardFragment<*, *, *>, event: ModuleEvent<*>) {
        if (fragment.parentHasKeyBoard()) {
            (fragment.parentFragment as BaseUnityKeyBoardFragment<*, *, *>).hideKeyBoardPanel()
        }
        fragment.hideKeyBoardPanel()

        if (fragment.parentHasCommentInput()) {
            (fragment.parentFragment as BaseUnityKeyBoardFragment<*, *, *>).hideCommentPanel()
        }
        fragment.hideCommentPanel()
    }

    /**
     * A null panel or input view counts as not visible, so this is false before addCommentPanel
     * and addCommentInputView have run.
     */
    private fun isCommentPanelVisible(): Boolean {
        return commentPanel?.visibility == View.VISIBLE && commentInputView?.visibility == View.VISIBLE
    }

    /**
     * Same rule for the keyboard: both the root and the layout must exist and be VISIBLE.
     */
    private fun isKeyBoardPanelVisible(): Boolean {
        return keyBoardRoot?.visibility == View.VISIBLE && keyBoardLayout?.visibility == View.VISIBLE
    }

    /**
     * Builds a transparent, full-width container on the binding root, anchored to the bottom,
     * holding commentContent where addCommentInputView places the input. Skipped when the parent
     * already has an input view, which leaves commentContent null so addCommentInputView also
     * returns early.
     */
    private fun addCommentPanel() {
        // 统一处理输入
        if (parentHasCommentInput()) {
            return
        }

        MetaLog.debug("commentData", "添加评论组件面板")

        // binding.root must be a ViewGroup, or the cast below throws ClassCastException.
        commentPanel = FrameLayout(binding.root.context)
        commentPanel?.let { panel: FrameLayout ->
            panel.setBackgroundColor(0x00000000)
            (binding.root as ViewGroup).addView(panel)

            // The params are read after addView because the root generates them there; only
            // FrameLayout and ConstraintLayout roots get bottom anchoring, any other root keeps
            // its default placement.
            val layoutParams = panel.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.gravity = Gravity.BOTTOM
            } else if (
                layoutParams is ConstraintLayout.LayoutParams
            ) {
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            panel.layoutParams = layoutParams
            // 隐藏区域
            panel.visibility = View.GONE

            // 内容区域
            commentContent = FrameLayout(binding.root.context)
            commentContent?.let { content: FrameLayout ->
                content.setBackgroundColor(Color.parseColor("#00000000"))
                panel.addView(content)
                // With clipChildren off, the panel does not clip its children to their own bounds.
                panel.clipChildren = false

                val layoutParamsContent = content.layoutParams
                layoutParamsContent.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParamsContent.height = ViewGroup.LayoutParams.WRAP_CONTENT
                if (layoutParamsContent is FrameLayout.LayoutParams) {
                    layoutParamsContent.gravity = Gravity.BOTTOM
                } else if (layoutParamsContent is ConstraintLayout.LayoutParams) {
                    layoutParamsContent.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                content.layoutParams = layoutParamsContent
            }

            // 隐藏区域
            panel.visibility = View.GONE
        }
    }

    /** Hides the comment and keyboard panels. */
    open fun exit() {
        // Overrides of exit should call super so both panels still close on stop and on log-out.
        hideCommentPanel()
        hideKeyBoardPanel()
    }

    override fun onFragmentStop() {
        super.onFragmentStop()

        // Every stop closes both panels, so coming back to the fragment starts with keyboard and
        // comment hidden.
        exit()
    }

    override fun bindUnityContainer(unityContainer: UnityContainer) {
        // 子类实现方法
    }

    /**
     * This base fragment does not ask to attach Unity itself; subclasses may override.
     */
    override fun shouldAttachUnity(): Boolean = false

    override fun onUnityShow() {
        // 子类实现方法
    }

    override fun onUnityHide() {
        // 子类实现方法
    }

    override fun onFragmentResume() {
        // 子类实现方法
    }

    override fun onLazyInit() {
    }

    protected fun getCommentInputView(): CommentInputView? {
        return commentInputView
    }

    protected fun getCommentContent(): FrameLayout? {
        return commentContent
    }

    protected fun getCommentPanel(): FrameLayout? {
        return commentPanel
    }

    protected fun getKeyBoardLayout(): KeyBoardLayout? {
        return keyBoardLayout
    }

    protected fun getKeyBoardContent(): FrameLayout? {
        return keyBoardContent
    }

    protected fun getKeyBoardRoot(): FrameLayout? {
        return keyBoardRoot
    }

    /**
     * Called with true in initView and false in onDestroyView, paired with the dispatchTouchEvent
     * override below; does nothing when the fragment is detached or the activity is not a
     * BaseDataBindingActivity.
     */
    fun registerActivityListener(isRegister: Boolean) {
        activity?.let {
            if (it is BaseDataBindingActivity<*, *, *>) {
                if (isRegister) {
                    it.registerTouchDispatcher(this@BaseUnityKeyBoardFragment)
                } else {
                    it.unregisterTouchDispatcher(this@BaseUnityKeyBoardFragment)
                }
            }
        }
    }

    /**
     * Replaces any existing CommentInputView in commentContent with a new one and wires its submit
     * callback. Returns without change when the parent owns an input, addCommentPanel never built
     * commentContent, or there is no context.
     */
    fun addCommentInputView() {
        // 统一处理输入
        if (parentHasCommentInput()) {
            return
        }

        val container = commentContent ?: return
        val ctx = context ?: return

        if (getCommentInputView() != null) {
            getCommentPanel()?.visibility = View.GONE
            getCommentInputView()?.hideInput()

            // The old view is hidden before removal so the panel does not stay open with an empty
            // container.
            container.removeAllViews()
        }

        // 创建键盘组件
        setCommentInputView(CommentInputView(ctx))
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The field was set just above on the same thread, so it is non-null here.
        getCommentInputView()!!.layoutParams = params
        container.addView(getCommentInputView())

        // A successful submit is reported through sendToUnity as a fastjson object, with
        // commentFromType mapped back from the code (1 to 1, 20000 to 2, 30000 to 3) and ids sent
        // as strings; then the input and panel are hidden. Any other code sends nothing and leaves
        // the panel open.
        getCommentInputView()?.setSubmitCommentResult(object : CommentInputView.CallBack {
            override fun onSuccess(extData: CommentInputExt) {
                super.onSuccess(extData)
                when (extData.unityCommentFromType) {
                    1 -> {
                        // 详情发评论回复
                        val jsonObject = JSONObject()
                        jsonObject.put("commentFromType", 1)
                        jsonObject.put("status", 1)
                        jsonObject.put("commentId", extData.id.toString())
                        jsonObject.put("content", extData.uploadFormatText)
                        CommentBoardModuleDelegate.getInstance().sendToUnity(
                            "onCommentReplySumbitResp",
                            jsonObject
                        )

                        // 隐藏评论输入框
                        getCommentInputView()?.hideInput()
                        // 隐藏评论面板
                        getCommentPanel()?.visibility = View.GONE
                    }
                    20000 -> {
                        // 评论发评论回复
                        val jsonObject = JSONObject()
                        jsonObject.put("commentFromType", 2)
                        jsonObject.put("status", 1)
                        // For replies the target comment id goes under commentId and the new
                        // reply's id under commentReplyId.
                        jsonObject.put("commentId", extData.targetCommentId.toString())
                        jsonObject.put("commentReplyId", extData.id.toString())
                        jsonObject.put("content", extData.uploadFormatText)
                        CommentBoardModuleDelegate.getInstance().sendToUnity(
                            "onCommentReplySumbitResp",
                            jsonObject
                        )

                        // 隐藏评论输入框
                        getCommentInputView()?.hideInput()
                        // 隐藏评论面板
                        getCommentPanel()?.visibility = View.GONE
                    }
                    30000 -> {
                        // 子评论发评论回复
                        val jsonObject = JSONObject()
                        jsonObject.put("commentFromType", 3)
                        jsonObject.put("status", 1)
                        jsonObject.put("commentId", extData.targetCommentId.toString())
                        jsonObject.put("soruceReplyId", extData.sourceTargetReplyId.toString())
                        jsonObject.put("commentReplyId", extData.id.toString())
                        jsonObject.put("content", extData.uploadFormatText)
                        CommentBoardModuleDelegate.getInstance().sendToUnity(
                            "onCommentReplySumbitResp",
                            jsonObject
                        )

                        // 隐藏评论输入框
                        getCommentInputView()?.hideInput()
                        // 隐藏评论面板
                        getCommentPanel()?.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Keyboard counterpart of addCommentInputView: hides and removes any existing KeyBoardLayout,
     * then adds a new one with its callbacks. Returns early when the parent has a keyboard,
     * addKeyBoard never built keyBoardContent, or there is no context.
     */
    fun addKeyBoardLayout() {
        // 统一处理输入
        if (parentHasKeyBoard()) {
            return
        }

        val container = keyBoardContent ?: return
        val ctx = context ?: return

        if (getKeyBoardLayout() != null) {
            getKeyBoardRoot()?.visibility = View.GONE
            getKeyBoardLayout()?.hideKeyBoard()

            container.removeAllViews()
        }

        // 创建键盘组件
        setKeyBoardLayout(KeyBoardLayout(ctx))
        // Confirming only hides the overlay; the entered text and type are not used here.
        getKeyBoardLayout()?.mCallback = object : KeyBoardLayout.KeyBoardCallBack {
            override fun onConfirm(text: String, type: Int) {
                getKeyBoardRoot()?.visibility = View.GONE
                getKeyBoardLayout()?.hideKeyBoard()
            }
        }

        // When the layout reports it has hidden itself, the root is hidden 100 ms later on the
        // main thread rather than at once.
        getKeyBoardLayout()?.onKeyBoardHideListener = object : OnKeyBoardHideListener {
            override fun onKeyBoardHide() {
                CoroutineScope(Dispatchers.Main).launch {
                    delay(100)
                    // 隐藏键盘根布局
                    getKeyBoardRoot()?.visibility = View.GONE
                }
            }
        }

        container.addView(getKeyBoardLayout())
    }

    /**
     * The protected setters only swap the field; they do not add the new view to, or remove the
     * old one from, the hierarchy.
     */
    protected fun setCommentInputView(commentInputView: CommentInputView?) {
        this.commentInputView = commentInputView
    }

    protected fun setCommentContent(commentContent: FrameLayout?) {
        this.commentContent = commentContent
    }

    protected fun setCommentPanel(commentPanel: FrameLayout?) {
        this.commentPanel = commentPanel
    }

    protected fun setKeyBoardLayout(keyBoardLayout: KeyBoardLayout?) {
        this.keyBoardLayout = keyBoardLayout
    }

    protected fun setKeyBoardContent(keyBoardContent: FrameLayout?) {
        this.keyBoardContent = keyBoardContent
    }

    protected fun setKeyBoardRoot(keyBoardRoot: FrameLayout?) {
        this.keyBoardRoot = keyBoardRoot
    }

    /**
     * A touch is offered to handleOutsideTouch only while the fragment is visible and the keyboard
     * is VISIBLE with holder focus; if handled, the root is hidden 100 ms later. The event is
     * always passed on to super afterwards, handled or not.
     */
    override fun dispatchTouchEvent(event: MotionEvent?, focusView: View?) {
        if (isFragmentVisible() && isVisible) {
            // 自定义的 拦截器 start
            if (keyBoardLayout?.visibility == View.VISIBLE && keyBoardLayout?.mIsHolderFocus == true) {
                val isHandled = keyBoardLayout?.handleOutsideTouch(event, focusView)
                if (isHandled == true) {
                    // 延迟100ms后隐藏键盘根布局
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(100)
                        getKeyBoardRoot()?.visibility = View.GONE
                    }
                }
            }
            // 自定义的 拦截器 end
        }
        super.dispatchTouchEvent(event, focusView)
    }

    /**
     * The keyboard overlay is added before the comment panel, so the comment panel comes later in
     * the root's child order and draws above it.
     */
    override fun initView() {
        super.initView()

        // 添加键盘组件
        addKeyBoard()

        if (isCommentEnabled()) {
            addCommentPanel()
        }

        // 注册Activity监听
        registerActivityListener(true)

        // 处理返回Callback事件
        CallbackModuleDelegate.getInstance().getEventData().observe(viewLifecycleOwner) { event ->
            // 隐藏父fragment与当前fragment的键盘和评论面板
            onCallbackEvent(this, event)
        }
    }

    /**
     * Keyboard events are ignored while the fragment is not visible; the first one handled creates
     * the KeyBoardLayout. Event 1 hides the root and calls showKeyBoard with every field of the
     * KeyBoardModel, event 2 hides both, and other ids only trigger the creation.
     */
    override fun initObservers() {
        // 处理键盘
        KeyBoardModuleDelegate.getInstance().getEvents().observe(viewLifecycleOwner, object : Observer<ModuleEvent<KeyBoardModel>> {
            override fun onChanged(event: ModuleEvent<KeyBoardModel>) {
                if (isFragmentVisible() && event != null) {
                    if (getKeyBoardLayout() == null) {
                        MetaLog.ignore(" mKeyBoard = null ")

                        // 键盘为空时重新添加
                        addKeyBoardLayout()
                    }

                    when(event.eventId) {
                        1 -> {
                            // 隐藏键盘根布局
                            getKeyBoardRoot()?.visibility = View.GONE
                            // 显示键盘布局
                            getKeyBoardLayout()?.showKeyBoard(
                                event.data.getType(),
                                event.data.getLimit(),
                                event.data.isSingleLine(),
                                event.data.getInputType(),
                                event.data.getText(),
                                event.data.getCustomType(),
                                event.data.isSelectAll(),
                                event.data.getHint(),
                                event.data.getLimitEm(),
                                event.data.getExtData(),
                                event.data.getStatPage(),
                                event.data.getStatData(),
                                event.data.getStyle()
                            )
                        }
                        2 -> {
                            // 隐藏键盘根布局
                            getKeyBoardRoot()?.visibility = View.GONE
                            // 隐藏键盘布局
                            getKeyBoardLayout()?.hideKeyBoard()
                        }
                    }
                }
            }
        })

        // Comment events, unlike keyboard events, are handled even while the fragment is not
        // visible.
        if (isCommentEnabled()) {
            // 处理评论键盘
            CommentBoardModuleDelegate.getInstance().getEventLiveData().observe(viewLifecycleOwner) { event ->
                onCommentBoardEvent(this, event)
            }
        }
    }

    /**
     * Always returns true, so the press is consumed here. An open comment panel is closed first,
     * the parent's before this fragment's; otherwise a visible keyboard goes to
     * handleBackKeyBoard; otherwise the event goes to notifyAppCallback.
     */
    override fun onBackPressedSupport(): Boolean {
        if (parentCommentPanelVisible() || isCommentPanelVisible()) {
            if (parentCommentPanelVisible()) {
                (parentFragment as BaseUnityKeyBoardFragment<*, *, *>).hideCommentPanel()

            } else if (isCommentPanelVisible()) {
                hideCommentPanel()
            } else if (parentHasKeyBoard() || isKeyBoardPanelVisible()) {
                handleBackKeyBoard()
            } else {
                CallbackModuleDelegate.getInstance().notifyAppCallback()
            }

        } else if (parentKeyBoardVisible() || isKeyBoardPanelVisible()) {
            handleBackKeyBoard()

        } else {
            // 执行默认返回
            CallbackModuleDelegate.getInstance().notifyAppCallback()
        }

        return true
    }

    /**
     * Both calls hide and remove any existing view first, so an open keyboard or comment input is
     * closed and replaced by a new hidden one; if none existed, one is created now instead of on
     * the first event.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // 重新创建KeyBoard
        // - 移除之前的键盘组件
        // - 添加新的键盘组件
        addKeyBoardLayout()
        addCommentInputView()
    }

    /**
     * SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing or panning for the system keyboard,
     * so the bottom-anchored overlays keep their place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.let { window: Window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    /**
     * The same ADJUST_NOTHING mode is set again, not an earlier stored mode; the cast needs the
     * fragment's context to be an Activity, or it throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // 释放资源
        registerActivityListener(false)
        (context as Activity).window?.let { window: Window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    /**
     * Builds a transparent, full-width, bottom-anchored root holding keyBoardContent, both hidden
     * until a keyboard event shows them. Open so subclasses can replace it; skipped when the
     * parent already has a KeyBoardLayout, which leaves keyBoardContent null.
     */
    open fun addKeyBoard() {
        // 统一处理输入
        if (parentHasKeyBoard()) {
            return
        }

        // As in addCommentPanel, binding.root must be a ViewGroup, and only FrameLayout or
        // ConstraintLayout roots get bottom anchoring.
        keyBoardRoot = FrameLayout(binding.root.context)
        keyBoardRoot?.let { layout: FrameLayout ->
            // 设置0透明
            layout.setBackgroundColor(0x00000000)

            (binding.root as ViewGroup).addView(layout)

            val layoutParams = layout.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.gravity = Gravity.BOTTOM
            } else if (
                layoutParams is ConstraintLayout.LayoutParams
            ) {
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            layout.layoutParams = layoutParams
            // 隐藏区域
            layout.visibility = View.GONE
                    // 内容区域
            keyBoardContent = FrameLayout(binding.root.context)
            keyBoardContent?.let { content: FrameLayout ->
                content.setBackgroundColor(Color.parseColor("#00000000"))
                layout.addView(content)
                layout.clipChildren = false

                val layoutParamsContent = content.layoutParams
                layoutParamsContent.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParamsContent.height = ViewGroup.LayoutParams.WRAP_CONTENT
                if (layoutParamsContent is FrameLayout.LayoutParams) {
                    layoutParamsContent.gravity = Gravity.BOTTOM
                } else if (layoutParamsContent is ConstraintLayout.LayoutParams) {
                    layoutParamsContent.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                content.layoutParams = layoutParamsContent
            }
            // 隐藏区域
            layout.visibility = View.GONE

            // 触摸区域，点击隐藏键盘
            layout.setOnTouchListener { _: View, _: MotionEvent? ->
                layout.visibility = View.GONE
                // Touches the root gets itself, not taken by its children, hide both root and
                // layout; returning true consumes them so they do not reach views behind the
                // overlay.
                getKeyBoardLayout()?.hideKeyBoard()
                true
            }
        }
    }
}
