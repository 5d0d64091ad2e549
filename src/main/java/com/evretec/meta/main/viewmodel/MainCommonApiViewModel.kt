/*
 * Bridges the app's account, invite, language and visitor-config network calls to the Unity user
 * module and to shared managers. onActivityAttached creates the presenters, registers one observer
 * per LiveData and starts the common-enum fetch. Public request methods start API calls through
 * launchApi, and each result lands in a matching LiveData. Each observer turns that result into a
 * JSONObject for Unity, an update to UserManager, or a dialog. Login and bind state is kept in
 * fields between the request and its response: unityLoginType, type, platform and the two ext JSON
 * strings. Failures reach observeErrorResult, which tells requests apart by the tag they were
 * launched with.
 */
package com.evretec.meta.main.viewmodel

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.appglobal.databinding.ActivityMainBinding
import com.meta.common.entity.CommonEvent
import com.meta.common.entity.LoginTypeShowPosEntity
import com.meta.common.entity.PlatformError
import com.meta.common.entity.UserEntity
import com.meta.common.entity.VisitorOptFunEntity
import com.meta.common.entity.VisitorStatusEntity
import com.meta.common.entity.invite.FriendInviteEntity
import com.meta.common.entity.invite.InviteRoomInfoEntity
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.user.UserManager
import com.meta.common.network.api.GlobalApiRequest
import com.meta.common.trace.TraceEventManager
import com.meta.common.ui.viewmodel.BaseNetTraceViewModel
import com.meta.common.utils.ConfigFileUtils
import com.meta.common.utils.getStringById
import com.meta.common.utils.hasContent
import com.meta.common.widget.toast.MetaToast
import com.meta.core.callback.OnResultAndErrorCallback
import com.meta.core.log.MetaLog
import com.meta.core.network.ServiceException
import com.meta.core.network.api.converter.NetCodeConverter
import com.meta.core.thread.ThreadManager
import com.meta.core.utils.language.LanguageUtil
import com.meta.core.utils.livedata.LockedLiveData
import com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate
import com.lannelix.unity.bridge.user.UserModuleDelegate
import com.lannelix.unity.bridge.utils.NativeUnityProtocolUtil
import com.lannelix.unity.framework.NativeUnityFramework
import com.lannelix.unity.framework.OnUnityInitFramework
import com.evretec.meta.main.network.service.api.MainAppApiLoad

class MainCommonApiViewModel : BaseNetTraceViewModel<ActivityMainBinding, MainAppApiLoad>() {

