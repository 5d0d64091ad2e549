/*
 * Receives RongCloud push callbacks; all of them only log, except a notification click, which does
 * the routing. On the first click while isEnabled is true, it tracks a "startup_notification"
 * event. It then chooses a destination from the conversation type and from the target id, falling
 * back to the sender id. Group and private chats post SchemeEvent(2, conversation) on
 * LiveEventBus, ids "3", "4", "5" and "7" post SchemeEvent(5, …), and id "6" stores the extra in
 * StartManager.currentPage. Every click ends by clearing all notifications and returning false.
 */
package com.meta.common.manager.im.listener

import android.content.Context
import com.blankj.utilcode.util.JsonUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.common.entity.SchemeEvent
import com.meta.common.manager.im.IMManager
import com.meta.common.manager.start.StartManager
import com.meta.common.trace.TraceEventManager
import com.meta.core.log.MetaLog
import com.meta.core.utils.StringUtils
import io.rong.common.RLog
import io.rong.imkit.notification.RongNotificationManager
import io.rong.imlib.model.Conversation
import io.rong.push.PushEventListener
import io.rong.push.PushType
import io.rong.push.RongPushClient
import io.rong.push.notification.PushNotificationMessage

/**
 * 监听融云推送
 */
class WLPushEventListener : PushEventListener {
    override fun preNotificationMessageArrived(
        context: Context,
        pushType: PushType,
        notificationMessage: PushNotificationMessage
    ): Boolean {
        RLog.d("IMManager", "preNotificationMessageArrived")
        MetaLog.instance.ignore("IMLog WLPushEventListener  preNotificationMessageArrived  PushType=${pushType.name}, notificationMessage=$notificationMessage")
        return false
    }

    override fun afterNotificationMessageArrived(
        context: Context,
        pushType: PushType,
        notificationMessage: PushNotificationMessage
    ) {
        RLog.d("IMManager", "afterNotificationMessageArrived")
        MetaLog.instance.ignore("IMLog WLPushEventListener  afterNotificationMessageArrived  PushType=${pushType.name}, notificationMessage=$notificationMessage")

    }

