/*
 * Receives CommonEvent values as an Observer and dispatches them by eventId to handlers that drive
 * the shared MainCommonApiViewModel. The handlers cover navigation to the home page, account and
 * device bans reported to Unity, logout, invite-command parsing, third-party login, account
 * binding and language updates. Handlers that take a payload read positional elements of the
 * event's value array and cast them to fixed types, so the sender must place each type at the
 * expected index or the cast throws. Several paths end by showing a freshly built home fragment
 * through the view model and posting LOGOUT_REPORT_SIGN on LiveEventBus.
 */
package com.evretec.meta.main.viewmodel

import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSONObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.common.constants.SettingFlags
import com.meta.common.entity.CommonEvent
import com.meta.common.manager.CommandCodeManager
import com.meta.common.manager.frag.AppViewRouterManager
import com.meta.common.manager.user.UserManager
import com.meta.core.log.MetaLog
import com.lannelix.unity.bridge.user.UserModuleDelegate

class CommonEventObserver(private val mViewModel: MainCommonApiViewModel) : Observer<CommonEvent?> {


    //解析口令
    private fun parseInviteCommand() {
        MetaLog.debug("command", "解析口令")
        // Both stored settings are required: is_invite_link_income must be true and a saved
        // command string must exist, otherwise nothing is requested. CommonPresenter removes
        // is_invite_link_income when an invitation dialog is confirmed.
        val isInviteIncome = SettingFlags.getBooleanOrDefault("is_invite_link_income", false)
        val inviteCommand = SettingFlags.getStringOrDefault("to_be_use_invite_command", null)
        if (isInviteIncome && inviteCommand != null) {
            // A command from which no code can be extracted is ignored. Friend codes request room
            // info and host codes request friend info. Zone codes match a branch but trigger no
            // request.
            val inviteCode = CommandCodeManager.extractCommandCode(inviteCommand)
            if (inviteCode != null) {
                if (CommandCodeManager.isFriendCode(inviteCode)) {
                    //请求房间信息
                    mViewModel.requestRoomInviteCodeInfo(inviteCode)
                } else if (CommandCodeManager.isHostCode(inviteCode)) {
                    mViewModel.requestFriendCodeInfo(inviteCode)
                } else if (CommandCodeManager.isZoneCode(inviteCode)) {
                }
            }

        }
    }


    //第三方登录后的数据需要调用后台登录
    private fun handleThirdPartLogin(value: Array<Any>) {
        // value[0] must be a fastjson JSONObject with Int entries type and loginType; a missing
        // key or a different type fails the cast. extJsonInfo is optional and becomes null when
        // the key is absent.
        val loginData = value[0] as JSONObject
        val type = loginData["type"] as Int
        val loginType = loginData["loginType"] as Int
        val extJsonInfo = if (loginData.containsKey("extJsonInfo")) loginData["extJsonInfo"] as String else null
        // The third, fourth and fifth arguments are fixed as an empty string and two zeros.
        mViewModel.handleUnityLoginAction(
            loginType,
            type,
            "",
            0,
            0,
            extJsonInfo
        )
    }

    //退出登录，然后回到首页
    private fun logoutAndGoHome() {
        // The order is: log out locally, show home, post the logout report, then build and show
        // another home fragment.
        UserManager.getInstance().logout(false)
        goToHomePage()
        LiveEventBus.get(CommonEvent::class.java)
            .post(CommonEvent(CommonEvent.ID.LOGOUT_REPORT_SIGN))
        val homeFragment = AppViewRouterManager.getInstance()
            .createPostcard("com.meta.module.ui.home.fragment.HomePageFragment")
            .newFragment()
        mViewModel.showFragment(homeFragment, false)

    }

    //Sea 账户绑定
    private fun handleBindAccount(value: Array<Any>) {
        // Four positional elements are expected, typed String, Int, String, String. Only the login
        // type and the OAuth JSON reach startUnityLogin, and the uid is only logged.
        val bindUid = value[0] as String
        val sourceLoginType = value[1] as Int
        val token = value[2] as String
        val oAuthInfoJson = value[3] as String
        MetaLog.debug(
            "bindAccount",
            "bindUid:$bindUid,sourceLoginType:$sourceLoginType"
        )
        mViewModel.startUnityLogin(sourceLoginType, "", 0, 0, oAuthInfoJson)
    }