    /**
     * Set by both requestFriendCodeInfo and requestRoomInviteCodeInfo, so the later request
     * overwrites it. The invite observers copy it onto the response entity before showing the
     * dialog.
     */
    private var inviteCode: String? = null
    /**
     * Login action recorded by handleUnityLoginAction and echoed to Unity as "type" in login and
     * bind messages. It stays 0 until a login starts.
     */
    private var type: Int = 0
    /**
     * Opaque data from Unity's login call. It is returned unchanged under "extJsonInfo", and only
     * when it is non-null.
     */
    private var loginExtJsonInfo: String? = null
    /**
     * Opaque data from Unity's bind call. It is returned under "extJsonInfo" in every
     * onBindAccountResponse message when it is non-null.
     */
    private var bindExtJsonInfo: String? = null
    /**
     * Each value posted here is turned by observePlatformError into a failed onAppLogin message
     * for Unity.
     */
    var platformErrorLiveData = MutableLiveData<PlatformError>()
    private var thirdLoginLiveData = MutableLiveData<UserEntity>()
    /**
     * Tag for the OAuth login request. observeErrorResult matches a failure's requestUrl against
     * it to choose the login-failure branch.
     */
    private val thirdLoginTag = "thridLogin"
    /**
     * Stays -1 until a login or bind call sets it. It is sent back to Unity as "loginType", and as
     * "type" in bind errors.
     */
    var unityLoginType = -1
    /**
     * Stays -1 until requestThirdLogin or requestThirdPlatformBind sets it. traceLoginEvent uses
     * it to pick the event name, and UserManager receives it on login success and on bind
     * completion.
     */
    var platform = -1
    /**
     * Each value posted here becomes an onBindAccountResponse with code -3 and the error tip as
     * its message.
     */
    var bindErrorLiveData = MutableLiveData<PlatformError>()
    private var bindUserLiveData = MutableLiveData<UserEntity>()
    private val thirdBindTag = "thirdPlatformBind"
    /**
     * Filled by requestUserInfo. Its observer passes non-null users to UserManager.updateUserInfo.
     */
    var userInfoLiveData = MutableLiveData<UserEntity>()
    private var friendInviteLiveData = MutableLiveData<FriendInviteEntity>()
    private val friendInviteTag = "getFriendCode"
    private var roomInviteLiveData = MutableLiveData<InviteRoomInfoEntity>()
    private val roomInviteTag = "getInviteCode"
    private var updateLanguage: String? = null
    /**
     * Saved by updateUserLanguage so that the success observer knows which language to switch to.
     */
    private var saveLangTag: String? = null
    private var updateLanguageLiveData = MutableLiveData<JSONObject>()
    private var noRebootLanguageLiveData = MutableLiveData<JSONObject>()
    /**
     * Filled by fetchVisitorControlFunction. Its observer maps the config flags onto UserManager.
     */
    var visitorOptFunLiveData: LockedLiveData<VisitorOptFunEntity> = LockedLiveData<VisitorOptFunEntity>()
    private var visitorFunctionTag = "getVisitorFunctionConfig"
    private var commonEnumLiveData = MutableLiveData<JSONObject>()
    private var commonEnumTag = "commonEnumConfig"
    /**
     * Stays null until onActivityAttached runs. Before that, the login and bind entry points only
     * record state and start no presenter flow.
     */
    private var loginPresenter: LoginCommonPresenter? = null

    private var commonPresenter: CommonPresenter? = null

    //第三方登录错误
    private fun observePlatformError(owner: LifecycleOwner) {
        // Builds a failure payload with the same keys as a successful onAppLogin, so Unity reads
        // both from one handler. Trace events are recorded before and after the Unity call.
        platformErrorLiveData.observe(owner, {
            traceLoginEvent(
                platform,
                "MainCommonApiViewModel",
                "observePlatformErrorMsg",
                "PreCallAuthFailOnAppLoginToUt"
            )
            // errorType and tip become Unity's code and message. The platform's own error code and
            // text go under the third_error keys.
            val errorCode = it.errorType
            val errorMsg = it.tip
            val jsonObject = JSONObject()
            jsonObject["loginType"] = unityLoginType
            jsonObject["type"] = type
            jsonObject["code"] = errorCode
            jsonObject["message"] = errorMsg
            // A failure always reports firstRegister false and an empty nickname.
            jsonObject["firstRegister"] = false
            jsonObject["third_error_code"] = it.platformErrorCode
            jsonObject["third_error"] = it.platformErrorMsg
            jsonObject["nickname"] = ""
            if (loginExtJsonInfo != null) {
                jsonObject["extJsonInfo"] = loginExtJsonInfo!!
            }
            // The target is the Unity user module's "onAppLogin" handler, which is also used for
            // login success and for server-side login failure.
            UnityProtocolDelegate.getInstance()
                .doCallUnityHandler(UserModuleDelegate.getInstance().moduleName, "onAppLogin", jsonObject)
            traceLoginEvent(
                platform,
                "MainCommonApiViewModel",
                "observePlatformErrorMsg",
                "CallAuthFailOnAppLoginToUtCompleted"
            )
        })
    }

