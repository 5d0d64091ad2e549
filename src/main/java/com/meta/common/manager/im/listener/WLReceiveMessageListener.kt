/*
 * Receive listener registered by IMManager. For online messages it logs and returns early when the
 * extra is "TargetFromServer" and the content is not a group notification. For offline messages it
 * posts MsgEvent(402, null) once the batch is finished. Every path returns true.
 */
package com.meta.common.manager.im.listener

import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.common.entity.MsgEvent
import com.meta.core.log.MetaLog
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.message.GroupNotificationMessage

/**
 * dec: 应用内 消息接收监听
 */
class WLReceiveMessageListener : RongIMClient.OnReceiveMessageWrapperListener() {
    /**
     * @param message    接收到的消息实体。
     * @param left       剩余未接收包大小。
     * @param hasPackage 是否存在未接收的消息包。
     * @param offLine    是否离线消息。
     */
    override fun onReceived(message: Message?, left: Int, hasPackage: Boolean, offLine: Boolean): Boolean {
        MetaLog.instance.ignore("IM 消息接受监听 : $message")
        message?.targetId


        val messageContent = message?.content
        // A message with null content skips both branches and only reaches the final return.
        if (messageContent != null) {

            // Group notifications are excluded, so a GroupNotificationMessage with extra
            // "TargetFromServer" falls through to the final return true.
            if (!offLine) {//在线消息
                // 非群通知的特殊消息 TargetFromServer 直接消耗
                if (messageContent !is GroupNotificationMessage && messageContent.extra != null
                    && "TargetFromServer" == messageContent.extra
                ) {
                    MetaLog.instance.ignore("特殊消息 TargetFromServer, WLReceiveMessageListener 需要拦截处理 ")
                    return true
                }
            } else {//离线消息
                //离线消息全部接收完后发出通知
                if (!hasPackage) {
                    // The event is posted only when hasPackage is false and left is 0, that is, on
                    // the last offline message. For example, left=3 posts nothing, and left=0 with
                    // hasPackage=true also posts nothing.
                    if (left == 0) {
                        LiveEventBus.get<MsgEvent>(MsgEvent::class.java)
                            .post(MsgEvent(402, null))
                    }
                }
            }
        }

        // Returns true whether the message was skipped early or fell through.
        return true
    }
}
