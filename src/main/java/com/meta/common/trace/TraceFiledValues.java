/*
 * Holds the fixed strings and ints written into tracking event parameters, grouped by topic in
 * nested annotation types that serve only as constant holders. Every field is implicitly public
 * static final with a literal value, so each is a compile-time constant that callers inline, and a
 * changed value only takes effect in callers once they are recompiled. Tab and IM entries come in
 * pairs: a numeric string code, followed by a Chinese label for the same entry. The codes are
 * Strings, not ints, so comparisons must use equals rather than ==.
 */
package com.meta.common.trace;

/**
 * 打点的Value定义类(上报使用)
 */
public @interface TraceFiledValues {

    //------------------------------- Tab 标签 -------------------------------//
    /**
     * 上报 Tab 代码 - “首页”Tab
     */
    String tabCode1 = "1";
    /**
     * Label for the entry whose code is tabCode1 "1"; the pairing holds only through declaration
     * order and the comment above, since nothing in code links the two.
     */
    String homeTabLabel = "首页";

    /**
     * 上报 Tab 代码 - “广场”Tab
     */
    String tabCode2 = "2";
    /**
     * Label for tabCode2 "2", the square tab; keep it next to its code when reordering.
     */
    String squareTabLabel = "广场";

    /**
     * 上报 Tab 代码 - “消息”Tab
     */
    String tabCode3 = "3";
    /**
     * Label for tabCode3 "3", the message tab.
     */
    String messageTabLabel = "消息";

    /**
     * 上报 Tab 代码 - “房间”Tab
     */
    String tabCode4 = "4";
    /**
     * Label for tabCode4 "4", the room tab.
     */
    String roomTabLabel = "房间";

    /**
     * 上报 Tab 代码 - “我的”Tab
     */
    String tabCode5 = "5";
    /**
     * Label for tabCode5 "5", the mine tab; codes run 1 to 5 with no gaps, one per tab.
     */
    String mineTabLabel = "我的";

    //------------------------------- 通用 -------------------------------//
    /**
     * 发起聊天
     */
    String startChatLabel = "发起聊天";

    /**
     * 添加好友
     */
    String addFriendLabel = "添加好友";

    /**
     * 扫一扫
     */
    String scanLabel = "扫一扫";

    //------------------------------- IM -------------------------------//
    @interface IM {
        /**
         * 私聊，值为 1，群聊，值为 2，群通知，值为 3
         */
        String imTypeCode1 = "1";
        /**
         * Label matching imTypeCode1 "1", private chat, as the comment above states.
         */
        String privateChatLabel = "私聊";

        /**
         * Code "2" for group chat, continuing the 1 to 5 sequence of IM types.
         */
        String imTypeCode2 = "2";
        /**
         * Chinese label for imTypeCode2.
         */
        String groupChatLabel = "群聊";

        /**
         * Code "3" for group notices, the last of the three types covered by the comment above
         * imTypeCode1.
         */
        String imTypeCode3 = "3";
        /**
         * Chinese label for imTypeCode3.
         */
        String groupNoticeLabel = "群通知";

        /**
         * 系统通知，值为 4
         */
        String imTypeCode4 = "4";
        /**
         * Chinese label for imTypeCode4, system notices.
         */
        String systemNoticeLabel = "系统通知";

        /**
         * 运营推送，值为 5
         */
        String imTypeCode5 = "5";
        /**
         * Chinese label for imTypeCode5, operation pushes, the highest IM type code declared here.
         */
        String operationPushLabel = "运营推送";
    }

    //------------------------------- 好友邀请方式 -------------------------------//
    @interface InviteType {
        /**
         * 复制uid方式
         */
        String copyUidMethod = "copyuid";
        /**
         * 复制口令方式
         */
        String copyCodeMethod = "copycode";
        /**
         * 复制链接方式
         */
        String copyUrlMethod = "copyurl";
        /**
         * 信息方式
         */
        String messageMethod = "message";
        /**
         * Facebook 方式
         */
        String facebookMethod = "Facebook";
        /**
         * Instagram方式
         */
        String instagramMethod = "Instagram";
        /**
         * TikTok方式
         */
        String tikTokMethod = "TikTok";
        /**
         * Kakao方式
         */
        String kakaoMethod = "Kakao";
        /**
         * Line方式
         */
        String lineMethod = "Line";
        /**
         * 保存图片方式
         */
        String savePhotoMethod = "savephoto";
        /**
         * 搜索方式
         */
        String searchMethod = "search";
        /**
         * 扫一扫方式
         */
        String scanMethod = "scan";
        /**
         * 二维码方式
         */
        String qrCodeMethod = "QRcode";
        /**
         * 联系人方式
         */
        String contactsMethod = "contacts";
    }

    //------------------------------- UnKnown 未知 -------------------------------//
    /**
     * 上报的 UnKnown 未知
     */
    String unknownValue = "unknown";

    //------------------------------- 处理粘贴口令 -------------------------------//
    @interface CheckPasteCode {
        /**
         * 邀请好友口令
         */
        String inviteFriendPaste = "invitefriend";

        /**
         * 邀请进房口令
         */
        String inviteRoomPaste = "inviteroom";

        /**
         * 二维码
         */
        String qrCodePaste = "QRcode";
    }

    //------------------------------- 关注/取消关注 来自分组/页面 -------------------------------//
    @interface FollowFromPage {

        /**
         * 来自房间详情页
         */
        String roomDetailFromPage = "roomdetail";

        /**
         * 来自我的关注页
         */
        String followingPage = "following";

        /**
         * 来自我的粉丝页
         */
        String followerPage = "follower";

        /**
         * 来自单聊页
         */
        String imOneOnOnePage = "im-1v1";

        /**
         * 来自我的访客页
         */
        String mineVisitorPage = "mine-visitor";

        /**
         * 来自消息列表页
         */
        String messageNewPage = "message-new ";
    }

    //------------------------------- Page -------------------------------//
    /**
     * 分享 Uid 类型
     */
    String copyUidType = "copyuid";

    //------------------------------- State 当前状态 -------------------------------//
    @interface State {
        /**
         * 关闭
         */
        int stateOff = 0;

        /**
         * 开启
         */
        int stateOn = 1;
    }

    //------------------------------- 通用 -------------------------------//

    @interface ClickFriendWindow {
        /**
         * 关闭
         */
        String closeClick = "close";

        /**
         * 加好友
         */
        String befriendsClick = "befriends";

        /**
         * 去我的
         */
        String gotoMineClick = "gotomine";
    }

    //------------------------------- 通用参数，快速进入房间方式 (enter_type) -------------------------------//
    @interface ClickQuickEnterRoomEnterType {
        /**
         * 默认
         */
        int enterTypeDefault = 0;

        /**
         * 快速进入
         */
        int enterTypeQuick = 1;
    }

    //------------------------------- Scan/Share/Save Type -------------------------------//
    @interface QrCode {
        /**
         * 二维码分享事件
         */
        String shareAction = "share";

        /**
         * 二维码扫描事件
         */
        String scanAction = "scan";

        /**
         * 保存二维码
         */
        String saveAction = "save";
    }
}