    private fun observeBindUser(owner: LifecycleOwner) {
        bindUserLiveData.observe(owner, { response ->
            UserManager.getInstance().finishVisitorBinding(platform)
            val jsonObject = JSONObject()
            // Code 0 means a successful bind. The bind failure paths in this class send -3 or the
            // server code instead.
            jsonObject["code"] = 0
            jsonObject["uid"] = response.uid
            if (bindExtJsonInfo != null) {
                jsonObject["extJsonInfo"] = bindExtJsonInfo!!
            }
            UnityProtocolDelegate.getInstance().doCallUnityHandler(
                UserModuleDelegate.getInstance().moduleName,
                "onBindAccountResponse",
                jsonObject
            )
        })
    }

    private fun observeThirdLogin(owner: LifecycleOwner) {
        thirdLoginLiveData.observe(owner, { response ->
            traceLoginEvent(
                platform,
                "MainCommonApiViewModel",
                "observeThirdPlatformLogin",
                "CallOAuth2LoginSuccess"
            )
            MetaLog.debug("bindFlow", "登录成功")
            // UserManager records the login before Unity is notified. Unity may then query user
            // state that is already current.
            UserManager.getInstance().onLoginSuccess(platform, response)
            val object2 = JSONObject()
            object2["type"] = type
            object2["loginType"] = unityLoginType
            object2["code"] = 0
            object2["uid"] = response.uid
            // The nickname is sent under both "nickName" and "nickname".
            object2["nickName"] = response.nickname
            object2["icon"] = response.portrait
            object2["token"] = response.token
            object2["rongIMToken"] = response.rongCloudToken
            object2["firstRegister"] = response.isFirstRegister
            object2["nickname"] = response.nickname
            object2["countryCode"] = response.countryCode
            // Ext info is echoed only when handleUnityLoginAction supplied it.
            if (loginExtJsonInfo != null) {
                object2["extJsonInfo"] = loginExtJsonInfo!!
            }
            traceLoginEvent(
                platform,
                "MainCommonApiViewModel",
                "observeThirdPlatformLogin",
                "PreCallSuccessOnAppLoginToUt"
            )
            UnityProtocolDelegate.getInstance()
                .doCallUnityHandler(UserModuleDelegate.getInstance().moduleName, "onAppLogin", object2)
            traceLoginEvent(
                platform,
                "MainCommonApiViewModel",
                "observeThirdPlatformLogin",
                "CallSuccessOnAppLoginToUtCompleted"
            )
        })
    }

    private fun observeUserInfo(owner: LifecycleOwner) {
        userInfoLiveData.observe(owner, { response ->
            response?.let {
                UserManager.getInstance().updateUserInfo(it)
            }
        })
    }

    private fun observeVisitorOptFun(owner: LifecycleOwner) {
        visitorOptFunLiveData.observe(owner, { response ->
            UserManager.getInstance().isAuthPending = response.config.im == 1
            UserManager.getInstance().isRefreshPending = response.config.comment == 1
        })
    }

    private fun fetchCommonEnumConfig() {
        // The tag lets a failure of this request be told apart in errorResult. No branch there
        // handles commonEnumTag, so such failures are ignored.
        launchApi({
            apiLoad.getCommonEnumConfigs()
        }, commonEnumLiveData, false, false, commonEnumTag)
    }

    private fun observeCommonEnumConfig(owner: LifecycleOwner, activity: Activity) {
        commonEnumLiveData.observe(owner, { response ->
            ThreadManager.getInstance().execute(Runnable {
                ConfigFileUtils.writeConfigFile(
                    activity,
                    "config_common_enum",
                    response.toJSONString()
                )
            })
        })
    }

