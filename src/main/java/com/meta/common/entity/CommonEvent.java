/*
 * Defines a general event for LiveEventBus: an int event id taken from the nested ID constants
 * plus an Object array of arguments. The ids are not literal numbers; each constant takes the next
 * value of the private counter ids when ID is initialized, so they run 1, 2, 3 and so on in
 * declaration order. A receiver matches getEventId against these constants and reads getValue by
 * position, so sender and receiver must agree on the order and types of the arguments for each id.
 */
package com.meta.common.entity;

import com.jeremyliao.liveeventbus.core.LiveEvent;

import java.util.Arrays;

/**
 * @description: 通用事件实体类
 */
public class CommonEvent implements LiveEvent {

    /**
     * Counter shared by every ID initializer; it starts at 0, so the first ++ids yields 1, and
     * afterwards it holds the last id handed out.
     */
    private static int ids;

    /**
     * An annotation type used only as a namespace. Its fields are implicitly public static final
     * and are initialized in textual order when ID is first initialized, each one incrementing
     * ids. The initializers are not constant expressions, so these ids are not compile-time
     * constants and cannot be case labels in a switch. Example: ID_HOME_PAGE_VIEW_VISIBLE is 1,
     * ID_HOME_PAGE_CHECK_INVITE_CODE is 2, and REFRESH_ROOM_MAP_LIST, the thirteenth, is 13.
     */
    public @interface ID {

        //大厅首页界面显示隐藏控制
        public static final int ID_HOME_PAGE_VIEW_VISIBLE      = ++ids;
        //大厅首页邀请码检查
        public static final int ID_HOME_PAGE_CHECK_INVITE_CODE = ++ids;
        //关闭发送房间消息框
        public static final int ID_CLOS_SEND_ROOM_MSG_DIALOG   = ++ids;
        //事件id登录过期
        public static final int ID_EVENT_LOGIN_AGAIN           = ++ids;
        //事件id登录被禁
        public static final int ID_EVENT_LOGIN_FORBID          = ++ids;
        //用户禁言
        public static final int ID_EVENT_USER_FORBIDDEN        = ++ids;
        //事件id用户退出
        public static final int ID_EVENT_LOG_OUT               = ++ids;
        //已注册账号，请直接登录
        public static final int ID_ACCOUNT_EXISTS_GO_LOGIN     = ++ids;
        //大厅首页邀请码检查ok
        public static final int ID_INVITE_READY                = ++ids;
        //跳转到个人房间页面
        public static final int ID_GO_TO_PERSONAL_ROOM_PAGE    = ++ids;
        //检查更新下载
        public static final int ID_CHECK_UPDATE_DOWNLOAD       = ++ids;
        //事件id准备退出
        public static final int ID_EVENT_LOG_OUT_READLY        = ++ids;
        //房间地图列表刷新
        public static final int REFRESH_ROOM_MAP_LIST          = ++ids;
        //拦截点击游戏Unity弹窗
        public static final int ID_ON_UNITY_LOAD_CLICK_INTERCEPT       = ++ids;
        //拦截点击游戏Unity加载完成
        public static final int ID_ON_DOWNLOAD_COMPLETE_ENTER_CLICK    = ++ids;
        //关注状态改变
        public static final int ID_ON_FOCUS_STATUS_CHANGE              = ++ids;
        //道具币改变方案1
        public static final int ID_CURRENCY_M1                         = ++ids;
        //道具币改变方案2
        public static final int ID_CURRENCY_M2                         = ++ids;
        //上报登出结果
        public static final int LOGOUT_REPORT_SIGN                     = ++ids;
        //tab改变
        public static final int ID_HOME_CHANG_TAB                      = ++ids;
        //进入好友广场
        public static final int ID_INDEX_ENTER_FRIEND_SQUARE           = ++ids;
        //截屏特殊处理，刷新首页,切换频道
        public static final int INDEX_SCREENSHOT_SPECIAL_HANDLE        = ++ids;
        //切换室内室外房间
        public static final int INDEX_SWITCH_SPECIAL_HANDLE            = ++ids;
        //弹出评论编辑输入框
        public static final int COMMENT_SHOW_INPUT_VIEW            = ++ids;
        //弹出评论一级列表评论项选择框
        public static final int COMMENT_SHOW_OPERATION_DIALOG      = ++ids;
        //弹出评论二级列表评论项选择框
        public static final int COMMENT_SHOW_COMMENT_DETAIL_DIALOG = ++ids;
        //界面截屏前,editdialog隐藏时会自动出现软键盘,这个通知会在截屏前发出,停止记录软键盘高度
        public static final int COMMENT_INPUT_KEY_BOARD_HEIGHT     = ++ids;
        //关注好友已满
        public static final int ON_FRIENDS_FULL_FOCUS_FAIL         = ++ids;
        //从个人空间，回到好友广场
        public static final int NOTIFY_SWITCH_TO_FRIEND_SQUARE     = ++ids;
        /*从个人空间，回到好友广场；准备截屏*/
        public static final int NOTIFY_DO_SCREEN_SHOT              = ++ids;
        /** 关闭小灯泡loading动画*/
        public static final int ID_HIDE_LIGHT_LOADING              = ++ids;
        /** 开启小灯泡loading动画*/
        public static final int ID_SHOW_LIGHT_LOADING              = ++ids;
        /** 跳转到网络检测界面*/
        public static final int ID_NOTIFY_NET_CHECK_DIALOG         = ++ids;

