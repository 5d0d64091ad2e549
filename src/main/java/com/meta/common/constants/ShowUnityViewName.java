/*
 * View-name strings for the Unity side to show. Casing differs between entries: most are
 * PascalCase, while the two avatar scene values are upper case with underscores, and each must be
 * kept exactly as written.
 */
package com.meta.common.constants;

/**
 * <pre>
 *     Description:通过显示unity相关onMsg/jsonMsg 不要随意乱写会出现与Unity端不一致问题！！
 * </pre>
 */
public @interface ShowUnityViewName {

    String  FIRST_RECHARGE_POPUP = "FirstRechargePopup";

    String  CURRENCY_SHOP_MODULE = "CurrencyShopModule";

    String LOGIN_MAIN_MODULE = "LoginMainModule";//魔法宇宙主页

    String LOGIN_REGISTER_MODULE = "LoginRegisterModule";//注册界面

    String VISITOR_MODE_MODULE = "VisitorModeModule";//游客模态

    String ACCOUNT_INFO_MODULE = "AccountInfoModule";//account info

    String VOICE_CARD = "VoiceCard";//私密语音

    String ACCOUNT_INFO_EDIT_VIEW = "AccountInfoEditView";

    String MESSAGE_LIST_MODULE = "MessageListModule";

    String PRIVATE_CONVERSATION_MODULE = "PrivateConversationModule";

    String ROOM_MODULE = "RoomModule";

    String MY_QR_CODE = "MyQRCode";

    /**
     * Unlike most values, this one is upper case with underscores and matches its own constant
     * name.
     */
    String AVATAR_CUSTOM_SCENE = "AVATAR_CUSTOM_SCENE";//DressUpAvatar

    String AVATAR_SHOP_SCENE_3D = "AVATAR_SHOP_SCENE_3D";//Avatar装扮

    String ROOM_DETAIL_MODULE = "RoomDetailModule";

    String WEB_VIEW = "WebView";

    String CREATE_ROOM_TEMPLATE = "CreateRoomTemplate";

    String POPULAR_RECOMMEND = "PopularRecommend";

    String OFFICIAL_MESSAGE = "OfficialMessage";

    String INTERACTIVE_MESSAGE = "InteractiveMessage";

}