    //统一错误返回码
    private fun observeErrorResult(owner: LifecycleOwner) {
        // Failures from launchApi arrive here, and the request tag is compared with requestUrl.
        // Tags not listed in the branches below, including the language and user-info requests,
        // are ignored.
        errorResult.observe(owner, { response ->
            when (response.requestUrl) {
                friendInviteTag, roomInviteTag -> {
                    // A toast is shown only for ServiceException failures, and only when the user
                    // is logged in.
                    if (response.exception is ServiceException) {
                        //用户未登录不弹错误
                        if (!UserManager.getInstance().isLoggedIn) return@observe
                        val message = response.message
                        if (message != null) {
                            // The toast uses the root view's context, so the view binding must be
                            // set by the time an invite error arrives.
                            MetaToast.showToast(mViewBinding.root.context, message, 1)
                        }
                    }
                }
                thirdLoginTag -> {
                    traceLoginEvent(
                        platform,
                        "MainCommonApiViewModel",
                        "observeErrorResponse",
                        "RequestOAuth2LoginFail"
                    )
                    val errorCode = response.code
                    // Error code 10064 ends the login branch silently, and nothing is sent to
                    // Unity.
                    if (errorCode == 10064) {
                        return@observe
                    }
                    val isHasPrompt = NetCodeConverter.isDoTranslate(errorCode)
                    // If NetCodeConverter translates the code, the server message is used.
                    // Otherwise a generic string gets the code appended: code 500 gives "<generic
                    // text>:500".
                    val msg = if (isHasPrompt) response.message else (getStringById(io.rong.imkit.R.string.net_code_10004) + ":" + response.code)
                    val jsonObject = JSONObject()
                    jsonObject["loginType"] = unityLoginType
                    jsonObject["type"] = type
                    jsonObject["code"] = response.code
                    jsonObject["message"] = msg
                    jsonObject["third_error"] = ""
                    // There are no platform-side error details on a server failure, so the
                    // third_error fields are empty and 0.
                    jsonObject["third_error_code"] = 0
                    jsonObject["firstRegister"] = false
                    jsonObject["nickname"] = ""
                    if (loginExtJsonInfo != null) {
                        jsonObject["extJsonInfo"] = loginExtJsonInfo!!
                    }
                    traceLoginEvent(
                        platform,
                        "MainCommonApiViewModel",
                        "observeErrorResponse",
                        "PreCallFailOnAppLoginToUt"
                    )
                    UnityProtocolDelegate.getInstance()
                        .doCallUnityHandler(UserModuleDelegate.getInstance().moduleName, "onAppLogin", jsonObject)
                    traceLoginEvent(
                        platform,
                        "MainCommonApiViewModel",
                        "observeErrorResponse",
                        "CallFailOnAppLoginToUtCompleted"
                    )
                }
                // Bind failures split on httpStatus. When httpStatus is 0, the extra data
                // describes an account, and Unity gets code -3 with that account's details. Any
                // other status sends the server code.
                thirdBindTag -> {
                    val errorCode = response.code
                    if (errorCode == 10064) {
                        return@observe
                    }
                    if (response.httpStatus == 0) {
                        // Missing extraData is treated as an empty object. Each missing key then
                        // keeps its default: uid 0, nickName and portrait "".
                        val errorData = response.extraData ?: JSONObject()
                        var uid: Long = 0
                        if (errorData.containsKey("uid")) {
                            uid = errorData.getLong("uid")
                        }
                        var nickName = ""
                        if (errorData.containsKey("nickName")) {
                            nickName = errorData.getString("nickName")
                        }
                        var portrait = ""
                        if (errorData.containsKey("portrait")) {
                            portrait = errorData.getString("portrait")
                        }
                        val jsonObject = JSONObject()
                        // -3 is the same code observeBindError uses for bind failures.
                        jsonObject["code"] = -3
                        jsonObject["message"] = ""
                        jsonObject["nickName"] = nickName
                        jsonObject["icon"] = portrait
                        jsonObject["uid"] = uid
                        if (bindExtJsonInfo != null) {
                            jsonObject["extJsonInfo"] = bindExtJsonInfo!!
                        }
                        UnityProtocolDelegate.getInstance().doCallUnityHandler(
                            UserModuleDelegate.getInstance().moduleName,
                            "onBindAccountResponse",
                            jsonObject
                        )
                    } else {
                        if (errorCode == 10064) {
                            return@observe
                        }
                        val isHasPrompt = NetCodeConverter.isDoTranslate(errorCode)
                        val msg = if (isHasPrompt) response.message else (getStringById(io.rong.imkit.R.string.net_code_10004) + ":" + response.code)
                        val jsonObject = JSONObject()
                        // This payload carries loginType, type and the raw server code and message
                        // back to the bind handler.
                        jsonObject["loginType"] = unityLoginType
                        jsonObject["type"] = type
                        jsonObject["code"] = response.code
                        jsonObject["message"] = response.message
                        if (bindExtJsonInfo != null) {
                            jsonObject["extJsonInfo"] = bindExtJsonInfo!!
                        }
                        UnityProtocolDelegate.getInstance().doCallUnityHandler(
                            UserModuleDelegate.getInstance().moduleName,
                            "onBindAccountResponse",
                            jsonObject
                        )
                    }
                }
            }
        })
    }

