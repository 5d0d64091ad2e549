/*
 * Recall listener that returns true for every recall and does nothing else with the message.
 */
package com.meta.common.manager.im.listener

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.message.RecallNotificationMessage

/**
 * dec: 消息撤回
 */
class WLRecallMessageListener : RongIMClient.OnRecallMessageListener {
    override fun onMessageRecalled(message: Message?, recallNotificationMessage: RecallNotificationMessage?): Boolean {
        return true
    }
}