    private fun updateLanguage() {
        mViewModel.updateLanguageWithoutReboot()
    }

    private fun goToHomePage() {
        val homeFragment = AppViewRouterManager.getInstance()
            .createPostcard("com.meta.module.ui.home.fragment.HomePageFragment")
            .newFragment()
        mViewModel.showFragment(homeFragment, false)
    }

    /**
     * A device ban sends Unity only a code, with no unblock time or reason, then shows home and
     * posts the logout report.
     */
    private fun handleDeviceForbidden() {
        val param = JSONObject()
        param["code"] = 10065
        UserModuleDelegate.getInstance().doCallUnityMessage("onUserForbid", param)
        goToHomePage()
        LiveEventBus.get(CommonEvent::class.java)
            .post(CommonEvent(CommonEvent.ID.LOGOUT_REPORT_SIGN))
    }

    private fun handleUserForbidden(value: Array<Any>) {
        val unblockTime = value[0] as Long
        val reason = value[1] as Int
        val unForbidTimeMillions = value[2] as Long
        val param = JSONObject()
        param["code"] = 10064

        // 计算解禁时间
        val unblockTimeString: String = if (unForbidTimeMillions == -1L) {
            // ♾️ 永久
            "-1"
        } else {
            unblockTime.toString()
        }
        param["unForbidTimeMillions"] = unblockTimeString

        // A reason of 0 leaves forbidReasonType out of the Unity message entirely.
        if (reason != 0) {
            param["forbidReasonType"] = reason
        }
        UserModuleDelegate.getInstance().doCallUnityMessage("onUserForbid", param)
        goToHomePage()
        LiveEventBus.get(CommonEvent::class.java)
            .post(CommonEvent(CommonEvent.ID.LOGOUT_REPORT_SIGN))
    }


    override fun onChanged(t: CommonEvent?) {
        // Null events are ignored. Events whose id matches no branch, and ID_MAIN_UNITY_ADD, do
        // nothing.
        if (t != null) {
            if (t.eventId == CommonEvent.ID.ID_EVENT_LOG_OUT) {
                // A plain logout event only navigates. Unlike ID_EVENT_ON_RECEIVE_FORBIDDEN, it
                // neither calls UserManager.logout nor posts the logout report.
                goToHomePage()

            } else if (t.eventId == CommonEvent.ID.ID_EVENT_USER_FORBIDDEN) {
                handleUserForbidden(t.value)
            } else if (t.eventId == CommonEvent.ID.ID_EVENT_DEVICE_FORBIDDEN) {
                handleDeviceForbidden()
            } else if (t.eventId == CommonEvent.ID.ID_EVENT_ON_RECEIVE_FORBIDDEN) {
                logoutAndGoHome()
            } else if (t.eventId == CommonEvent.ID.REQUEST_CHECK_COMMAND) {
                parseInviteCommand()
            } else if (t.eventId == CommonEvent.ID.UNITY_CALL_THIRD_PART_LOGIN) {
                handleThirdPartLogin(t.value)
            } else if (t.eventId == CommonEvent.ID.UNITY_CALL_THIRD_PART_BIND_ACCOUNT) {
                handleBindAccount(t.value)
            } else if (t.eventId == CommonEvent.ID.ID_MAIN_UNITY_ADD) {
            } else if (t.eventId == CommonEvent.ID.ID_EVENT_NOT_ALLOW_IN_VISITOR) {
                val homeFragment = AppViewRouterManager.getInstance()
                    .createPostcard("com.meta.module.ui.home.fragment.HomePageFragment")
                    .newFragment()
                mViewModel.showFragment(homeFragment, false)
            } else if (t.eventId == CommonEvent.ID.LOGIN_SUCCESS_REPORT_LANGUAGE) {
                updateLanguage()
            }
        }
    }
}