    private fun observeFriendInvite(owner: LifecycleOwner) {
        friendInviteLiveData.observe(owner, { response: FriendInviteEntity ->
            response.inviteCode = inviteCode
            commonPresenter?.showInviteFriend(response)
        })
    }

    private fun observeRoomInvite(owner: LifecycleOwner) {
        roomInviteLiveData.observe(owner, { response ->
            response.inviteCode = inviteCode
            MetaLog.debug("InviteDialog", "mInviteData====>InvitationCardDialog")
            // If commonPresenter is still null, the result is dropped with no dialog.
            commonPresenter?.showInvitationCardDialogToRoom(response)
        })
    }

    private fun observeLanguageChange(activity: Activity, owner: LifecycleOwner) {
        updateLanguageLiveData.observe(owner, {
            // The response body is ignored. The saved tag drives the language switch, and nothing
            // happens if no tag was saved.
            saveLangTag?.let {
                NativeUnityProtocolUtil.switchLanguage(it, activity)
            }
        })
    }

    private fun observeLanguageNoReboot(owner: LifecycleOwner) {
        noRebootLanguageLiveData.observe(owner, {
            // A success is only logged, and no UI change is made.
            MetaLog.debugMessage("切换语言成功--->")
        })
    }

    private fun observeBindError(owner: LifecycleOwner) {
        bindErrorLiveData.observe(owner, { response ->
            val errorMsg = response.tip
            val jsonObject = JSONObject()
            // In bind errors, the key "type" carries unityLoginType rather than the login action.
            jsonObject["type"] = unityLoginType
            jsonObject["code"] = -3
            jsonObject["message"] = errorMsg
            if (bindExtJsonInfo != null) {
                jsonObject["extJsonInfo"] = bindExtJsonInfo!!
            }
            UnityProtocolDelegate.getInstance().doCallUnityHandler(
                UserModuleDelegate.getInstance().moduleName,
                "onBindAccountResponse",
                jsonObject
            )
        })
    }


    fun startUnityLogin(
        unityLoginType: Int,
        source: String,
        sourceType: Int,
        way: Int,
        extUnityBindData: String?
    ) {
        // The presenter is started first. The login type and the ext data that later bind
        // responses will echo are then stored.
        loginPresenter?.let {
            it.startBind(unityLoginType, source, sourceType, way, extUnityBindData)
        }
        this.unityLoginType = unityLoginType
        bindExtJsonInfo = extUnityBindData
    }

    fun handleUnityLoginAction(
        unityLoginType: Int,
        loginAction: Int,
        source: String,
        sourceType: Int,
        way: Int,
        extUnityLoginData: String?
    ) {
        // The login action and ext data are stored after the presenter call, for use by the login
        // observers and error branches.
        loginPresenter?.let {
            it.startLogin(unityLoginType, loginAction, source, sourceType, way, extUnityLoginData)
        }
        type = loginAction
        loginExtJsonInfo = extUnityLoginData
    }