    override fun onNotificationMessageClicked(
        context: Context,
        pushType: PushType,
        notificationMessage: PushNotificationMessage
    ): Boolean {
        RLog.d("IMManager", "onNotificationMessageClicked")
        MetaLog.instance.ignore("IMLog WLPushEventListener  onNotificationMessageClicked  PushType=${pushType.name}, notificationMessage=$notificationMessage")
        // isEnabled is set to false after the first tracked click, and nothing in this class sets
        // it back, so at most one click is tracked while the flag stays false.
        if (isEnabled) {
            val map = HashMap<String, Any>()
            //按发送者区分通知类型
            when (notificationMessage.senderId) {
                "2", "3", "4", "5", "6", "7", "11", "777777" -> {
                    // Only the listed sender ids give notification_type 0; for example senderId
                    // "777777" gives 0, while "12" or "1" gives 1. This uses senderId, not the
                    // target-or-sender fallback used for routing.
                    map["notification_type"] = 0
                }

                else -> {
                    map["notification_type"] = 1
                }
            }
            TraceEventManager.getInstance()
                .trackEventWithParams(context, "startup_notification", "startup", map)
            MetaLog.instance.debugLog("离线通知  onNotificationMessageClicked () 点击 开始打点")
            isEnabled = false
        }
        //点击推送   跳转页面
        if (notificationMessage.conversationType == RongPushClient.ConversationType.GROUP || notificationMessage.conversationType == RongPushClient.ConversationType.PRIVATE) {
            //私聊群聊会话界面
            val conversation = io.rong.imlib.model.Conversation()
            // Uses targetId, or senderId when targetId is empty, as the chat to open.
            conversation.targetId = getTargetOrSenderId(notificationMessage)
            if (notificationMessage.conversationType == RongPushClient.ConversationType.GROUP) {
                // The push SDK's conversation type is mapped to the IM library's enum; only GROUP
                // and PRIVATE can reach this branch.
                conversation.conversationType =
                    io.rong.imlib.model.Conversation.ConversationType.GROUP
            } else {
                conversation.conversationType =
                    io.rong.imlib.model.Conversation.ConversationType.PRIVATE
            }
            // Group and private types are checked before any id, so a private notification from
            // target "3" opens the chat instead of the special-account page.
            LiveEventBus.get<SchemeEvent>(SchemeEvent::class.java)
                .post(SchemeEvent(2, conversation))
            MetaLog.instance.info("离线通知  onNotificationMessageClicked () 点击推送  私聊群聊会话界面")
        } else if (IMManager.getInstance().isSpecialAccount(getTargetOrSenderId(notificationMessage))) {
            //特殊会话
            if (getTargetOrSenderId(notificationMessage) == "3" || getTargetOrSenderId(notificationMessage) == "4") {
                //点赞（粉丝点赞）
                LiveEventBus.get<SchemeEvent>(SchemeEvent::class.java).post(
                    SchemeEvent(
                        5,
                        getTargetOrSenderId(notificationMessage)
                    )
                )
                // For "3" and "4", the event carries the target id itself as its payload.
                MetaLog.instance.info("离线通知  onNotificationMessageClicked () 点击推送  新增 粉丝点赞 列表页面")
            } else if (getTargetOrSenderId(notificationMessage) == "5" || getTargetOrSenderId(
                    notificationMessage
                ) == "7"
            ) {
                //评论（评论我的）
                val messageType = JsonUtils.getInt(notificationMessage.extra, "msgType", 0)
                val videoId = JsonUtils.getString(notificationMessage.extra, "objectId", "")
                // fromUid is read from the extra JSON as a long with default 0, so a missing or
                // unreadable field posts "0".
                val userId =
                    JsonUtils.getLong(notificationMessage.extra, "fromUid", 0.toLong()).toString()
                // For "5" and "7", the event payload is the uid from the extra rather than the
                // target id as in the "3"/"4" branch.
                LiveEventBus.get<SchemeEvent>(SchemeEvent::class.java)
                    .post(SchemeEvent(5, userId))
                MetaLog.instance.info("离线通知  onNotificationMessageClicked () 点击推送  新增 评论 列表页面")
            }
        } else if ((getTargetOrSenderId(notificationMessage) == "6")) {
            //extra 为空时使用 pushData
            val extra = notificationMessage.extra ?: notificationMessage.pushData
            val pushData = notificationMessage.pushData
            val pushTitle = notificationMessage.pushTitle
            val pushContent = notificationMessage.pushContent
            // currentPage gets extra, or pushData when extra is null; an empty but non-null extra
            // is kept as it is.
            StartManager.getInstance().currentPage = extra
            MetaLog.instance.ignore("WLPushEventListener  点击推送  extra=${extra}  pushData=${pushData} pushTitle=${pushTitle} pushContent=${pushContent} ")

        } else {
            // Reached for any other conversation type whose id is none of "3", "4", "5", "6" or
            // "7".
            MetaLog.instance.info("离线通知  onNotificationMessageClicked () 点击推送 异常的通知")
        }
        // Runs after every branch, so one click clears all shown notifications, not just the
        // clicked one.
        RongNotificationManager.getInstance().clearAllNotification()
        return false
    }

    override fun onThirdPartyPushState(pushType: PushType, action: String, resultCode: Long) {
        MetaLog.instance.ignore("IMLog WLPushEventListener  onThirdPartyPushState  PushType=${pushType.name}, action=${action}   resultCode=${resultCode}")
    }

    override fun onTokenReportResult(
        reportType: PushType?,
        code: Int,
        finalType: PushType?,
        finalToken: String?
    ) {
        MetaLog.instance.ignore("IMLog WLPushEventListener  onTokenReportResult  PushType=${reportType?.name}, code=${code} finalType=${finalType?.name} finalToken=${finalToken}")
    }

    override fun onTokenReceived(pushType: PushType?, token: String?) {
        MetaLog.instance.ignore("IMLog WLPushEventListener  onTokenReceived  PushType=${pushType?.name}, token=${token} ")
    }

    private fun getTargetOrSenderId(notificationMessage: PushNotificationMessage): String {
        // If targetId is empty, routing falls back to senderId.
        return if (StringUtils.isEmpty(notificationMessage.targetId)) {
            notificationMessage.senderId
        } else {
            notificationMessage.targetId
        }
    }

    /**
     * A companion field, so the first-click flag is shared by every instance of this listener.
     */
    companion object {
        //仅首次点击通知时打点
        @JvmStatic
        var isEnabled = true
    }
}
