/*
 * Bridges JavaScript in a web view to native app actions. A page calls jsCallNative with a JSON
 * message whose "method" field picks a handler: stat reporting, navigation, device and log info,
 * the user id, or a title change forwarded to the CallBack. The host binds an activity or fragment
 * so that the login path can close it, and recycle clears both. Results come back as JSON strings,
 * or "{}" when a handler returns nothing.
 */
package com.meta.common.widget.webview

import android.content.Context
import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.meta.cloudladder.common.utils.CommonUtil
import com.meta.cloudladder.common.utils.device.DidHelper
import com.meta.common.context.AppContext
import com.meta.common.manager.start.StartManager
import com.meta.common.manager.user.UserManager
import com.meta.common.trace.TraceEventManager
import com.meta.common.utils.NetWorkUtils
import com.meta.common.utils.getJsonIntFromString
import com.meta.common.utils.getJsonStringFromString
import com.meta.common.utils.hasContent
import com.meta.core.base.BaseDataBindingActivity
import com.meta.core.base.BaseDataBindingFragment
import com.meta.core.log.LogFileExecutor
import com.meta.core.log.MetaLog
import com.meta.core.utils.StringUtils

class WeelifeAppInterface(var context: Context) {

    /**
     * Only doStartLoginPage uses activity and fragment; either may be unbound, and the safe calls
     * then skip it.
     */
    private var activity: BaseDataBindingActivity<*, *, *>? = null
    private var fragment: BaseDataBindingFragment<*, *, *>? = null
    /**
     * Receives "setTitle" with the title string; if it is null, the title is dropped.
     */
    var callBack: CallBack? = null

    fun bindActivity(webAct: BaseDataBindingActivity<*, *, *>) {
        activity = webAct
    }

    fun bindFragment(webAct: BaseDataBindingFragment<*, *, *>) {
        fragment = webAct
    }

    private fun startUserPage() {
        // Does nothing for logged-out users.
        if (UserManager.getInstance().isLoggedIn) {
            StartManager.getInstance().startOfPushFromCurrent(10, "")
        }
    }

    private fun reportStatEvent(data: String) {
        val eventId = data.getJsonStringFromString("eventId", "")
        val eventSource = data.getJsonStringFromString("event_source", "h5")
        val page = data.getJsonStringFromString("page", "")
        // Falls back to 2 when the message has no uploadFlag.
        val uploadFlag = data.getJsonIntFromString("uploadFlag", 2)
        val params = data.getJsonStringFromString("params", "")
        val mapParams: HashMap<String, Any> = HashMap()
        if (StringUtils.isNotEmpty(params)) {
            // params must hold a JSON object string; a parse failure is swallowed, so the event is
            // still tracked with an empty map.
            try {
                mapParams.putAll(JSON.parseObject(params))
            } catch (_: Exception) {
            }
        }
        // Events with no eventId are dropped without notice.
        if (StringUtils.isNotEmpty(eventId)) {
            TraceEventManager.getInstance().trackEventWithSource(AppContext.app, eventId, page, eventSource, mapParams, uploadFlag)
        }
    }

    @JavascriptInterface
    fun doStartLoginPage() {
        // Logs out first, then closes the bound screen, then pushes the login page on top of what
        // remains.
        UserManager.getInstance().logout(true)
        activity?.finish()
        fragment?.pop()

        StartManager.getInstance().startOfPushFromCurrent(1002, "")
    }

    @JavascriptInterface
    fun doStartOfPush(type: Int, params: String) {
        StartManager.getInstance().startOfPushFromCurrent(type, params)
    }

    @JavascriptInterface
    fun getLogInfo(): JSONObject {
        val jo = JSONObject()
        jo["os"] = 1
        jo["osver"] = CommonUtil.getOsVersion()
        jo["model"] = CommonUtil.getModel()
        jo["netType"] = NetWorkUtils.getNetworkGeneration()
        jo["did"] = DidHelper.getDeviceId(AppContext.app)
        jo["logInfoUrl"] = LogFileExecutor.getInstance().logDirPath
        return jo
    }

    @JavascriptInterface
    fun getResult(key: String, value: JSONObject): String {
        val jo = JSONObject()
        // Wraps the value under the key, e.g. getResult("getUid", {"uid":"42"}) returns
        // {"getUid":{"uid":"42"}}.
        jo[key] = value
        return jo.toJSONString()
    }

    @JavascriptInterface
    fun getUid() = JSONObject().apply { this["uid"] = UserManager.getInstance().uidValue.toString() }

    @JavascriptInterface
    fun jsCallNative(message: String): String {
        MetaLog.ignore(" WeelifeAppInterface jsCallNative message=$message")
        val method = message.getJsonStringFromString("method", "")
        val module = message.getJsonStringFromString("module", "")
        val data = message.getJsonStringFromString("data", "")
        // An empty or unrecognised method falls through to "{}".
        if (method.hasContent()) {
            when (method) {
                "statEvent" -> reportStatEvent(data)
                "push" -> {
                    // Type 1 logs out to the login page and type 2 opens the user page; any other
                    // value, including the default 0 when type is missing, does nothing.
                    val type = data.getJsonIntFromString("type", 0)
                    if (type == 1) {
                        doStartLoginPage()
                    } else if (type == 2) {
                        startUserPage()
                    }
                }
                "getLogInfo" -> return getResult("getLogInfo", getLogInfo())
                "getUid" -> return getResult("getUid", getUid())
                "setTitle" -> {
                    // A missing title is still forwarded, as an empty string.
                    val title = data.getJsonStringFromString("title", "")
                    callBack?.callBack("setTitle", title)
                }
            }
        }
        return "{}"
    }

    @JavascriptInterface
    fun recycle() {
        // After this, doStartLoginPage no longer closes any screen until a new one is bound.
        this.activity = null
        this.fragment = null
    }

    interface CallBack {
        fun callBack(method: String, vararg args: Any)
    }

}