        /** 动态界面 显示 banner 和 tablayout*/
        public static final int ID_SHOW_BANNER_AND_LIST            = ++ids;
        /** 动态界面 隐藏 banner 和 tablayout*/
        public static final int ID_HIDE_BANNER_AND_LIST            = ++ids;
        /** 从个人空间刷新首页*/
        public static final int NOTIFY_INDEX_SCREEN_SHOT           = ++ids;
        /** 关闭下载dialog*/
        public static final int NOTIFY_CLOSE_DOWNLOAD_DIALOG       = ++ids;
        /**
         * Takes the value after NOTIFY_CLOSE_DOWNLOAD_DIALOG; as with every id here, adding,
         * removing or moving any constant above it renumbers it and every constant below, so new
         * ids belong at the end.
         */
        public static final int ID_HOME_START_SWITCH_FUN           = ++ids;
        /**  房间tabitem切换*/
        public static final int ID_HOME_CHANG_ROOM_TAB             = ++ids;
        /** room 加入房间后场景下载完成*/
        public static final int ID_ROOM_JOIN_SCENE_COMPLETE        = ++ids;
        /** room fragment 场景加载完成*/
        public static final int ID_ROOM_FRAG_SCENE_COMPLETE        = ++ids;
        /** 切换房间场景，做一些状态和资源释放 ,先执行发送维护状态接口，后续暖场，权限设置等操作依赖此次接口*/
        public static final int ID_DO_SWITCH_ROOM_SCENE_BE_FORE    = ++ids;
        /** 通知unity初始化config*/
        public static final int NOTIFY_UNITY_INIT_CONFIG           = ++ids;
        /** 跳转到首页unity loading*/
        public static final int NOTIFY_JUMP_HOME_PAGE              = ++ids;
        /** 跳转到首页-搜索房间界面*/
        public static final int NOTIFY_SWITCH_TO_SEARCH_ROOM       = ++ids;
        /** 跳转到首页-搜索用户界面*/
        public static final int NOTIFY_SWITCH_TO_SEARCH_USER       = ++ids;
        /**搜索房间/ID*/
        public static final int NOTIFY_DO_SEARCH                   = ++ids;
        /** 房主退出房间*/
        public static final int OWNER_LEAVE_SCENE_ROOM             = ++ids;
        /**请求check Command*/
        public static final int REQUEST_CHECK_COMMAND              = ++ids;
        /**获取AB对照接口的字段*/
        public static final int NOTIFY_GET_AB_STRATEGY_CONFIG      = ++ids;
        /**删除一条一级评论*/
        public static final int NOTIFY_DEL_FIRST_ORDER_COMMENT      = ++ids;
        /**回复消息数据变更*/
        public static final int NOTIFY_REPLY_COMMENT_DATAS_CHANGE   = ++ids;
        /**滑动一级评论列表到指定的项*/
        public static final int NOTIFY_SCROLL_COMMENT_ITEM          = ++ids;
        /**滑动二级评论列表到指定的项*/
        public static final int NOTIFY_SCROLL_REPLY_COMMENT_ITEM    = ++ids;
        /**
         * Ids are unique within one build, since each draws a fresh counter value, but not stable
         * across builds, so they should not be persisted or exchanged with a process that may run
         * a different build.
         */
        public static final int NOTIFY_UPDATE_PART_PROJECT          = ++ids;
        public static final int NOTIFY_SHLIED_PROJECT_ID            = ++ids;
        public static final int UNITY_NOTIFY_HIDE_FRIEND_SPACE_BG   = ++ids;
        /**展示创建房间dialog遮罩*/
        public static final int SHOW_CREATE_ROOM_DIALOG_SHADOW      = ++ids;
        /**隐藏创建房间dialog遮罩*/
        public static final int HIDE_CREATE_ROOM_DIALOG_SHADOW      = ++ids;
        /**关闭创房弹框*/
        public static final int CLOSE_CREATE_ROOM_DIALOGE           = ++ids;
        /**选中地图*/
        public static final int ON_CHOOSE_ROOM_MAP_LIST             = ++ids;
        /**继续弹出二级页面*/
        public static final int ON_NEED_POP_CHILD_FRAGMENT          = ++ids;
        /**编辑已创建的房间*/
        public static final int EDIT_CREATED_ROOM                   = ++ids;
        /**跳转到推荐房间列表*/
        public static final int JUMP_TO_RECOMMEND_ROOM_LIST         = ++ids;
        /**跳转到热门房间列表*/
        public static final int JUMP_TO_HOT_ROOM_LIST               = ++ids;
        /**登录成功之后检查用户未填昵称,或完善资料*/
        public static final int LOGIN_HOME_PAGE_INDEX_CHECK         = ++ids;
        /**房间tab记录房间tab游标*/
        public static final int RECORD_TAB_ROOM_TAB_CURSOR          = ++ids;
        /**网络连接上*/
        public static final int NETWORK_ON_CONNECTED                = ++ids;
        /**网络断开连接*/
        public static final int NETWORK_ON_DISCONNECT               = ++ids;
        /**进入游戏，隐藏创建房间dialog*/
        public static final int HIDE_CREATE_WINDOW                   = ++ids;

