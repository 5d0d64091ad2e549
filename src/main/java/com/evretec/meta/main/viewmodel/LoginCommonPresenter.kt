/*
 * Runs third-party account sign-in and account binding by turning a caller's login type into a
 * platform id, passing it to ThirdPartLoginManager, and routing each SDK outcome back through the
 * view model. On success, the access token goes to the view model's requestThirdLogin or
 * requestThirdPlatformBind along with a server platform code. On failure, a PlatformError is
 * posted to platformErrorLiveData for login or to bindErrorLiveData for binding. Both entry points
 * overwrite the same request fields before the SDK call, and the bind success path reads the
 * loginType field rather than a captured argument. Trace events are sent through TraceEventManager
 * along the way.
 */
package com.evretec.meta.main.viewmodel

import android.app.Activity
import com.meta.common.entity.PlatformError
import com.meta.common.login.ThirdPartLoginManager
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.user.UserManager
import com.meta.common.trace.TraceEventManager
import com.meta.common.utils.getStringById
import com.meta.common.widget.toast.MetaToast
import com.meta.components.apusic.entity.AuthEntity
import com.meta.components.apusic.inter.OnLoginResultListener
import com.meta.core.log.MetaLog
import io.rong.imkit.R
import java.util.HashMap

// Platform ids: 3 Facebook, 4 Google, 5 Line, 6 Kakao, 7 TikTok
class LoginCommonPresenter(mActivity: Activity, mViewModel: MainCommonApiViewModel) {
    /**
     * Host activity handed to the login SDK for every authorization flow.
     */
    private val activity: Activity
    /**
     * Receives the platform and type values, is the target of every posted error, and performs
     * both server requests.
     */
    private val viewModel: MainCommonApiViewModel
    /**
     * These five package-name strings are assigned once in init.
     */
    private val tiktokPackage: String
    private val tiktokTrillPackage: String
    private val facebookPackage: String
    private val kakaoPackage: String
    private val linePackage: String
    /**
     * Set to true by startBind and to false by startLogin.
     */
    private var isBinding = false
    /**
     * Holds the caller's login type, not the mapped platform id; requestLogin sends this value as
     * the first argument of the bind request.
     */
    private var loginType = 1
    /**
     * Written only by startLogin, from its loginAction argument.
     */
    private var loginAction = 0
    /**
     * Extra data from the most recent startBind call; it may be null.
     */
    private var unityBindData: String? = null
    /**
     * Extra data from the most recent startLogin call; it may be null.
     */
    private var unityLoginData: String? = null
    private var loginSource: String? = null
    /**
     * Both entry points store their sourceType argument here, not their way argument.
     */
    private var loginWay = 0
    private var extraLoginInfo: String? = null
    private var extraLoginData: String? = null

