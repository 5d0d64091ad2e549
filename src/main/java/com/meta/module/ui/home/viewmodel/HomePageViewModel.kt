/*
 * Checks for invite commands, first in a saved flag and otherwise on the clipboard, once the Unity
 * framework has initialised. It classifies each command with CommandCodeManager, requests room or
 * friend invite details, sends friend and follow requests, and records tracking events. Each
 * lookup stores its code in a field before launching, and the observers registered in
 * onFragmentAttached stamp that code onto the raw response and republish it to the public
 * LiveData. Friend and follow requests carry a tag string, so the shared errorResult observer can
 * tell which call failed.
 */
package com.meta.module.ui.home.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.meta.common.constants.SettingFlags
import com.meta.common.entity.UserEntity
import com.meta.common.entity.invite.FriendInviteEntity
import com.meta.common.entity.invite.InviteRoomInfoEntity
import com.meta.common.manager.CommandCodeManager
import com.meta.common.manager.ShowUnityViewManager
import com.meta.common.manager.user.UserManager
import com.meta.common.trace.TraceEventManager
import com.meta.common.ui.viewmodel.BaseNetTraceViewModel
import com.meta.common.utils.SystemUtils
import com.meta.core.log.MetaLog
import com.meta.core.network.ServiceException
import com.meta.core.utils.NumberUtils
import com.meta.core.utils.StringUtils
import com.meta.module.home.databinding.FragmentHomePageBinding
import com.meta.module.network.service.api.HomePageApiLoad
import com.lannelix.unity.framework.NativeUnityFramework
import com.lannelix.unity.framework.OnUnityInitFrameworkImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomePageViewModel : BaseNetTraceViewModel<FragmentHomePageBinding, HomePageApiLoad>() {

    /**被邀请码*/
    var inviteRoomCode: String? = null

    /**只有房主邀请的口令才是好友邀请口令，否则就是普通邀请口令*/
    var friendInviteCode: String? = null

    var pendingInviteCode: String? = null

    /**好友邀请信息*/
    var friendInvite: FriendInviteEntity? = null

    /**
     * Defaults to false, so handleInviteCommand ignores every command until something sets this to
     * true.
     */
    var invitationEnabled = false

    /**
     * Carries the friend invite to the UI only after the friendInfoLiveData observer has stamped
     * it with friendInviteCode.
     */
    var friendInviteLiveData = MutableLiveData<FriendInviteEntity>()

    /**是否发送口令或通知房主*/
    var messageLiveData = MutableLiveData<JSONObject>()

    /**关注房主*/
    var followLiveData = MutableLiveData<JSONObject>()

    /**
     * Filled by getUserInfo; its observer passes each user to UserManager.onUserChanged.
     */
    var userLiveData = MutableLiveData<UserEntity>()

    /**
     * Public copy of the room invite, posted after inviteRoomCode has been written into it.
     */
    var roomInfoLiveData = MutableLiveData<InviteRoomInfoEntity>()

    /**
     * Receives the raw fetchFriendInviteMsg response, which onFragmentAttached then enriches and
     * reposts.
     */
    var friendInfoLiveData = MutableLiveData<FriendInviteEntity>()

    /**
     * Private raw room response, so that outside code only ever sees the version that carries the
     * invite code.
     */
    private val roomInviteLiveData = MutableLiveData<InviteRoomInfoEntity>()

    /**
     * Passed as currentRequestUrl and matched in the errorResult observer; the two strings must
     * stay distinct for failures to be routed correctly.
     */
    var befriendInterface = "mInterfaceBeFriendImMsg"
    var becomeFriendRequest = "mRequestDoBecomeFriend"

    /**
     * Receives the sendFriendInvite result; any emission marks friendInviteCode as used with type
     * 2.
     */
    var inviteCommandLiveData = MediatorLiveData<JSONObject>()

    /**
     * Removes the flag before parsing, so a stored uid is used once even if parsing fails. For
     * example, with flag "123" and own uid 456 it opens AccountInfoModule for uid "123"; with flag
     * "456" the flag is simply cleared.
     */
    private fun navigateToPendingUser() {
        val userId = SettingFlags.getStringOrDefault("to_be_use_goto_user_page", null)
        if (StringUtils.isNotEmpty(userId) && NumberUtils.isNumeric(userId)) {
            try {
                SettingFlags.remove2("to_be_use_goto_user_page")
                // The !! holds because the emptiness check passed; a digit string too long for
                // Long throws here, is swallowed below, and is not retried because the flag is
                // already gone.
                val tUid = userId!!.toLong()
                //如果不是自己的，则跳转。如果是自己的，则当做啥也没有发生
                if (tUid != UserManager.getInstance().uidValue) {
                    val jsonObject = JSONObject()
                    // Round-tripping through Long normalises the text, for example "007" becomes
                    // "7".
                    jsonObject["uid"] = userId.toLong().toString()
                    ShowUnityViewManager.getInstance()
                        .openScene("AccountInfoModule", false, jsonObject)
                    recordInviteFriendParams(IType = "QRcode", uid = tUid)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The defaults let callers pass only the fields they have; the QR path supplies only uid and
     * type.
     */
    fun recordInviteFriendParams(
        uid: Long = 0,
        IName: String = "",
        ICode: String = "",
        IType: String = ""
    ) {
        val params = hashMapOf<String, Any?>()
        params["invitefriend_Uid"] = uid
        params["invitefriend_name"] = IName
        params["invitefriend_code"] = ICode
        params["pastecode_type"] = IType
    }

    /**
     * 好友邀请弹窗点击友情，打点
     */
    fun traceBefriendClick(
        uid: Long? = 0,
        name: String? = "",
        code: String? = "",
        status: Int,
        errorResult: String? = ""
    ) {
        // Keys are shared with traceShowFriendWindow; the follow-failure path passes status 0 and
        // the exception message as error.
        val params = hashMapOf<String, Any?>()
        params["invitefriend_Uid"] = uid
        params["invitefriend_name"] = name
        params["invitefriend_code"] = code
        params["state"] = status
        params["error"] = errorResult
        MetaLog.info("\u6253\u70b9   TraceEventId = click_friendwindow_befriend , $params ")
        // The context comes from the root view of viewBinding.
        TraceEventManager.getInstance()
            .trackEventWithParams(
                viewBinding.root.context,
                "click_friendwindow_befriend",
                "friendwindow",
                params
            )
    }

    /**
     * 好友邀请弹窗展示打点
     */
    fun traceShowFriendWindow(uid: Long = 0, IName: String = "", ICode: String = "") {
        val params = hashMapOf<String, Any?>()
        params["invitefriend_Uid"] = uid
        params["invitefriend_name"] = IName
        params["invitefriend_code"] = ICode
        MetaLog.info("\u6253\u70b9   TraceEventId = show_friendwindow , $params ")
        TraceEventManager.getInstance()
            .trackEventWithParams(
                viewBinding.root.context,
                "show_friendwindow",
                "friendwindow",
                params
            )
    }

    /**
     * 清除用于校验口令的标记
     */
    fun clearInviteCodes() {
        // After clearing, a late room or friend response will be stamped with a null invite code.
        inviteRoomCode = null
        friendInviteCode = null
        pendingInviteCode = null
    }

    /**
     * 发送好友邀请消息
     */
    fun sendFriendInviteMessage(uid: Long) {
        // Silent request, with no loading indicator or toast; tagged with befriendInterface so its
        // failures reach the first errorResult branch.
        launchApi(
            { apiService.sendFriendInvite(uid) },
            inviteCommandLiveData, isLoading = false, showToast = false, currentRequestUrl = befriendInterface
        )
    }

    fun sendMsgToBeInvite(inviteCode: String) {
        // Untagged, so its failures match neither branch of the errorResult observer.
        launchApi({ apiService.sendInviteMsg(inviteCode) }, messageLiveData, isLoading = false, showToast = false)
    }

    /**
     * 关注房主
     */
    fun doFllowInviter(uid: Long) {
        // On a retryable failure, the errorResult observer records a befriend click with status 0
        // using the cached friendInvite.
        launchApi({ apiService.becomeFriend(uid) }, followLiveData, isLoading = false, showToast = false, currentRequestUrl = becomeFriendRequest)
    }

    /**
     * 房主邀请函
     */
    fun getFriendInviteCodeInfo(friendInviteCode: String) {
        // Stored before launching so the observer can stamp the response; overlapping calls both
        // receive the latest code.
        this.friendInviteCode = friendInviteCode
        launchApi({ apiService.fetchFriendInviteMsg(friendInviteCode) }, friendInfoLiveData, isLoading = false, showToast = false)
    }

    /**
     * 用于判断是房主口令的请求
     */
    fun getInviteCodeInfo(code: String) {
        // Same ordering as getFriendInviteCodeInfo: the code must be set before the response
        // arrives.
        inviteRoomCode = code
        launchApi({ apiService.fetchRoomMessageByCode(code) }, roomInviteLiveData, isLoading = false, showToast = false)
    }

    fun getUserInfo(uid: String) {
        launchApi({ apiService.fetchUserCenterUserInfo(uid) }, userLiveData, isLoading = false, showToast = false)
    }

    /**
     * 识别并处理各种类型的口令码：普通邀请口令、房主独特口令、使用过的口令、房主口令
     */
    fun handleInviteCommand(command: String) {
        if (!invitationEnabled) {
            return
        }
        if (CommandCodeManager.isInviteCode(command)) {
            // 提取标准格式口令码
            val standardCode = CommandCodeManager.extractCommandCode(command)

            // When no standard code can be extracted nothing happens, not even the clipboard copy;
            // otherwise the command is copied back whichever branch matched.
            if (standardCode != null) {
                when { // 是否是普通邀请口令
                    // Order decides the outcome: an unused (type 1) friend code goes to the room
                    // lookup even if it is also a host code; isHostCode is checked only when that
                    // test fails.
                    !CommandCodeManager.isUsedCode(standardCode, 1) && CommandCodeManager.isFriendCode(standardCode) -> {
                        getInviteCodeInfo(standardCode)
                    }
                    // 是否有房主独特口令
                    CommandCodeManager.isHostCode(standardCode) -> {
                        getFriendInviteCodeInfo(standardCode)
                    }
                    // 是否是使用过的邀请口令
                    !CommandCodeManager.isUsedCode(standardCode, 3) -> {
                        // 是否是新通知房主口令
                        CommandCodeManager.isZoneCode(standardCode)
                    }

                }
                //将内容复制到剪切板
                SystemUtils.copyToClipboard(viewBinding.root.context, command)
            }
        }
    }

    /**
     * 检查唤端参数，是否需要跳转到用户个人页面
     */
    fun checkPendingNavigation() {
        navigateToPendingUser()
    }

    fun checkTheInvitationCode() {
        // Passes false to observeUnityInit, and waits for onInitialize before touching the
        // clipboard.
        NativeUnityFramework.getInstance()
            .observeUnityInit(false, object : OnUnityInitFrameworkImpl() {
                override fun onInitialize() {
                    // 从系统剪切板订阅是否有口令码，有口令码则判断口令码的类型，根据不同的类型进行不同的展示
                    val pendingInviteCommand = SettingFlags.getStringOrDefault(
                        "to_be_use_invite_command", null
                    )

                    // A saved command takes priority, and the clipboard is read only when no
                    // command is stored.
                    if (pendingInviteCommand != null) {
                        handleInviteCommand(pendingInviteCommand)
                    } else {
                        // Both SDK branches read the clipboard through the same call; any
                        // exception from the read or from handling is logged and ignored.
                        try {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                // 延迟执行 异步执行
                                CoroutineScope(Dispatchers.Default).launch {
                                    delay(50L)
                                }
                                val command = SystemUtils.getClipboardContent(viewBinding.root.context)
                                handleInviteCommand(command)
                            } else {
                                val command = SystemUtils.getClipboardContent(viewBinding.root.context)
                                handleInviteCommand(command)
                            }

                        } catch (e: Exception) {
                            MetaLog.ignore("checkTheInvitationCode  ${e.message}")
                        }
                    }
                }
            })
    }

    /**
     * Observers are tied to the owner's lifecycle and must be registered before responses arrive,
     * or nothing is enriched or republished; postValue delivers the outputs asynchronously.
     */
    override fun onFragmentAttached(fragment: Fragment, owner: LifecycleOwner) {
        // 获取房主邀请函
        roomInviteLiveData.observe(owner) { roomInviteInfo ->
            roomInviteInfo.inviteCode = inviteRoomCode
            // The response object is changed in place and the same instance is reposted.
            roomInfoLiveData.postValue(roomInviteInfo)
        }
        // 房主口令
        friendInfoLiveData.observe(owner) {
            it.inviteCode = friendInviteCode
            // Cached so the follow-failure trace can read uid, nickname and code later.
            friendInvite = it
            friendInviteLiveData.postValue(friendInvite)
        }
        // 用户信息
        userLiveData.observe(owner) {
            UserManager.getInstance().onUserChanged(it)
        }
        // 点击被邀请函之后发送口令通知房主，不关心结果
        inviteCommandLiveData.observe(owner) {
            // Ignores the response content, and marks nothing when no friend code is held.
            friendInviteCode?.let { it1 -> CommandCodeManager.saveUsedCode(it1, 2) }
        }
        // Routes failures by the tag passed as currentRequestUrl; untagged requests fall through
        // without action.
        errorResult.observe(owner) { responseThrowable ->
            when (responseThrowable.requestUrl) {
                befriendInterface -> {
                    if (responseThrowable.isRetryable) {
                        val exception = responseThrowable.exception as ServiceException
                        exception.code
                    }
                }
                becomeFriendRequest -> {
                    if (responseThrowable.isRetryable) {
                        val exception = responseThrowable.exception as ServiceException
                        // Status 0 marks the failed attempt, and the server message is recorded as
                        // the error.
                        traceBefriendClick(
                            friendInvite?.userCard?.uid,
                            friendInvite?.userCard?.nickname,
                            friendInvite?.inviteCode,
                            0,
                            exception.message
                        )
                    }
                }
            }
        }
    }
}
