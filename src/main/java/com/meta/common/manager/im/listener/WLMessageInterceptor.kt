/*
 * Interceptor installed by IMManager that logs sent messages and lets every message through,
 * except received messages whose content extra equals "TargetFromServer", which it consumes by
 * returning true.
 */
package com.meta.common.manager.im.listener

import com.meta.core.log.MetaLog
import io.rong.imkit.MessageInterceptor
import io.rong.imlib.model.Message

/**
 * 过滤IM消息
 */
class WLMessageInterceptor : MessageInterceptor {
    override fun interceptOnSentMessage(msg: Message?): Boolean {
        //该方法相当于给消息设置了一个前后拦截器,能捕获到发送消息成功后的callback
        MetaLog.instance.info("发送消息成功后的拦截回调    " + msg?.content + "  ")
        // Only logs; returning false leaves the sent message's normal handling untouched.
        return false
    }

    /**
     *
     * 返回 false 则不拦截，消息正常执行
     * 返回 true 则消息将被“消耗”掉
     */
    override fun interceptReceivedMessage(
        message: Message?,
        left: Int,
        hasPackage: Boolean,
        offline: Boolean
    ): Boolean {
        val msgExtra = message?.content?.extra
        // The literal is compared on the left, so a null message, content or extra yields false
        // and the message is not intercepted.
        if ("TargetFromServer" == msgExtra) {
            MetaLog.instance.ignore("特殊消息 TargetFromServer, WLMessageInterceptor 需要拦截处理 ")
            return true
        }
        return false
    }

    override fun interceptOnSendMessage(message: Message?): Boolean {
        //返回 false 则消息正常发送 返回 true 则消息不再发送且不显示，即拦截该消息。
        return false
    }
}
