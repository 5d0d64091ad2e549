/*
 * String key names for stored settings, grouped by feature through their comments. Each value is
 * the literal key itself, so changing a value loses access to any data saved under the old key.
 */
package com.meta.common.constants;

public @interface SettingKey {

    String TO_BE_USE_INVITE_COMMAND = "to_be_use_invite_command";
    String TO_BE_USE_GOTO_USER_PAGE = "to_be_use_goto_user_page";
    String IS_INVITE_LINK_INCOME = "is_invite_link_income";
    /**
     * 包id
     */
    String PACKAGE_ID = "package_id";
    /**
     * 渠道id
     */
    String CHANNEL_ID = "channel_id";
    /**
     * 子渠道id
     */
    String SUB_CHANNEL_ID = "sub_channel_id";
    /**
     * ext渠道id
     */
    String EXT_CHANNEL_ID = "ext_channel_id";
    /**
     * Has no comment of its own and sits with the channel id keys.
     */
    String RANGER_CHANNEL_ID_INFO = "ranger_channel_id_info";
    /**
     * 服务器返回策略版本号
     */
    String APP_STRATEGY_VERSION = "app_strategy_version";
    /**
     * 本地默认数据
     */
    String DEFAULT_LOCAL_DISPATCH_STRATEGY = "default_local_dispatch_strategy";
    /**
     * 请求服务器返回的策略结果
     */
    String SERVER_DISPATCH_STRATEGY = "server_dispatch_strategy";

    /**
     * 用于登录页面调试
     */
    String DEV_LAST_LOGIN_ACCOUNT = "dev_last_login_account";
    /**
     * Uses the same dev_last_login_ prefix as DEV_LAST_LOGIN_ACCOUNT; all three keys fall under
     * the login-page debugging comment.
     */
    String DEV_LAST_LOGIN_PWD = "dev_last_login_pwd";
    String DEV_LAST_LOGIN_PHONE = "dev_last_login_phone";//最后登录的手机号

    /**
     * Room Tab 最后选择的tab
     */
    String LAST_SELECTED_ROOM_TAB = "last_selected_room_tab";

    /**
     * 是否需要跳转到热门
     */
    String NEED_JUMP_TO_HOT = "need_jump_to_hot";

    /**
     * MineRoom Tab 最后选择的tab
     */
    String LAST_SELECTED_MINE_ROOM_TAB = "last_selected_mine_room_tab";

    /**
     * 模板数据选择是否展示标记
     */
    String TEMPLATE_INLET_SHOW_FLAG = "template_inlet_show_flag";

    /**
     * KeyBoardUtils
     */
    String KEY_BOARD_VERTICAL_HEIGHT = "key_board_vertical_height";
    /**
     * Vertical and landscape heights are kept under separate keys, with the package-name key
     * beside them.
     */
    String KEY_BOARD_LANDSCAPE_HEIGHT = "key_board_landscape_height";
    String KEY_BOARD_PACKAGE_NAME = "key_board_package_name";

    /**
     * DeviceCheckHelper
     * 设备硬件信息
     */
    String KEY_GPU_RENDERER = "key_gpu_renderer";
    String KEY_CPU_RENDERER = "key_cpu_renderer";
    String KEY_GPU_VERSION = "key_gpu_version";

    /**
     * ENV_SELECT and ENV_LAST_SELECT are separate keys, so a current selection and a previous one
     * can be stored at the same time.
     */
    String ENV_SELECT = "env_select";
    String ENV_LAST_SELECT = "env_last_select";
    /**
     * Value is server_time_stamp, with no prefix grouping it with the env keys above.
     */
    String SERVER_TIME_STAMP = "server_time_stamp";

    /**
     * 第一次登录
     */
    String IS_FIRST_REGISTER_OR_LOGIN = "is_first_register_or_login";

    /**
     * 首次打开应用
     */
    String IS_FIRST_OPEN_APP = "is_first_open_app";

    /**
     * 首次打开IMTab页
     */
    String IS_FIRST_OPEN_IM_TAB_PAGE = "is_first_open_im_tab_page";

    /**
     * 标记应用是否第一次通过SplashAc
     */
    String IS_FIRST_TIME_TO_SPLASH = "is_first_time_to_splash";

    /**
     * 本地记录开屏广告展示次数
     */
    String SPLASH_LOCAL_DISPLAY_COUNT = "splash_local_display_count";

    /**
     * 本地记录开屏广告上次播放日期
     */
    String SPLASH_LAST_PLAY_TIME = "splash_last_play_time";

    /**
     * 开屏广告展示总次数
     */
    String SPLASH_SHOW_TOTAL_COUNT = "splash_show_total_count";

    /**
     * 开屏广告展示间隔
     */
    String SPLASH_SHOW_INTERVAL = "splash_show_interval";

    /**
     * 保存本地最新的开屏广告id
     */
    String CURRENT_SPLASH_ID = "current_splash_id";

    /**
     * 保存登录态
     */
    String CURRENT_USER_LOGIN_TYPE = "cuurent_user_login_type";

}
