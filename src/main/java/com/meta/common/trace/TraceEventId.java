/*
 * Keeps tracking event ids as string constants in one place, so code refers to a name while the
 * literal text lives only here. Unlike the other constant holders it declares no @Retention, so
 * the default class retention applies. The values are compile-time constants and are inlined into
 * callers, so a changed value takes effect only after dependent code recompiles. Values are
 * case-sensitive and mix snake_case with camelCase fragments, so each must be kept exactly as
 * written.
 */
package com.meta.common.trace;

/**
 * 功能简述：事件id做统一管理
 **/
public @interface TraceEventId {
    /**
     * Distinct from SHOW_MY_ROOM_MAX further down, whose value adds a my_ segment.
     */
    String SHOW_ROOM_MAX = "show_room_max";
    String POST_SHOW_PICTURE = "post_show_picture";
    String POST_CLICK_PICTURE_NEXT = "post_click_picture_next";
    String SHOW_FRIENDWINDOW = "show_friendwindow";
    String SHOW_FIRST_IN_HOME = "show_first_in_home";
    String CLICK_FRIENDWINDOW_BEFRIEND = "click_friendwindow_befriend";
    String QUEST_TO_PERFECT = "quest_to_perfect";
    String CLICK_FRIENDNOTICE_BEFRIEND = "click_friendnotice_befriend";
    String SHOW_EXPLORE = "show_explore";
    /**
     * Value is camelCase, unlike the snake_case ids around it; text comparisons need this exact
     * casing.
     */
    String UNITYINITFAILED = "unityInitFailed";
    String CLICK_MISSION = "click_mission";
    String CLICK_FRIENDWINDOW = "click_friendwindow";
    String CLICK_INROOM = "click_inroom";
    String POST_CLICK_PICTURE_ESC = "post_click_picture_esc";
    String CLICK_MESSAGE_GUIDE = "click_message_guide";
    String NETWORK_EXCEPTION_WINDOW = "network_exception_window";
    String CHECK_PASTECODE = "check_pastecode";
    String STARTUP_SHOWUNITYVIEW = "startup_showUnityView";
    /**
     * STARTUP and BG_STARTUP differ only by the bg_ prefix on the value.
     */
    String STARTUP = "startup";
    String BG_STARTUP = "bg_startup";
    String STARTUP_CHECK_HOTUPDATE = "startup_check_hotUpdate";
    String CLICK_LOGIN = "click_login";
    String REGISTER = "register";
    String LOGIN = "login";
    String ENTER_HOME = "enter_home";
    String CLICK_ROOM = "click_room";
    String CLICK_AVATAR = "click_avatar";
    /**
     * Separate from EVENT_JUMP_HOME near the end, whose value is event_jump_home.
     */
    String JUMP_HOME = "jump_home";
    /**
     * The constant name and its value differ: the text sent is click_quick_enterRoom, so searching
     * for the name will not find the value.
     */
    String QUICK_ENTER_ROOM = "click_quick_enterRoom";
    String CLICK_INROOM_LIST = "click_inroom_list";
    String CLICK_HOME_FACE = "click_home_face";
    String CLICK_HOME_FASHION = "click_home_fashion";
    /**
     * Holds the same text as CLICK_ROOMINVITE_SHARE, so an event sent through either constant
     * carries one identical id.
     */
    String CLICK_ROOMINVITE_SHARE_2 = "click_roominvite_share";
    String CLICK_FRIENDINVITE_SHARE = "click_friendinvite_share";
    String CREATE_ROOMMAP = "create_roommap";
    String CLICK_FOLLOW = "click_follow";
    String CLICK_UNFOLLOW = "click_unfollow";
    String SHOW_ROOMDETAIL = "show_roomdetail";
    String CLICK_QRCODE = "click_qrcode";
    String CLICK_QRCODE_SHARE = "click_qrcode_share";
    String CLICK_NAV_ROOM_SEARCH_BTN = "click_nav_room_search_btn";
    String CLICK_NAV_ROOM_TOP_TAB = "click_nav_room_top_tab";
    String CLICK_NAV_ROOM_SEARCH_RESULT = "click_nav_room_search_result";
    String CLICK_NAVIGATION = "click_navigation";
    String CLICK_CREATE_ROOM = "click_create_room";
    String CLICK_CREATE = "click_create";
    String CLICK_DRAFT = "click_draft";
    String CREATE_MANAGE = "create_manage";
    String CLICK_MAKEAROOM_MORE = "click_makeAroom_more";
    String DRAFT_ROOMMAP_EDIT = "draft_roommap_edit";
    String DRAFT_ROOMMAP_DELETE = "draft_roommap_delete";
    String DRAFT_ROOMMAP_PUBLISH = "draft_roommap_publish";
    String DRAFT_ROOMMAP_COPY = "draft_roommap_copy";
    /**
     * Capital A inside the value; SHOW_MAKEAROOM uses the same casing.
     */
    String CLICK_MAKEAROOM = "click_makeAroom";
    String CLICK_ROOMMAP_AAATEMPLATE = "click_roommap_aaatemplate";
    String SHOW_MY_ROOM_MAX = "show_my_room_max";
    String CLICK_MY_ROOM_MAX_DETERMINE = "click_my_room_max_determine";
    String DETAIL_ROOMMAP_EDIT = "detail_roommap_edit";
    String DETAIL_ROOMMAP_EDIT_INFO = "detail_roommap_edit_info";
    String DETAIL_ROOMMAP_DELETE = "detail_roommap_delete";
    String DETAIL_ROOMMAP_DEPUBLISH = "detail_roommap_depublish";
    String SHOW_INROOM = "show_inroom";
    /**
     * Uses an underscore between my and room, while SHOW_MYROOM later is show_myroom, so these are
     * two distinct ids.
     */
    String SHOW_MY_ROOM = "show_my_room";
    String CLICK_MY_ROOM = "click_my_room";
    String QUEST_REWARDS = "quest_rewards";
    String QUEST_VOICE_CARD_CLICK = "quest_voice_card_click";
    String QUEST_VOICE_CARD_SUCCESSFUL = "quest_voice_card_successful";
    String SHOW_OBJECT_INTERFACE = "show_object_interface";
    String CLICK_MESSAGE_LIST = "click_message_list";
    String CLICK_MINE_MESSAGE = "click_mine_message";
    String SHOW_MESSAGE_LIST = "show_message_list";
    String CLICK_MESSAGE_ADD = "click_message_add";
    String CLICK_ADDFRIEND = "click_addfriend";
    String SHOW_ADDFRIEND = "show_addfriend";
    String CLICK_INVITATION = "click_invitation";
    String SHOW_SCAN = "show_scan";
    String CLICK_SCAN = "click_scan";
    String JUMP_SCAN = "jump_scan";
    String SIGNIN_REG = "signin_reg";
    String CLICK_SIGNIN_REG = "click_signin_reg";
    String CLICK_SIGN = "click_sign";
    String CLICK_RED = "click_red";
    String CLICK_RED_RECORD = "click_red_record";
    String CLICK_BANNER = "click_banner";
    String ACTIVATE = "activate";
    String ACTIVATE_24H_48H = "activate_24h_48h";
    /**
     * The value keeps an uppercase J in Join.
     */
    String CLICK_JOIN_ROOM = "click_Join_room";
    String CLICK_SQUARE_ROOM = "click_square_room";
    String CLICK_SQUARE_ROOMCODE = "click_square_roomcode";
    String CLICK_CREATE_NEW_ROOM = "click_create_new_room";
    String STARTUP_NOTIFICATION = "startup_notification";
    String SHOW_LOGIN_PAGE = "show_login_page";
    String REGISTER_CHARACTER = "register_character";
    /**
     * This and the other input_ ids in this block end in a camelCase field name, which must keep
     * its casing.
     */
    String ENTER_CHARACTERINFOPAGE = "enter_characterInfoPage";
    String INPUT_NICKNAME = "input_nickName";
    String SHOW_GENDER = "show_gender";
    String INPUT_BIRTHDAY = "input_birthday";
    String SHOW_FACE = "show_face";
    String SHOW_INFO = "show_info";
    String STARTUP_PAGE_JUMP = "startup_page_jump";
    String INPUT_PHONENUMBER = "input_phoneNumber";
    String CLICK_ROOMDETAIL_PUBLIC = "click_roomdetail_public";
    String CLICK_ROOMDETAIL_PRIVATE = "click_roomdetail_private";
    String JOIN_ROOMDETAIL_PUBLIC = "join_roomdetail_public";
    String JOIN_ROOMDETAIL_PRIVATE = "join_roomdetail_private";
    String INPUT_PHONECODE = "input_phoneCode";
    String INPUT_EMAILADDRESS = "input_emailAddress";
    String INPUT_EMAILPASSWORD = "input_emailPassword";
    String INPUT_EMAILCODE = "input_emailCode";
    String CLICK_PHONECODEBTN = "click_phoneCodeBtn";
    String CLICK_EMAILCODEBTN = "click_emailCodeBtn";
    String QRCODE = "qrcode";
    String CLICK_PROBLEM = "click_problem";
    String CLICK_EMAIL = "click_email";
    String PRE_LOGIN = "pre_login";
    String LOGIN_RESULT_LOCATION_ACCESS = "login_result_location_access";
    String SHOW_PHONE_LOGIN = "show_phone_login";
    String PRE_REGISTER = "pre_register";
    String PRE_REGISTER_LOGIN = "pre_register_login";
    /**
     * Uppercase ID inside the value.
     */
    String SHOW_ID_LOGIN = "show_ID_login";
    /**
     * The login_debug_ ids share one prefix and differ only in their camelCase suffix.
     */
    String LOGIN_DEBUG_LINESDK = "login_debug_lineSdk";
    String LOGIN_DEBUG_GOOGLESDK = "login_debug_googleSdk";
    String LOGIN_DEBUG_FACEBOOKSDK = "login_debug_facebookSdk";
    String LOGIN_DEBUG_TIKTOKSDK = "login_debug_tiktokSdk";
    String PAY_DEBUG_GOOGLE_BILLING = "pay_debug_google_billing";
    String BARRAGE_CLICK_CHOICE = "barrage_click_choice";
    String BARRAGE_CLICK_OPEN = "barrage_click_open";
    String BARRAGE_CLICK_SENT = "barrage_click_sent";
    String STORE_PAY = "store_pay";
    String STORE_PRODUCT_DETAILS = "store_product_details";
    String CLICK_UID_COPY = "click_uid_copy";
    String AF_PAY_COMPLETE_PURCHASE = "af_pay_complete_purchase";
    String SHOW_VIDEOPAGE = "show_videopage";
    /**
     * Shortest id here apart from the single-word ones, such as qrcode and abtest.
     */
    String NL_LOG = "nl_log"; //日志
    String TASK_CLICK_GO_CREATE_ROOM = "task_click_go_create_room";
    String TASK_CLICK_GO_FOLLOW_FRIEND = "task_click_go_follow_friend";
    /**
     * Three pre_/after_ pairs follow, and each pair shares the same suffix text.
     */
    String PRE_PLATFORM_PAY = "pre_platform_pay";
    String AFTER_PLATFORM_PAY = "after_platform_pay";
    String PRE_PLATFORM_ORDER = "pre_platform_order";
    String AFTER_PLATFORM_ORDER = "after_platform_order";
    String PRE_GET_PLATFORM_CFG = "pre_get_platform_cfg";
    String AFTER_GET_PLATFORM_CFG = "after_get_platform_cfg";
    String ABTEST = "abtest";
    String SHOW_REWARD_GET = "show_reward_get";
    /**
     * These three ids share the net_check_ and _detail parts and differ in the leading segment and
     * the middle word.
     */
    String APP_NET_CHECK_PING_DETAIL = "app_net_check_ping_detail";
    String GOOGLE_NET_CHECK_PING_DETAIL = "google_net_check_ping_detail";
    String APP_NET_CHECK_TRACEROUTE_DETAIL = "app_net_check_traceroute_detail";
    String SHOW_STR_INIT_NO_COMPLETE = "show_str_init_no_complete";
    String SHOW_RECHARGE_WIN = "show_recharge_win";
    /**
     * Four ids share the main_activity_ prefix.
     */
    String MAIN_ACTIVITY_ON_CREATE = "main_activity_on_create";
    String MAIN_ACTIVITY_ON_RESUME = "main_activity_on_resume";
    String MAIN_ACTIVITY_ADD_STARTUP_PAGE = "main_activity_add_startup_page";
    String MAIN_ACTIVITY_SHOW_STARTUP_PAGE = "main_activity_show_startup_page";
    String SHOW_ROOM = "show_room";
    /**
     * Its value is the leading part of click_roominvite_share, so any prefix match on it also
     * matches the share ids.
     */
    String CLICK_ROOMINVITE = "click_roominvite";


