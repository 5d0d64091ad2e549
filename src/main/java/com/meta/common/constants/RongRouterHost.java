/*
 * Route path strings for conversation screens, each starting with /conversation/. SOURCE retention
 * means the compiler drops the annotation itself, but the constants remain usable and are copied
 * into the code that reads them.
 */
package com.meta.common.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *     desc   : 融云官方路由
 * </pre>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RongRouterHost {
    String PRIVATE_CONVERSATION = "/conversation/private";//私聊,参数ConversationConstant#ConversationInfoKey
    String GROUP_CONVERSATION = "/conversation/group";//群聊
    String FANS_CONVERSATION = "/conversation/fans";//粉丝私聊

    //ConversationConstant
    String LIKE_CONVERSATION = "/conversation/like";//点赞会话
    String PUSH_CONVERSATION = "/conversation/push";//推送会话
    String COMMENT_AT_CONVERSATION = "/conversation/comment_at";//评论@会话
    String COMMENT_RECEIVE_CONVERSATION = "/conversation/comment_receive";//评论 收到的评论
}
