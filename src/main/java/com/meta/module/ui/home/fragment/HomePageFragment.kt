/*
 * Hosts the home screen on top of the Unity player and runs its one-time setup after the bridge
 * first reports scene type 1 as visible. That setup adds the index child fragment, starts avatar
 * loading, loads user info, checks invitation codes and handles any pending push. The observers
 * are registered in observeLiveData; they react to loading events, sticky scheme events and the
 * view model's room, friend and follow LiveData. Once an invite is handled or dismissed, they
 * clear the two invite SettingFlags keys and usually also the clipboard and the view model's
 * invite codes. Shared state is pendingInit plus the StartManager flags initComplete, pushHandled
 * and inGameRoom.
 */
package com.meta.module.ui.home.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.common.base.BaseBridgeUnityFragment
import com.meta.common.constants.SettingFlags
import com.meta.common.entity.CommonEvent
import com.meta.common.entity.SchemeEvent
import com.meta.common.entity.invite.InviteRoomInfoEntity
import com.meta.common.entity.invite.UserCardEntity
import com.meta.common.manager.CommandCodeManager
import com.meta.common.manager.frag.AppViewRouterManager
import com.meta.common.manager.start.StartManager
import com.meta.common.manager.task.TaskManager
import com.meta.common.manager.user.UserManager
import com.meta.common.trace.profiler.ProfilerEvent
import com.meta.common.trace.profiler.ProfilerTraceHelper
import com.meta.common.ui.dialog.room.RoomEntranceDialog
import com.meta.common.utils.formatStringById
import com.meta.common.utils.getColorRes
import com.meta.common.utils.SystemUtils
import com.meta.common.widget.InviteFriendInfoDialog
import com.meta.common.widget.toast.MetaToast
import com.meta.components.trace.TraceManager
import com.meta.core.base.BaseAppCompatDialog
import com.meta.core.log.MetaLog
import com.meta.core.utils.StatusBarUtil
import com.meta.module.home.R
import com.meta.module.home.databinding.FragmentHomePageBinding
import com.meta.module.network.service.api.HomePageApiLoad
import com.meta.module.ui.home.viewmodel.HomePageViewModel
import com.lannelix.unity.bridge.notify.NotifyModuleDelegate
import com.lannelix.unity.bridge.scene.SceneModuleDelegate
import com.lannelix.unity.framework.NativeUnityFramework
import com.lannelix.unity.framework.OnUnityInitFramework
import com.unity3d.player.BaseUnityPlayer
import com.weikaiyun.fragmentation.SupportFragment
import io.rong.imlib.model.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomePageFragment :
    BaseBridgeUnityFragment<HomePageViewModel, FragmentHomePageBinding, HomePageApiLoad>() {

    /**
     * Stays true until the first visible scene-type-1 callback runs setupInitData, then becomes
     * false, so setup runs once per fragment instance. It is not reset in onDestroyView, so a
     * recreated view does not repeat setup.
     */
    private var pendingInit = true

    override fun isStatusBarOverlay(): Boolean {
        return true
    }

    override fun shouldSkipClassFilter(): Boolean {
        return true
    }

    override fun shouldReleaseOnInvisible(): Boolean {
        return false
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The label only tags the expression; the call releases the bridge. Clearing initComplete
        // afterwards makes refreshHomeIfStarted a no-op until something sets it true again.
        HomePageFragment@ releaseBridge()
        StartManager.getInstance().initComplete = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment transition animation is turned off, and both the default fragment background
        // and the window background are set to white.
        supportDelegate.setEnableAnimation(false)
        _mActivity?.setDefaultFragmentBackground(R.color.white)
        _mActivity?.window?.setBackgroundDrawableResource(R.color.white)
    }

    override fun initView() {
        // The root view is made transparent, so whatever is drawn beneath the fragment's view
        // shows through it.
        viewBinding.root.setBackgroundColor(getColorRes(R.color.transparent))
    }

    override fun observeLiveData() {
        observeCommonEvents()
        observeSchemeEvent()
        observeInviteToast()
        observeRoomInvite()
        observeFriendInvite()

        // 初始化一下任务队列管理器
        TaskManager.getInstance().observeTasks(viewLifecycleOwner)
    }

    /**
     * Forwards the back press to the activity, then to the base class, and always returns true, so
     * the event is consumed here.
     */
    override fun onBackPressedSupport(): Boolean {
        _mActivity?.onBackPressedSupport()
        super.onBackPressedSupport()
        return true
    }

    /**
     * Adds or re-shows the index child first, then asks the Unity framework to initialize with
     * both flags false. Only a successful init starts avatar loading with argument 1; a timeout
     * does nothing.
     */
    private fun onTabChange() {
        addIndexFragment()

        //初始化头像模块
        NativeUnityFramework.getInstance()
            .checkUnityInitFramework(false, false, object : OnUnityInitFramework {
                override fun onInitialize() {
                    //开始头像加载
                    SceneModuleDelegate.getInstance().startAvatarLoading(1)
                }

                override fun onTimeout() {
                    //加载超时。。。
                }
            })
    }

    override fun initListener() {}

    override fun initData() {}

    // 当主场景显示时，通知native层，首页可以开始运行
    override fun onSetAppWidgetVisibility(sceneType: Int, component: Int, isVisible: Boolean) {
        MetaLog
            .ignore("homepage onSetAppWidgetVisibility sceneType=$sceneType isVisible=$isVisible")
        super.onSetAppWidgetVisibility(sceneType, component, isVisible)
        SceneModuleDelegate.getInstance().innerSceneType = sceneType
        // Only the first visible scene-type-1 callback runs setup. For example, (2, c, true) only
        // stores innerSceneType; (1, c, false) does the same; (1, c, true) runs setup; a later (1,
        // c, true) is skipped because pendingInit is false.
        if (pendingInit && sceneType == 1 && isVisible) {
            // pushHandled is set before setup, so every later onFragmentResume also launches
            // refreshHomeIfStarted.
            StartManager.getInstance().pushHandled = true
            setupInitData()
            pendingInit = false
        }
    }

    /**
     * Order matters here: the index fragment and Unity init come first, then the startup profiler
     * event is closed. Scene readiness, user info and the invitation check follow, and the pending
     * push is handled last.
     */
    private fun setupInitData() {
        onTabChange()
        ProfilerTraceHelper.endEvent(ProfilerEvent.APP_STARTUP_HOME)
        // The refresh runs on the IO dispatcher, so checkPendingNavigation is called off the main
        // thread, and only if initComplete is already true.
        CoroutineScope(Dispatchers.IO).launch {
            refreshHomeIfStarted()
        }
        SceneModuleDelegate.getInstance().setSceneReady(true)
        mViewModel.getUserInfo(UserManager.getInstance().uidValue.toString())
        // Home is set up: a stored or copied invite command is handled from now on.
        mViewModel.invitationEnabled = true
        mViewModel.checkTheInvitationCode()

        //检查跳转
        StartManager.getInstance().handlePush(_mActivity, StartManager.getInstance().currentPage)
    }

    /**
     * Does nothing when frag or tag is null. It adds frag only when no child has this tag, hides
     * every other child, shows frag and optionally pushes the transaction onto the back stack.
     */
    private fun showChildFragment(frag: Fragment?, tag: String?, isAddToBackStack: Boolean = false) {
        if (frag == null || tag == null) {
            return
        }
        val fragment = childFragmentManager.findFragmentByTag(tag)
        val transaction = childFragmentManager.beginTransaction()
        if (fragment == null) {
            transaction.add(viewBinding.mainFragmentContainer.id, frag, tag)
        }
        val fragments = childFragmentManager.fragments
        //隐藏已存在的Fragments
        for (f in fragments) {
            // Each child other than frag is hidden, so after the commit only frag is visible in
            // the container.
            if (f != frag && f != null) {
                transaction.hide(f)
            }
        }
        transaction.show(frag)
        if (isAddToBackStack) {
            transaction.addToBackStack(tag)
        }
        // After state is saved the transaction is committed allowing state loss, and any state
        // change made then can be lost.
        try {
            if (childFragmentManager.isStateSaved) {
                transaction.commitAllowingStateLoss()
            } else {
                transaction.commit()
                // On a normal commit the pending transactions run at once, so the add and show
                // take effect before this method returns. An IllegalStateException is printed and
                // swallowed, leaving the children as they were.
                childFragmentManager.executePendingTransactions()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun refreshHomeIfStarted() {
        if (StartManager.getInstance().initComplete) {
            mViewModel.checkPendingNavigation()
        }
    }

    private fun addIndexFragment() {
        // An existing child under this tag is reused; otherwise a new instance is created by class
        // name through the router.
        var indexFragment = childFragmentManager.findFragmentByTag("HOME_FRAG_INDEX")
        if (indexFragment == null) {
            indexFragment = AppViewRouterManager.getInstance()
                .createPostcard(IndexSquareFragment::class.java.name)
                .newFragment()
        }
        // Fresh arguments replace any earlier ones on each call: scene 1, not from a Unity click
        // and not the same scene.
        val args = Bundle()
        args.putInt("arg_index_frag_scene", 1)
        args.putBoolean("arg_is_from_unity_click", false)
        args.putBoolean("arg_is_same_scene", false)
        indexFragment?.arguments = args
        // The child is added under "HOME_FRAG_INDEX", the same tag the lookup above uses.
        showChildFragment(indexFragment, "HOME_FRAG_INDEX")
    }

    private fun observeSchemeEvent() {
        // Sticky observation delivers the last posted SchemeEvent when the subscription starts,
        // and it follows the fragment lifecycle rather than the view's. Every event is dropped
        // while inGameRoom is true.
        LiveEventBus.get(SchemeEvent::class.java)
            .observeSticky(this) { schemeEvent: SchemeEvent ->
                MetaLog.infoMessage("离线通知  homepage 接收到启动页面事件 SchemeEvent =  $schemeEvent")
                if (StartManager.getInstance().inGameRoom) {
                    MetaLog.infoMessage("离线通知 homepage  当前在游戏房内, 拦截 通知跳转")
                    return@observeSticky
                }
                when (schemeEvent.eventId) {
                    // After a 200 ms delay on the main thread, the conversation target is sent
                    // only when the first value is a Conversation.
                    2 -> CoroutineScope(Dispatchers.Main).launch {
                        delay(200)
                        if (schemeEvent.value.isNotEmpty() && schemeEvent.value[0] is Conversation) {
                            val conversation = schemeEvent.value[0] as Conversation
                            NotifyModuleDelegate.getInstance()
                                .sendConversationTarget(conversation.targetId)
                        }
                    }

                    // Expects value to hold a String at index 0 and hands it to handlePush without
                    // a size check.
                    3 -> StartManager.getInstance()
                        .handlePush(_mActivity, schemeEvent.value[0] as String)

                    5 -> CoroutineScope(Dispatchers.Main).launch {
                        delay(200)
                        if (schemeEvent.value.isNotEmpty()) {
                            // The check against String? also passes when the element is null, so a
                            // null can reach notifyConversationTarget.
                            if (schemeEvent.value[0] is String?) {
                                val schemeValues = schemeEvent.value[0] as String?
                                NotifyModuleDelegate.getInstance()
                                    .notifyConversationTarget(schemeValues)
                            }
                        }
                    }
                }
            }
    }

    private fun observeCommonEvents() {
        // Hide events dismiss the light loading; show events display it with the arguments true
        // and 3000. Other ids are ignored.
        LiveEventBus.get(CommonEvent::class.java).observe(
            viewLifecycleOwner,
            object : Observer<CommonEvent> {
                override fun onChanged(t: CommonEvent) {
                    if (t != null) {
                        val eventId = t.eventId
                        if (eventId == CommonEvent.ID.ID_HIDE_LIGHT_LOADING) {
                            dismissLightLoading()
                        } else if (eventId == CommonEvent.ID.ID_SHOW_LIGHT_LOADING) {
                            showLightLoading(true, 3000)
                        }
                    }
                }
            })
    }

    // 订阅房间邀请的事件
    private fun observeRoomInvite() {
        mViewModel.roomInfoLiveData
            .observe(viewLifecycleOwner, Observer<InviteRoomInfoEntity> { roomInfo: InviteRoomInfoEntity ->
                if (roomInfo.inviter != null && roomInfo.inviter!!.uid == UserManager.getInstance().uidValue) {
                    // 不能是自己
                    SettingFlags.remove2("to_be_use_invite_command")
                    SettingFlags.remove2("is_invite_link_income")
                    return@Observer
                }
                // With neither roomId nor roomAliasId, only a log is written. An already used
                // type-1 code also skips the dialog; both paths still clear the flags at the end.
                if (roomInfo.roomId == null && roomInfo.roomAliasId == null) {
                    MetaLog.debugMessage("首页 房间邀请码错误！！")
                } else if (!CommandCodeManager.isUsedCode(
                        roomInfo.inviteCode,
                        1
                    )
                ) {
                    // 弹窗
                    mViewModel.sendMsgToBeInvite(roomInfo.inviteCode)
                    // The dialog is shown before its callback is assigned; the callback is set
                    // right after show.
                    val dialog = RoomEntranceDialog(
                        mContext,
                        RoomEntranceDialog.Type.getFirstType()
                    )
                    // Only the first picture is used as the cover; a null or empty list gives an
                    // empty string.
                    dialog.withCover(roomInfo.pic?.firstOrNull() ?: "")
                    dialog.withTitle(roomInfo.name ?: "")
                    dialog.withCode(roomInfo.inviteCode ?: "")
                    dialog.withInviterName(roomInfo.userInfoVo?.nickname ?: "")
                    dialog.show()
                    dialog.callback = (object : RoomEntranceDialog.Callback {
                        override fun onConfirmClick(code: String, dialog: BaseAppCompatDialog) {
                            // Enters the room the way a push of type 2 does (RoomDetailModule).
                            StartManager.getInstance().startOfPush(_mActivity, 2, roomInfo.roomId ?: roomInfo.roomAliasId)
                        }
                    })
                    // 已使用的邀请码，存到缓存里
                    CommandCodeManager.saveUsedCode(
                        roomInfo.inviteCode,
                        1
                    )
                    mViewModel.clearInviteCodes()
                    // 邀请入房成功记录到埋点
                    roomInfo.userInfoVo?.let { inviter ->
                        mViewModel.recordInviteFriendParams(
                            inviter.uid,
                            inviter.nickname,
                            roomInfo.inviteCode,
                            "inviteroom"
                        )
                    }
                }
                // Every path that reaches here, including a missing id and an already used code,
                // clears both invite flags.
                SettingFlags.remove2("to_be_use_invite_command")
                SettingFlags.remove2("is_invite_link_income")
            })
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // The refresh runs only once pushHandled is true, which setupInitData sets, and only acts
        // when initComplete is also true.
        if (StartManager.getInstance().pushHandled) {
            CoroutineScope(Dispatchers.IO).launch {
                refreshHomeIfStarted()
            }
        }
        val playerView =
            NativeUnityFramework.getInstance().unityPlayer
        // The light status bar mode is posted to the Unity player's message queue, so it runs
        // after pending work there, and only when a player exists.
        playerView?.post { applyStatusBar() }
        TraceManager.getInstance().logScreenView(HomePageFragment::class.java!!.getSimpleName())
        // ID_MAIN_UNITY_ADD is posted on every resume.
        LiveEventBus.get(CommonEvent::class.java)
            .post(CommonEvent(CommonEvent.ID.ID_MAIN_UNITY_ADD))
        val unityPlayer = NativeUnityFramework.getInstance().unityPlayer
        // A surface that is present but not visible is refreshed on the player's queue.
        if (unityPlayer != null && unityPlayer.surfaceView != null && unityPlayer.surfaceView.visibility != View.VISIBLE) {
            unityPlayer.post { if (unityPlayer != null) refreshUnitySurface(unityPlayer) }
        }
    }

    /**
     * Re-reads the current player's surface at run time and rechecks its visibility. It then makes
     * the surface visible and asks the passed player to redraw and lay out again, swallowing any
     * exception.
     */
    private fun refreshUnitySurface(player: BaseUnityPlayer?) {
        val frames = NativeUnityFramework.getInstance().unityPlayer
        val container = frames?.surfaceView
        if (container != null && container.visibility != View.VISIBLE) {
            try {
                container.visibility = View.VISIBLE
                player?.postInvalidate()
                player?.requestLayout()
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        // Logs an event named with the simple class name on every pause.
        TraceManager.getInstance().logEventName(HomePageFragment::class.java!!.getSimpleName())
    }

    private fun applyStatusBar() {
        StatusBarUtil.setStatusBarLightMode(_mActivity, true)
    }

    // 订阅邀請添加好友吐司
    private fun observeInviteToast() {
        // Any follow result clears the flags, clipboard and invite codes. It then shows a toast
        // with the invite's nickname (empty when absent) and traces the befriend click with type
        // 1.
        mViewModel.followLiveData.observe(viewLifecycleOwner) { jsonObject ->
            SettingFlags.remove2("to_be_use_invite_command")
            SettingFlags.remove2("is_invite_link_income")
            SystemUtils.clearClipboard(mContext)
            mViewModel.clearInviteCodes()
            MetaToast.showToastOnApp(
                formatStringById(
                    R.string.invite_firend_toast_hint,
                    mViewModel.friendInvite?.userCard?.nickname ?: ""
                )
            )
            mViewModel.traceBefriendClick(
                mViewModel.friendInvite?.userCard?.uid,
                mViewModel.friendInvite?.userCard?.nickname,
                mViewModel.friendInvite?.inviteCode,
                1
            )
        }
    }

    // 订阅邀请好友的事件
    private fun observeFriendInvite() {
        mViewModel.friendInviteLiveData.observe(viewLifecycleOwner) { inviteEntity ->
            if (inviteEntity == null) {
                return@observe
            }
            val userCard = inviteEntity.userCard ?: return@observe
            // 不能是自己
            if (userCard.uid == UserManager.getInstance().uidValue || userCard.focusStatus == 2) {
                SettingFlags.remove2("to_be_use_invite_command")
                SettingFlags.remove2("is_invite_link_income")
                SystemUtils.clearClipboard(mContext)
                mViewModel.clearInviteCodes()
                return@observe
            }
            // The invite code is copied onto the card before the card is handed to the dialog.
            userCard.inviteCode = inviteEntity.inviteCode
            // 弹窗
            val friendInviteCode = mViewModel.friendInviteCode
            // The invite message is sent only for a non-null, not-yet-used type-2 code; this
            // observer never marks that code as used.
            if (friendInviteCode != null && CommandCodeManager.isUsedCode(
                    friendInviteCode,
                    2
                ).not()
            ) {
                mViewModel.sendFriendInviteMessage(userCard.uid)
            }
            // The invite is recorded on every path past the self check, whether or not the message
            // was sent.
            mViewModel.recordInviteFriendParams(inviteEntity.userCard.uid, inviteEntity.userCard.nickname, inviteEntity.inviteCode, "invitefriend")

            val dialog = InviteFriendInfoDialog(
                mContext,
                userCard,
                object : InviteFriendInfoDialog.OnBecomeFriendClickListener {
                    override fun OnBecomeFriendClick(
                        userCardEntity: UserCardEntity,
                        dialog: InviteFriendInfoDialog
                    ) {
                        // Follows the inviter and clears invite state only when focusStatus is not
                        // 2. The dialog is dismissed either way, which runs the dismiss listener.
                        if (userCardEntity == null || userCardEntity.focusStatus != 2) {
                            mViewModel.doFllowInviter(userCardEntity?.uid ?: 0)
                            SettingFlags.remove2("to_be_use_invite_command")
                            SettingFlags.remove2("is_invite_link_income")
                            SystemUtils.clearClipboard(mContext)
                            mViewModel.clearInviteCodes()
                        }
                        dialog.dismiss()
                    }

                    // Closing clears the same invite state that the dismiss listener clears again.
                    override fun onClose(dialog: InviteFriendInfoDialog) {
                        SettingFlags.remove2("to_be_use_invite_command")
                        SettingFlags.remove2("is_invite_link_income")
                        SystemUtils.clearClipboard(mContext)
                        mViewModel.clearInviteCodes()
                    }
                },
                object : InviteFriendInfoDialog.OnInviteOptionsClickListener {
                    override fun onAvatarClick(uid: Long) {
                        // Opens page 1001 for the clicked user's uid.
                        StartManager.getInstance().startOfPushFromCurrent(1001, uid.toString())
                    }

                    override fun onCopyClick(uid: Long) {
                    }
                }
            )
            dialog.show()
            mViewModel.traceShowFriendWindow(inviteEntity.userCard.uid, inviteEntity.userCard.nickname, inviteEntity.inviteCode)
            // 弹窗关闭时清除邀请标记
            dialog.setOnDismissListener {
                SettingFlags.remove2("to_be_use_invite_command")
                SettingFlags.remove2("is_invite_link_income")
                SystemUtils.clearClipboard(mContext)
                mViewModel.clearInviteCodes()
            }
        }
    }

    /**
     * Forwards the result to each SupportFragment child after the base class handles it; other
     * children are skipped.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        val fragments = childFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is SupportFragment) {
                fragment.onFragmentResult(requestCode, resultCode, data)
            }
        }
    }
}