    /**
     * Login and bind both call loginOauth. Only the target LiveData and the tag decide whether the
     * success goes to the login or the bind observer.
     */
    fun requestThirdLogin(unityLoginType: Int, loginType: Int, platform: Int, oauthToken: String) {
        launchApi({
            apiLoad.loginOauth(
                loginType,
                oauthToken
            )
        }, thirdLoginLiveData, false, true, thirdLoginTag)
        // unityLoginType and platform are set right after the call is started. They are read when
        // the result or error arrives, and a second request overwrites them.
        this.unityLoginType = unityLoginType
        this.platform = platform
    }

    fun requestThirdPlatformBind(
        unityLoginType: Int,
        loginType: Int,
        platform: Int,
        oauthToken: String
    ) {
        launchApi({
            apiLoad.loginOauth(
                loginType,
                oauthToken
            )
        }, bindUserLiveData, false, true, thirdBindTag)
        this.unityLoginType = unityLoginType
        this.platform = platform
    }

    /**
     * The code is stored before the request so that observeFriendInvite can attach it to the
     * result.
     */
    fun requestFriendCodeInfo(code: String) {
        inviteCode = code
        launchApi({
            apiLoad.getFriendInviteMsg(
                code
            )
        }, friendInviteLiveData, false, false, friendInviteTag)
    }

    fun requestRoomInviteCodeInfo(code: String) {
        inviteCode = code
        launchApi({
            apiLoad.getRoomMessageByCode(
                code
            )
        }, roomInviteLiveData, false, false, roomInviteTag)
    }

    fun fetchSupportLoginConfig() {
        // The login-way config goes to Unity only after the Unity framework reports it is
        // initialized. A null result, a timeout or an error sends nothing.
        GlobalApiRequest.getInstance().getLoginWayConfig(object :
            OnResultAndErrorCallback<LoginTypeShowPosEntity> {
            override fun onResult(data: LoginTypeShowPosEntity?) {
                data?.let { it ->
                    NativeUnityFramework.getInstance().checkUnityInitFramework(
                        false,
                        false,
                        object : OnUnityInitFramework {

                            override fun onInitialize() {
                                // The config is serialized and parsed again, which turns it into a
                                // JSONObject for sendLoginSupportType.
                                UserModuleDelegate.getInstance().sendLoginSupportType(JSON.parseObject(JSON.toJSONString(it.config)))
                            }

                            override fun onTimeout() {

                            }
                        })
                }
            }

            override fun onError(code: Int, message: String?) {
            }
        })
    }


    /**
     * 登录流程打点
     * @param loginType Int 平台
     * @param className String 类名
     * @param functionName String 方法名
     * @param positionFlag String 位置标识
     */
    fun traceLoginEvent(
        loginType: Int,
        className: String,
        functionName: String,
        positionFlag: String,
    ) {
        // The event name is picked by platform code: 3 facebookSdk, 4 googleSdk, 5 lineSdk, 7
        // tiktokSdk. Any other code, including the initial -1, yields an empty event name.
        val eventName = when (loginType) {
            3 -> "login_debug_facebookSdk"
            4 -> "login_debug_googleSdk"
            5 -> "login_debug_lineSdk"
            7 -> "login_debug_tiktokSdk"
            else -> ""
        }
        val dataMap = hashMapOf<String, Any>()
        dataMap["class_name"] = className
        dataMap["function_name"] = functionName
        dataMap["position_flag"] = positionFlag
        // The class, method and position flag are sent as event properties under the "login"
        // category for the current activity.
        TraceEventManager.getInstance().trackEventSafe(
            ActivityManager.getInstance().currentActivity,
            eventName,
            "login",
            dataMap,
            11
        )
    }