        /**
         * These five UNITY_ ids are consecutive only because of their place in the list; compare
         * against the named constants rather than numeric ranges, which shift whenever an earlier
         * id is added.
         */
        public static final int UNITY_OPEN_QR_SCAN                  = ++ids;
        public static final int UNITY_OPEN_CAMERA                   = ++ids;
        public static final int UNITY_OPEN_ALBUM                    = ++ids;
        public static final int UNITY_SAVE_FILE_TO_STORAGE          = ++ids;
        public static final int UNITY_CALL_GENERATE_QR_CODE         = ++ids;

        /**需要直接显示unity的配置*/
        public static final int DO_SHOW_UNITY_MODULE                         = ++ids;

        public static final int CONFIG_TEMPLATE_INLET                         = ++ids;

        public static final int ID_MAIN_UNITY_ADD                         = ++ids;

        public static final int UNITY_CALL_THIRD_PART_LOGIN                = ++ids;

        /**第三方登录绑定账号*/
        public static final int UNITY_CALL_THIRD_PART_BIND_ACCOUNT                = ++ids;
        /**游客模式不允许操作*/
        public static final int ID_EVENT_NOT_ALLOW_IN_VISITOR               = ++ids;
        /**移除账号module*/
        public static final int ID_REMOVE_ACCOUNTMODULE               = ++ids;

        /**关闭编辑页*/
        public static final int CLOSE_EDITOR_PAGE               = ++ids;
        /**发布中*/
        public static final int EDITOR_PUBLISHING               = ++ids;

        /**隐藏键盘*/
        public static final int HIDE_KEY_BOARD   = ++ids;

        /**返回桌面**/
        public static final int BACK_TO_DESKTOP = ++ids;

        /**打开图片预览界面*/
        public static final int UNITY_OPEN_PIC_PREVIEW = ++ids;
        /**设备被禁*/
        public static final int ID_EVENT_DEVICE_FORBIDDEN        = ++ids;
        /**接收封禁响应*/
        public static final int ID_EVENT_ON_RECEIVE_FORBIDDEN        = ++ids;
        /**房间接收封禁响应*/
        public static final int ID_EVENT_ON_RECEIVE_ROOM_FORBIDDEN        = ++ids;
        /**UT通知打开弹窗*/
        public static final int ID_EVENT_UT_NOTICE_OPEN_TIP_DIALOG  = ++ids;
        /**UT通知关闭弹窗*/
        public static final int ID_EVENT_UT_NOTICE_CLOSE_TIP_DIALOG  = ++ids;

        /**登录成功进行语言上报*/
        public static final int LOGIN_SUCCESS_REPORT_LANGUAGE  = ++ids;
        /**显示pos edit编辑数据*/
        public static final int SHOW_POS_EDIT_TEXT  = ++ids;

        /**同步控制通话语音音量*/
        public static final int ID_EVENT_SYNC_CONTROL_CALL_VOICE_VOLUME  = ++ids;

        /**隐藏位置编辑框*/
        public static final int ID_HIDE_EDIT_POS  = ++ids;

    }

    /**
     * Stays 0 after the no-argument constructor, which matches no ID constant because numbering
     * starts at 1.
     */
    private int    eventId;
    /**
     * Keeps the array reference given to the constructor or setter. With no varargs it is an empty
     * array, not null; an explicit null cast to Object[] leaves it null.
     */
    private Object[] value;

    public int getEventId() {
        return eventId;
    }

    /**
     * Returns the stored array itself, so changing an element changes the event for every holder
     * of this instance.
     */
    public Object[] getValue() {
        return value;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setValue(Object[] value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the arguments element by element, and prints "null" when value is
        // null, instead of an array identity hash.
        return "CommonEvent{" + "eventId=" + this.eventId + ", value=" + Arrays.toString(this.value) + '}';
    }

    /**
     * Example: new CommonEvent(ID.ID_HOME_CHANG_TAB, 2) stores eventId 20 and value [2], with the
     * int boxed to Integer. A single Object[] argument becomes the argument array itself and is
     * not wrapped in another array.
     */
    public CommonEvent(int eventId, Object... value) {
        this.eventId = eventId;
        this.value = value;
    }

    /**
     * Leaves eventId at 0 and value null; setEventId and setValue fill them afterwards.
     */
    public CommonEvent() {
    }
}