    /**
     * 开始应用内绑定 FB，GG等账号
     */
    fun startBind(unityLoginType: Int, source: String, sourceType: Int, way: Int, extUnityBindData: String?) {
        // Fields are set before the SDK call because the asynchronous success callback later reads
        // this.loginType inside requestLogin.
        isBinding = true
        loginSource = source
        loginWay = sourceType
        loginType = unityLoginType
        unityBindData = extUnityBindData
        // Binding passes false here, while startLogin passes true.
        UserManager.getInstance().setDataHidden(false)
        // This local shadows the field, so inside the listener loginType is the mapped platform
        // id: unity type 2 becomes 3, and reportLoginResult receives that value.
        val loginType = mapUnityLoginType(unityLoginType)
        ThirdPartLoginManager.getInstance().login(loginType, activity, object : OnLoginResultListener {
            override fun onLoginCancel(loginPlatformId: Int, code: Int, msg: String?) {
                // A cancel is encoded as -1, with the SDK's own code and message kept alongside.
                val error = PlatformError(loginPlatformId,
                        -1, getStringById(R.string.module_login_cancel),
                        code, msg)
                viewModel.bindErrorLiveData.postValue(error)
                reportLoginResult(loginType, 0, source, sourceType, getStringById(R.string.module_login_cancel))
                MetaLog.log("loginMessage", loginPlatformId.toString() + ":onLoginCancel: code:" + code)
            }

            // Binding success goes straight to requestLogin without the trace event that
            // startLogin emits.
            override fun onLoginSuccess(loginPlatformId: Int, authEntity: AuthEntity, extInfo: HashMap<String, Any>?) {
                requestLogin(loginPlatformId, authEntity, extInfo)
            }

            override fun onLoginFail(loginPlatformId: Int, code: Int, msg: String?) {
                // A bind failure uses -5 and passes an empty string instead of the SDK message.
                val error = PlatformError(loginPlatformId, -5, getStringById(R.string.net_code_10004), code, "")
                viewModel.bindErrorLiveData.postValue(error)
            }

            override fun onUnsupportLogin(loginPlatformId: Int) {
                // An unsupported platform uses -100 for both codes during binding.
                val error = PlatformError(loginPlatformId, -100, getStringById(R.string.module_login_un_support), -100, getStringById(R.string.module_login_un_support))
                viewModel.bindErrorLiveData.postValue(error)
                reportLoginResult(loginType, 0, source, sourceType, getStringById(R.string.module_login_un_support))
                MetaLog.log("loginMessage", "onUnsupportLogin:$loginPlatformId")
            }

            override fun onLoginNoInstall(loginPlatformId: Int) {
                // A missing app only shows a toast here: no error is posted and nothing is
                // reported.
                MetaToast.showToastOnApp(getStringById(R.string.str_app_no_install_hint))
            }
        })
    }