    //更改用户语言
    fun updateUserLanguage(saveLangTag: String, updateLanguage: String) {
        // Both values are stored before the call. Only saveLangTag is read back, by
        // observeLanguageChange.
        this.saveLangTag = saveLangTag
        this.updateLanguage = updateLanguage
        launchApi({
            apiLoad.updateUserLanguage(
                updateLanguage
            )
        }, updateLanguageLiveData, false, false)
    }

    //切换语言不重启
    fun updateLanguageWithoutReboot() {
        // With no current activity, the method returns without a request.
        val activity = ActivityManager.getInstance().currentActivity
        if (activity != null) {
            var languageTag: String = LanguageUtil.getInstance().getSavedLanguage(activity)
            // 未保存语言时跟随系统
            if (languageTag.isEmpty())
                languageTag = "sys"
            if (hasContent(languageTag)) {
                // The tag is normalized by NativeUnityProtocolUtil before it is sent, so the
                // server gets the normalized form and not the saved one.
                val currLanguage = NativeUnityProtocolUtil.normalizeLanguageTag(languageTag)
                launchApi({
                    apiLoad.updateUserLanguage(
                        currLanguage
                    )
                }, noRebootLanguageLiveData, false, false)
            }
        }
    }

    /**
     * No tag is passed here, so observeErrorResult ignores a failure of this request.
     */
    fun requestUserInfo(uid: String) {
        launchApi({
            apiLoad.getUserInfoById(
                uid
            )
        }, userInfoLiveData, false, false)
    }

    fun fetchVisitorControlFunction() {
        launchApi({
            apiLoad.getVisitorFunctionConfig()
        }, visitorOptFunLiveData, false, false, visitorFunctionTag)
    }

    fun fetchVisitorStatus() {
        GlobalApiRequest.getInstance().checkVisitor(object :
            OnResultAndErrorCallback<VisitorStatusEntity> {
            // A null status sends nothing. A result is forwarded only after Unity initializes, and
            // a timeout drops it.
            override fun onResult(data: VisitorStatusEntity?) {
                data?.let {
                    NativeUnityFramework.getInstance().checkUnityInitFramework(
                        false,
                        false,
                        object : OnUnityInitFramework {

                            override fun onInitialize() {
                                UserModuleDelegate.getInstance().sendVisitorStatus(data.visitorStatus)
                            }

                            override fun onTimeout() {

                            }
                        })
                }
            }

            override fun onError(code: Int, message: String?) {
                // On error, -1 is sent at once, without waiting for Unity initialization.
                UserModuleDelegate.getInstance().sendVisitorStatus(-1)
            }
        })

    }

    override fun onActivityAttached(activity: Activity, owner: LifecycleOwner) {
        super.onActivityAttached(activity, owner)
        // Presenters are created here, so calls to the login, bind and invite paths before
        // attachment have no presenter to use.
        loginPresenter = LoginCommonPresenter(activity, this)
        commonPresenter = CommonPresenter(this)
        // Common events from LiveEventBus are handled by CommonEventObserver, which receives this
        // view model. Every observer here is bound to owner and stops with its lifecycle.
        LiveEventBus.get(CommonEvent::class.java).observe(owner, CommonEventObserver(this))
        observeRoomInvite(owner)
        observeFriendInvite(owner)
        observeLanguageChange(activity, owner)
        observeErrorResult(owner)
        observeVisitorOptFun(owner)
        // The fetch starts before its observer is registered. LiveData hands the latest value to
        // an observer when it becomes active, so an early result is still written to the file.
        fetchCommonEnumConfig()
        observeCommonEnumConfig(owner, activity)
        observeThirdLogin(owner)
        observePlatformError(owner)
        observeBindUser(owner)
        observeBindError(owner)
        observeUserInfo(owner)
        observeLanguageNoReboot(owner)
    }

}