    String UNKNOWN = "unknown";
    /**
     * Same value as CLICK_ROOMINVITE_SHARE_2.
     */
    String CLICK_ROOMINVITE_SHARE = "click_roominvite_share";
    String SHOW_POPOVER = "show_popover";
    String EVENT_JUMP_HOME = "event_jump_home";
    String POPUP_WIN_ON_STARTUP_PAGE = "popup_win_on_startup_page";
    String SHOW_MAKEAROOM = "show_makeAroom";
    String SHOW_MYROOM = "show_myroom";
    /**
     * Starts with an uppercase letter, and FRIENDSQUARE_INVITE_NEWBEE extends this same text with
     * a further suffix.
     */
    String FRIENDSQUARE_INVITE = "FriendSquare_invite";
    String FRIENDSQUARE_INVITE_NEWBEE = "FriendSquare_invite_newbee";
    String CLICK_INVITEFRIEND_PIC = "click_invitefriend_pic";
    String CLICK_INVITEFRIEND_PICCHANGE = "click_invitefriend_picchange";
    String SEND_MESSAGE_CHAT = "send_message_chat";
    String STARTUP_NOTIFY_JUMP = "startup_notify_jump";
    /**
     * Same text as STARTUP_NOTIFY_JUMP with a receiver_ prefix added.
     */
    String RECEIVER_STARTUP_NOTIFY_JUMP = "receiver_startup_notify_jump";
}
