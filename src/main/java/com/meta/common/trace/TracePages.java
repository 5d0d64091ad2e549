/*
 * Lists the page names used to group tracking events, as string constants in an annotation type
 * kept only at source level. Each value is a literal, so callers inline it and must be recompiled
 * after any change. Spellings and case are reported exactly as written, so mixed forms such as
 * "ID_login", "FriendSquare" and "postEdit" must not be normalised.
 */
package com.meta.common.trace;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 打点的Page定义类（打点分组上报使用）
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TracePages {
    /**
     * Same string as the literal "all" that TraceEventManager.reportNlLog passes as the object uid
     * for every nl_log event.
     */
    String allPage = "all";
    /**
     * Equal to the unknownValue constants in TraceFiledKeys and TraceFiledValues, so all three
     * yield the same reported text.
     */
    String unknownPage = "unknown";
    String rechargePage = "recharge";
    String roomPage = "room";
    String payPage = "pay";
    String detailPage = "detail";
    String templatePage = "template";
    String postEditPage = "postEdit";
    String mainActivityPage = "main_activity";
    String questPage = "quest_page";
    /**
     * Shares the value "scan" with InviteType.scanMethod and QrCode.scanAction; a receiver sees no
     * difference.
     */
    String scanPage = "scan";
    String navRoomPage = "nav_room";
    String phoneLoginPage = "phone_login";
    /**
     * Distinct from loginEntryPage "login"; the two are separate pages.
     */
    String loginPage = "loginpage";
    /**
     * Mixed case "ID_login" is reported as is.
     */
    String idLoginPage = "ID_login";
    String taskPage = "task";
    String editorPage = "editor";

    /**
     * 闪屏页 Page
     */
    String splashPage = "splash";
    /**
     * Lowercase "qrcode", unlike "QRcode" in TraceFiledValues, so the two strings compare unequal.
     */
    String qrCodePage = "qrcode";

    /**
     * Differs from minePage "mine"; pick the one the receiver expects.
     */
    String myPage = "my_page";

    //------------------------------ 邀请 -------------------------------//
    /**
     * 邀请好友
     */
    String inviteFriendPage = "invitefriend";

    /**
     * 添加好友
     */
    String addFriendPage = "addfriend";

    /**
     * 好友邀请
     */
    String friendInvitePage = "friendinvite";

    //------------------------------ 好友相关Page -------------------------------//
    /**
     * 好友广场 page
     */
    String friendSquarePage = "FriendSquare";

    /**
     * 消息 Page
     */
    String messagePage = "message";

    /**
     * 房间邀请 page
     */
    String roomInvitePage = "roominvite";

    /**
     * 房间加入方式 page
     */
    String roomJoinInPage = "roomjionin";

    /**
     * 房间详情 page
     */
    String roomDetailPage = "roomdetail";

    /**
     * 广场 page
     */
    String squarePage = "square";

    /**
     * 好友通知
     */
    String friendNoticePage = "friendnotice";

    /**
     * 好友弹窗
     */
    String friendWindowPage = "friendwindow";

    /**
     * 粘贴口令
     */
    String pasteCodePage = "pastecode";

    //------------------------------ 导航页 -------------------------------//
    String homePage = "home";
    /**
     * Separate from navRoomPage "nav_room".
     */
    String navigationPage = "navigation";

    //------------------------------ 登录页 -------------------------------//
    /**
     * 登录注册 Page
     */
    String signInRegPage = "signinreg";
    /**
     * Value "login", not "loginpage" as in loginPage.
     */
    String loginEntryPage = "login";

    //------------------------------ 注册页 -------------------------------//
    /**
     * 启动 Page
     */
    String startupPage = "startup";

    /**
     * 信息 Page
     */
    String infoPage = "info";

    /**
     * 人脸 Page
     */
    String facePage = "face";

    /**
     * 性别 Page
     */
    String genderPage = "gender";

    /**
     * 注册 Page
     */
    String registerLoginPage = "register_login";
    /**
     * Shorter sibling of registerLoginPage "register_login"; the values are distinct.
     */
    String registerPage = "register";

    //------------------------------ 页面 -------------------------------//
    String splashUpdatePage = "splash_update";
    /**
     * 对象 page
     */
    String objectPage = "object";

    /**
     * 红点 Page
     */
    String redPage = "red";

    /**
     * 关注 Page
     */
    String followPage = "follow";

    /**
     * 我的 Page
     */
    String minePage = "mine";

    /**
     * 草稿 Page
     */
    String draftPage = "draft";

}
