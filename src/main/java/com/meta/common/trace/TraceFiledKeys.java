package com.meta.common.trace;

/**
 * 打点的Key定义类(上报使用)
 */
public @interface TraceFiledKeys {

    //------------------------------- 公用 -------------------------------//
    /**
     * 上报的key - 所属对象 ID
     */
    String objectUid = "object_uid";

    /**
     * 上报的key - 收消息者的名字
     */
    String receiveMessageName = "receivemessage_name";

    /**
     * 上报的key - 未知
     */
    String unknownValue = "unknown";

    /**
     * 上报的key - 导航名称
     */
    String navName = "nav_name";

    /**
     * 上报的key - 导航类型
     */
    String navType = "nav_type";

    /**
     * Reported exactly as "timeInfo", in camel case unlike most keys here. Changing the text
     * changes the key the backend receives. It does not contain "name", so sanitizeNameValues
     * leaves its value untouched.
     */
    String timeInfoKey = "timeInfo";

    //------------------------------- 粘贴口令 -------------------------------//
    /**
     * 上报的key - 粘贴口令类型，取值参照 TraceFiledValues.CheckPasteCode
     */
    String pasteCodeType = "pastecode_type";

    //------------------------------- 当前状态 -------------------------------//
    /**
     * 上报的key - 当前状态
     */
    String state = "state";

    //------------------------------- 错误 -------------------------------//
    /**
     * 上报的key - 错误
     */
    String error = "error";

    //------------------------------- 方式 -------------------------------//
    /**
     * 上报的key - 进入方式
     */
    String enterType = "enter_type";

    //------------------------------- 邀请好友uid -------------------------------//
    /**
     * 含义: 邀请好友的 UID
     */
    String inviteFriendUid = "invitefriend_Uid";

    //------------------------------- 邀请好友名字 -------------------------------//
    /**
     * 上报的key - 邀请好友名字
     */
    String inviteFriendName = "invitefriend_name";

    //------------------------------- 邀请好友口令 -------------------------------//
    /**
     * 上报的key - 邀请好友口令
     */
    String inviteFriendCode = "invitefriend_code";

    //------------------------------- 好友邀请类型 -------------------------------//
    /**
     * 上报的key - 好友邀请类型
     */
    String friendInviteType = "friendinvite_type";

    //------------------------------- 来源页面 -------------------------------//
    /**
     * 含义: 来源页面
     */
    String fromPage = "from_page";

    //------------------------------- 发消息的用户 id -------------------------------//
    /**
     * 含义: 发消息的用户 id (uid)，所属对象 ID
     */
    String sendMessageUid = "sendmessage_Uid";

    //------------------------------- 收消息的用户 Uid -------------------------------//
    /**
     * 含义: 收消息的用户 uid，所属对象 ID
     */
    String receiveMessageUid = "receivemessage_Uid";

    //------------------------------- 发消息者的名字 -------------------------------//
    /**
     * 含义: 发消息者的名字，所属对象名称
     */
    String sendMessageName = "sendmessage_name";


    /**
     * follow 数据埋点
     */
    @interface Follow {

        /**
         * 含义: 关注用户的 id ，所属对象 ID
         */
        String followingUid = "following_Uid";

        /**
         * 含义: 被关注用户的 id ，所属对象 ID
         */
        String followerUid = "follower_Uid";

        /**
         * 含义: follow行为目标用户的名字，所属对象名称
         */
        String followingName = "following_name";

        /**
         * 含义: follow行为触发用户的名字，所属对象名称
         */
        String followerName = "follower_name";

        //------------------------------- unFollow -------------------------------//

        /**
         * 含义: 取消关注用户的 id，所属对象id
         */
        String unfollowingUid = "unfollowing_Uid";

        /**
         * 含义: 被取消关注用户的 id，所属对象id
         */
        String unfollowerUid = "unfollower_Uid";

        /**
         * 含义: unfollow行为目标用户的名字，所属对象名称
         */
        String unfollowingName = "unfollowing_name";

        /**
         * 含义: unfollow行为触发用户的名字，所属对象名称
         */
        String unfollowerName = "unfollower_name";

    }

    /**
     * 房间邀请上报key
     */
    @interface RoomInvite {

        /**
         * 含义: 房间 room_id，所属对象 ID
         */
        String roomId = "room_id";

        /**
         * 含义: 房间 name，所属对象名称
         */
        String roomName = "room_name";

        /**
         * 含义: 邀请进房的 uid
         */
        String roomInviteUid = "roominvite_uid";

        /**
         * 含义: 邀请进房的码
         */
        String roomInviteCode = "roominvite_code";

        /**
         * 含义: 邀请进房的邀请方式,取值参照 TraceFiledValues.InviteType 定值
         */
        String roomInviteType = "roominvite_type";

        /**
         * 含义: map_id，所属对象 ID
         */
        String roomMapId = "room_map_id";

        /**
         * 含义: map_name，所属对象名称
         */
        String roomMapName = "room_map_name";
    }

    /**
     * 好友邀请上报key
     */
    @interface FriendInvite {

        /**
         * 含义: 好友邀请的 UID
         */
        String friendInviteUidKey = "friendinvite_Uid";

        /**
         * 含义: 好友邀请的名字，所属对象名称
         */
        String friendInviteName = "friendinvite_name";

        /**
         * 含义： 好友邀请的码
         */
        String friendInviteCode = "friendinvite_code";

        /**
         * 含义： 好友邀请类型
         */
        String friendInviteTypeKey = "friendinvite_type";

        /**
         * 添加好友类型
         */
        String addFriendType = "addfriend_type";

        /**
         * 含义： 邀请好友的 uid，所属对象 ID
         */
        String inviteFriendUidKey = "invitefriend_Uid";

        /**
         * 含义： 邀请好友的名字，所属对象名称
         */
        String inviteFriendNameKey = "invitefriend_name";

        /**
         * 含义： 邀请好友的码
         */
        String inviteFriendCodeKey = "invitefriend_code";

        /**
         * 含义: 分享方式
         */
        String shareType = "share_type";

        /**
         * 含义: 点击类型
         */
        String clickTypeKey = "click_type";
    }

    /**
     * 二维码分享或保存事件参数上报 key
     */
    @interface QrCode {
        /**
         * 含义: 来源 (scan:扫描二维码，share:分享二维码,save:保存二维码)
         */
        String clickType = "click_type";
    }

    /**
     * 消息中心key定义
     */
    @interface IM {
        /**
         * 含义: 消息类型
         */
        String messageType = "message_type";

        /**
         * 含义: 私聊，群聊，群通知，系统通知，运营推送
         */
        String messageTypeId = "message_type_id";

        /**
         * Part of the message center key group, reported as "message_identity".
         */
        String messageIdentity = "message_identity";

        /**
         * Reported as "message_receive". Any value stored under it is not sanitized, because the
         * key does not contain "name".
         */
        String messageReceive = "message_receive";

    }
}