    /**
     * 开始应用内登录 FB，GG等账号
     */
    fun startLogin(unityLoginType: Int, loginAction: Int, source: String, sourceType: Int, way: Int, extUnityLoginData: String?) {
        // Records the same fields as startBind plus loginAction.
        isBinding = false
        loginSource = source
        loginWay = sourceType
        this.loginAction = loginAction
        loginType = unityLoginType
        unityLoginData = extUnityLoginData
        UserManager.getInstance().setDataHidden(true)
        val loginType = mapUnityLoginType(unityLoginType)
        ThirdPartLoginManager.getInstance().login(loginType, activity, object : OnLoginResultListener {
            override fun onLoginCancel(loginPlatformId: Int, code: Int, msg: String?) {
                // Every outcome below stores platform and unityLoginType on the view model before
                // posting, so both values are already set when the error arrives.
                viewModel.platform = loginPlatformId
                viewModel.unityLoginType = unityLoginType
                // Only ids 4, 3, 7 and 5 are traced; any other id, such as -1 from an unmapped
                // type, goes straight to the error.
                when (loginPlatformId) {
                    4 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "GPAuthCancel")
                    3 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "FBAuthCancel")
                    7 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "TKAuthCancel")
                    5 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "LineAuthCancel")
                }
                val error = PlatformError(loginPlatformId,
                        -1, getStringById(R.string.module_login_cancel),
                        code, msg)
                viewModel.platformErrorLiveData.postValue(error)
                reportLoginResult(loginType, 0, source, sourceType, getStringById(R.string.module_login_cancel))
                MetaLog.log("loginMessage", "$loginPlatformId:onLoginCancel: code:$code $msg")
            }

            override fun onLoginSuccess(loginPlatformId: Int, authEntity: AuthEntity, extInfo: HashMap<String, Any>?) {
                when (loginPlatformId) {
                    4 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "GPAuthSuccessPreRequestOAuth2Login")
                    3 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "FBAuthSuccessPreRequestOAuth2Login")
                    7 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "TKAuthSuccessPreRequestOAuth2Login")
                    5 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "LineAuthSuccessPreRequestOAuth2Login")
                }
                // Forwards the captured unityLoginType argument, so this path does not depend on
                // the loginType field.
                requestThirdLogin(unityLoginType, loginPlatformId, authEntity, extInfo)
                // Set after the request starts, whereas the failure paths set it before posting.
                viewModel.unityLoginType = unityLoginType
            }

            override fun onLoginFail(loginPlatformId: Int, code: Int, msg: String?) {
                MetaLog.log("tiktokLogin", "登录失败------------->$loginPlatformId,$msg")
                when (loginPlatformId) {
                    4 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "GPAuthFail")
                    3 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "FBAuthFail")
                    7 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "TKAuthFail")
                    5 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "LineAuthFail")
                }
                // Both branches post a -5 error and differ only in the message: a null msg becomes
                // an empty string.
                if (msg != null) {
                    viewModel.unityLoginType = unityLoginType
                    viewModel.platform = loginPlatformId
                    val error = PlatformError(loginPlatformId, -5, getStringById(R.string.net_code_10004), code, msg)
                    viewModel.platformErrorLiveData.postValue(error)
                } else {
                    MetaLog.log("tiktokLogin", "传递事件：$loginPlatformId")
                    viewModel.unityLoginType = unityLoginType
                    viewModel.platform = loginPlatformId
                    val error = PlatformError(loginPlatformId, -5, getStringById(R.string.net_code_10004), code, "")
                    viewModel.platformErrorLiveData.postValue(error)
                    if (loginPlatformId == 4) {
                        MetaLog.log("tiktokLogin", "传递事件platformErrorMsg 完成：$loginPlatformId,$msg")
                    }
                }
            }

            override fun onUnsupportLogin(loginPlatformId: Int) {
                when (loginPlatformId) {
                    4 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "GPonUnsupportLogin")
                    3 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "FBonUnsupportLogin")
                    7 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "TKonUnsupportLogin")
                    5 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "LineonUnsupportLogin")
                }
                viewModel.unityLoginType = unityLoginType
                viewModel.platform = loginPlatformId
                // An unsupported platform uses -4 on the login path, whereas startBind uses -100.
                val error = PlatformError(loginPlatformId, -4,
                        getStringById(R.string.module_login_un_support), -4, "no support")
                viewModel.platformErrorLiveData.postValue(error)
                reportLoginResult(loginType, 0, source, sourceType, getStringById(R.string.module_login_un_support))
                MetaLog.log("loginMessage", "onUnsupportLogin:$loginPlatformId")
            }

            override fun onLoginNoInstall(loginPlatformId: Int) {
                when (loginPlatformId) {
                    4 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "GPoNnLoginNoInstall")
                    3 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "FBoNnLoginNoInstall")
                    7 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "TKoNnLoginNoInstall")
                    5 -> traceLoginEvent(loginPlatformId, "LoginCommonPresenter", "doLogin", "LineoNnLoginNoInstall")
                }
                viewModel.unityLoginType = unityLoginType
                viewModel.platform = loginPlatformId
                // A missing app posts a -2 error here instead of showing the toast that startBind
                // uses.
                val error = PlatformError(loginPlatformId, -2, getStringById(R.string.str_app_no_install_hint), -2, "not app")
                viewModel.platformErrorLiveData.postValue(error)
            }
        })
    }

    fun traceLoginEvent(loginType: Int, className: String, functionName: String, positionFlag: String) {
        // The three keys carry the caller's class, function and position labels unchanged.
        val params = HashMap<String, Any>()
        params["class_name"] = className
        params["function_name"] = functionName
        params["position_flag"] = positionFlag
        var event = ""
        when (loginType) {
            4 -> event = "login_debug_googleSdk"
            3 -> event = "login_debug_facebookSdk"
            7 -> event = "login_debug_tiktokSdk"
            5 -> event = "login_debug_lineSdk"
        }
        // Ids outside 4, 3, 7 and 5 leave event empty, so nothing is tracked; for example, Kakao
        // id 6 sends no event.
        if (event.length > 0) {
            TraceEventManager.getInstance().trackEventSafe(ActivityManager.getInstance().currentActivity, event, "login", params, 11)
        }
    }

    private fun reportLoginResult(loginType: Int, loginResult: Int, eventType: String, accountType: Int, msg: String) {
    }

    /**
     * Here loginType is the platform id reported by the SDK, while this.loginType is the caller's
     * type from startBind. For unity type 2 the SDK reports 3, so the bind request receives 2,
     * CODE_FACEBOOK (3), 3 and the token.
     */
    private fun requestLogin(loginType: Int, authEntity: AuthEntity, extInfo: HashMap<String, Any>?) {
        // The bind path passes account type 1, while requestThirdLogin passes 0.
        trackPreRegister(getPlatformName(loginType), 1)
        val platformCode = getPlatformCode(loginType)
        val authStr = authEntity.accessToken
        viewModel.requestThirdPlatformBind(this.loginType, platformCode, loginType, authStr)
    }

    /**
     * For unity type 8 the SDK id is 5, so the name is Line, the code is CODE_LINE (5), and the
     * request receives 8, 5, 5 and the token.
     */
    private fun requestThirdLogin(unityLoginType: Int, loginType: Int, authEntity: AuthEntity, extInfo: HashMap<String, Any>?) {
        trackPreRegister(getPlatformName(loginType), 0)
        val platformCode = getPlatformCode(loginType)
        // This trace is sent after the pre-register event and before the server request.
        traceLoginEvent(loginType, "LoginCommonPresenter", "doThirdLogin", "StartRequestOAuth2Login")
        val authStr = authEntity.accessToken
        viewModel.requestThirdLogin(unityLoginType, platformCode, loginType, authStr)
    }

    private fun trackPreRegister(requestType: String, accountType: Int) {
        val params = HashMap<String, Any>()
        params["regType"] = requestType
        params["account_type"] = accountType
        TraceEventManager.getInstance().trackEventWithParams(ActivityManager.getInstance().currentActivity, "pre_register_login", "register_login", params)
    }

    /**
     * Converts a unity type to an SDK platform id: 1 gives 4, 2 gives 3, 7 stays 7 and 8 gives 5.
     * Every other type, duplicates included, gives -1, and no unity type maps to 6.
     */
    private fun mapUnityLoginType(unityLoginType: Int): Int {
        val loginType: Int = when (unityLoginType) {
            1 -> 4
            2 -> 3
            7 -> 7
            8 -> 5
            else -> -1
        }
        return loginType
    }

    /**
     * Id 6 has a name here and a code in getPlatformCode, although mapUnityLoginType never
     * produces it; -1 yields "Unknown".
     */
    private fun getPlatformName(loginType: Int): String {
        val name = when (loginType) {
            4 -> "Google"
            3 -> "Facebook"
            6 -> "Kakao"
            5 -> "Line"
            7 -> "TikTok"
            else -> "Unknown"
        }
        return name
    }

    private fun getPlatformCode(loginType: Int): Int {
        val platformCode = when (loginType) {
            4 -> ServerLoginCode.CODE_GOOGLE
            3 -> ServerLoginCode.CODE_FACEBOOK
            6 -> ServerLoginCode.CODE_KAKAO
            5 -> ServerLoginCode.CODE_LINE
            7 -> ServerLoginCode.CODE_PLATFORM_6
            else -> ServerLoginCode.CODE_INVALID
        }
        return platformCode
    }

    /**
     * Acts as a namespace for the server platform codes, which live as constants in its companion
     * object.
     */
    private annotation class ServerLoginCode {
        companion object {
            const val CODE_GOOGLE = 2
            const val CODE_FACEBOOK = 3
            const val CODE_KAKAO = 4
            const val CODE_LINE = 5
            const val CODE_TIKTOK = 7
            const val CODE_PLATFORM_6 = 6
            const val CODE_INVALID = -1
        }
    }

    /**
     * Runs after the property initializers above and assigns the constructor arguments and the
     * fixed package names to the declared vals.
     */
    init {
        activity = mActivity
        viewModel = mViewModel
        tiktokPackage = "com.zhiliaoapp.musically"
        tiktokTrillPackage = "com.ss.android.ugc.trill"
        facebookPackage = "com.facebook.katana"
        kakaoPackage = "com.kakao.talk"
        linePackage = "jp.naver.line.android"
    }
}
