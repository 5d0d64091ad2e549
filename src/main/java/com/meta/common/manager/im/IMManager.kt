/*
 * Sets up RongCloud IM and push, and answers status and message queries through one lazily created
 * shared instance. init must run first with the Application. It stores the application context,
 * applies the push config and push event listener, and initializes IMCenter. It then hands
 * message-type registration, the receive and recall listeners and the message interceptor to
 * ThreadManager, so those steps are not done inline in init. The other methods forward to RongIM
 * singletons, and two helpers classify target ids by fixed strings; WLPushEventListener calls
 * isSpecialAccount to route notification clicks.
 */
package com.meta.common.manager.im

import android.app.Application
import android.content.Context
import cn.rongcloud.im.wrapper.messages.custom.RCIMIWCustomCommandMessage
import cn.rongcloud.im.wrapper.messages.custom.RCIMIWCustomNormalMessage
import cn.rongcloud.im.wrapper.messages.custom.RCIMIWCustomStatusMessage
import cn.rongcloud.im.wrapper.messages.custom.RCIMIWCustomStorageMessage
import com.meta.common.manager.im.listener.WLMessageInterceptor
import com.meta.common.manager.im.listener.WLPushEventListener
import com.meta.common.manager.im.listener.WLRecallMessageListener
import com.meta.common.manager.im.listener.WLReceiveMessageListener
import com.meta.core.callback.OnCallbackResult
import com.meta.core.callback.OnResultAndErrorCallback
import com.meta.core.thread.ThreadManager
import io.rong.imkit.IMCenter
import io.rong.imkit.RongIM
import io.rong.imkit.conversation.messgelist.message.PushCardMessage
import io.rong.imkit.conversation.messgelist.message.PushTextMessage
import io.rong.imkit.conversation.messgelist.message.RoomMessage
import io.rong.imkit.notification.RongNotificationManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.VoiceMessage
import io.rong.push.RongPushClient
import io.rong.push.pushconfig.PushConfig

/**
 *融云IM的管理类
 */
open class IMManager {
    /**
     * Application context captured in init; it stays null until init has run.
     */
    private var context: Context? = null


    companion object {
        /**
         * Volatile makes a write to instance inside the lock visible to threads that read it
         * outside the lock in getInstance.
         */
        @Volatile
        private var instance: IMManager? = null
        private val TAG: String = IMManager::class.java.simpleName

        fun getInstance(): IMManager {
            // Double-checked creation: the first read skips locking once an instance exists, and
            // the second read inside synchronized stops two racing threads from each building one.
            return instance ?: synchronized(this) {
                instance ?: IMManager().also { instance = it }
            }
        }

    }

    private fun initMessageAndTemplate() {
        // Collects every content class so all seven are registered with RongIMClient in a single
        // call; this must happen before messages of these types can be decoded as them.
        val messageArray = mutableListOf<Class<out MessageContent?>>()
        // 自定义消息模型注册
        messageArray.add(RoomMessage::class.java)
        messageArray.add(PushCardMessage::class.java)
        messageArray.add(PushTextMessage::class.java)
        messageArray.add(RCIMIWCustomCommandMessage::class.java)
        messageArray.add(RCIMIWCustomNormalMessage::class.java)
        messageArray.add(RCIMIWCustomStatusMessage::class.java)
        messageArray.add(RCIMIWCustomStorageMessage::class.java)

        // 注册消息体
        RongIMClient.registerMessageType(messageArray)
    }

    /**
     * 设置消息拦截
     */
    private fun initMessageInterceptor() {
        // Sets the interceptor on IMCenter; WLMessageInterceptor consumes received messages whose
        // extra is exactly "TargetFromServer" and passes everything else through.
        IMCenter.getInstance().setMessageInterceptor(WLMessageInterceptor())
    }

    /**
     * 注册接收和撤回监听
     */
    private fun initOnReceiveMessage() {
        // These calls add listeners rather than replace them, so each call to init registers one
        // more receive and recall listener pair.
        IMCenter.getInstance().addOnReceiveMessageListener(WLReceiveMessageListener())
        IMCenter.getInstance().addOnRecallMessageListener(WLRecallMessageListener())
    }

    /**
     * 融云推送
     */
    private fun initPush() {
        // FCM is enabled here, and init applies this config before IMCenter.init is called.
        val config = PushConfig.Builder()
            .enableFCM(true)
            .build()
        RongPushClient.setPushConfig(config)
        RongPushClient.setPushEventListener(WLPushEventListener())
    }

    /**
     * 初始化IM
     * @param application Application
     */
    private fun initRongIM(application: Application) {
        IMCenter.init(application)
    }

    /**
     * 断开融云连接 注销登录使用
     */
    open fun disconnect() {
        // Logs the user out of RongIM; meant for sign-out, not for a temporary disconnect.
        RongIM.getInstance().logout()
    }

    open fun getConnectStatus(): RongIMClient.ConnectionStatusListener.ConnectionStatus {
        // Reads the client's current connection status synchronously; nothing is cached here.
        return RongIMClient.getInstance().currentConnectionStatus
    }

    open fun getConnectStatusCode(): Int {
        // Numeric value of the status enum, for callers that want an Int instead of the enum.
        return getConnectStatus().value
    }

    open fun isInConversation(targetId: String): Boolean {
        // True only for the exact string "6"; any other id, including "06" or "", gives false.
        return "6" == targetId
    }

    open fun isSpecialAccount(targetId: String): Boolean {
        // True only for "3", "4", "5" and "7"; for these ids WLPushEventListener posts SchemeEvent
        // type 5 when a notification is clicked.
        return "3" == targetId || "4" == targetId || "5" == targetId || "7" == targetId
    }

    fun setConversionActName(mainActivityName: String) {
        // Passes the activity name to RongNotificationManager, which uses it for conversation
        // notifications.
        RongNotificationManager.getInstance().setConversionActName(mainActivityName)
    }


    /**
     * 按照消息uid查找语音消息的本地路径，找不到时回调空字符串
     */
    fun getVoiceMessageByUid(messageId: String, callback: OnCallbackResult<String>?) {
        // The callback always receives a String: an error and a non-voice message both report "",
        // so callers must treat "" as not found. A null callback drops the result.
        IMCenter.getInstance().getMessageByUid(
            messageId, object : OnResultAndErrorCallback<Message?> {
                override fun onError(code: Int, msg: String?) {
                    callback?.onResult("")
                }

                override fun onResult(data: Message?) {
                    val content = data?.content

                    val localUri: String = if (content is VoiceMessage) {
                        val uri = content.uri
                        // A voice message with a null uri or a uri without a path also yields "".
                        uri?.path ?: ""
                    } else {
                        ""
                    }

                    callback?.onResult(localUri)
                }
            })
    }


    /**
     * Order matters here: push config and the push listener are set before IMCenter.init. The
     * three registration steps are queued on ThreadManager afterwards, so init can return before
     * listeners and the interceptor are in place.
     */
    open fun init(application: Application) {
        context = application.applicationContext
        //推送（ IM 离线消息推送）
        initPush()
        //初始化RongIM
        initRongIM(application)
        //以下注册工作交给 ThreadManager 执行
        ThreadManager.getInstance().execute {
            //注册消息和模板
            initMessageAndTemplate()
            //设置监听
            initOnReceiveMessage()
            //设置过滤
            initMessageInterceptor()
        }
    }
}
