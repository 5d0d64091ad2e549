/*
 * Constants for the common-utility bridge. InterfaceName holds the handler names exchanged with
 * Unity as plain strings; what travels is the string value, which in places differs from the
 * constant's spelling, so trace calls by value. Event holds the integer ids that
 * NativeCommonUtilProxy subscribes to. Key holds JSON field names, and Value holds small integer
 * codes.
 */
package com.lannelix.unity.bridge.utils;

@interface Function {

    /**
     * Several names form request/result pairs, for example CALL_CAMERA and ON_CAMERA_RESULT, or
     * SAVE_FILE_TO_STORAGE and ON_SAVE_FILE_RESULT. The constants only fix the strings; which side
     * calls which is decided by the calling code.
     */
    @interface InterfaceName {

        /**
         * The string value ends in "CallBack", unlike the constant name.
         */
        String ON_QR_SCAN_RESULT = "onQrScanResultCallBack";
        /**
         * 调用系统相机
         */
        String CALL_CAMERA = "callCamera";

        String ON_CAMERA_RESULT = "onCameraResult";

        /**
         * 调用相册
         */
        String CALL_OPEN_ALBUM = "callOpenAlbum";

        String ON_SELECT_ALBUM_RESULT = "onSelectAlbumResult";

        /**
         * 保存文件到指定目录
         */
        String SAVE_FILE_TO_STORAGE = "saveFileToStorage";

        String ON_SAVE_FILE_RESULT = "onSaveFileResult";

        /**
         * 生成二维码
         */
        String CALL_GENERATE_QR_CODE = "callGenerateQRCode";

        /**
         * The value is spelled differently from the constant name, so searches by value must use
         * "onGenerQrCodeResult".
         */
        String ON_GENERATE_QR_CODE_RESULT = "onGenerQrCodeResult";

        //显示模块
        String DO_SHOW_MODULE = "doShowModule";

        //上层的模版配置
        String DO_TEMPLATE_ENTRANCE_CONFIG = "doTemplateEntranceConfig";
        /**
         * 同步控制拨打语音通话时，unity的语音UI大小
         */
        String SYNC_CONTROL_CALL_VOICE_VOLUME = "syncControlCallVoiceVolume";

        /**
         * Results come back under RESP_REQUEST_API_SUCCESSFUL or RESP_REQUEST_API_FAIL.
         */
        String DO_API_REQUEST = "doApiRequest";

        //定位
        String GET_LOCATION_INFO = "getLocationInfo";

        //获取sim卡信息
        String GET_PHONE_SIM_INFO = "getPhoneSimInfo";

        //进入应用程序信息页
        String GOTO_APP_SETTING_PAGE = "gotoAppSettingPage";

        //跳转应用市场让用户去评论
        String OPEN_STORE_REVIEW = "openStoreReview";

        /**
         * 打开关闭GsWindow 的标签页
         */
        String DO_GS_WINDOW = "doGsWindow";

        /**
         * 数据域名监测
         */
        String DO_HOST_CHECK = "doHostCheck";

        /**
         * The string value differs in spelling from the constant name.
         */
        String DO_BACK_DESKTOP = "doBackDestop";

        /**
         * 显示或隐藏Toast
         */
        String SHOW_TIP = "showTip";

        /**
         * 显示菊花
         */
        String SHOW_TIP_LOADING = "showTipLoading";

        String ON_PRINT_LOG_TO_FILE = "onPrintLogToFile";

        /**
         *
         * 关闭菊花
         */
        String CLOSE_TIP_LOADING = "closeTipLoading";


        String ON_COPY_CONTENT = "onCopyContent";

        /**
         * 请求Api成功返回
         */
        String RESP_REQUEST_API_SUCCESSFUL = "respRequestApiSuccessful";

        /**
         * 上传错误信息
         */
        String ON_REPORT_ERROR = "onReportError";

        /**
         * 请求Api失败返回
         */
        String RESP_REQUEST_API_FAIL = "respRequestApiFail";

        /**
         * 震动
         */
        String ON_VIBRATE = "onVibrate";

        //返回json格式的定位数据
        String RESPONSE_LOCATION_INFO = "responseLocationInfo";

        //响应unity请求的语言
        String ON_UNITY_RESPONSE_LANGUAGE = "onUnityResponseLanguage";

        //返回JSON字符串： ["areaCode", "phone", "sim_id"]
        String RESPONSE_PHONE_SIM_INFO = "responsePhoneSimInfo";

        //监控网络状态
        String ON_UNITY_CONNECT_STATUS = "onUnityConnectStatus";

        String RESPONSE_STORE_REVIEW_RESULT = "responseStoreReviewResult";

        String ON_PICTURE_QUALITY_SYNC = "onPictureQualitySync";

        String ON_START = "onStart";

        /**
         * 监听android虚拟按键的点击事件
         */
        String ON_BTN_CLICK = "onBtnClick";

        String ON_SCREENSHOT = "onScreenshot";

        /**
         * 拍照或选择相册调用到系统相机或相册
         */
        String CALL_TAKE_CAMERA_OR_ALBUM = "callTakeCameraOrAlbum";

        String CALL_OPEN_PREVIEW_PIC_PAGE = "callOpenPreviewPicPage";

        //通知C#你要隐藏自己的好友空间截屏
        String HIDE_FRIEND_SPACE_SCREEN_SHOT = "hideFriendSpaceScreenShot";

        //C#调用android获取权限
        String REQUEST_PHONE_PERMISSION = "requestPhonePermission";
        /**
         * Per the neighbouring comments, the result goes back under CALLBACK_PHONE_USED_MEMORY.
         */
        String REQUEST_USED_MEMORY = "requestUsedMemory";

        String GOTO_APP_PERMISSION_SETTING = "gotoAppPermissionSetting";

        //设置native用到的一些语言文本汉化 json字符串
        String SET_LANGUAGE_CONFIG = "setLanguageConfig";

        //C#告诉android需要偏移多少高度
        String POST_NOTCH_HEIGHT = "postNotchHeight";

        //C#告诉android需连接unity
        String DO_UNITY_CONNECT = "doUnityConnect";

        //C#告诉android需上传图片画质数据
        String DO_PICTURE_QUALITY_UP_DATE = "doPictureQualityUpDate";

        //C#告诉android需要进行截屏
        String DO_SCREENSHOT = "doScreenshot";

        String POST_APP_STRATEGY = "postAppStrategy";

        String CALL_BACK_PIC_PICK_RESULT = "callBackPicPickResult";

        String SYNC_NEW_STAR = "syncNewStar";

        //C#调用上传反馈文件 成功和失败都会回调
        String CALLBACK_FEED_BACK_UPLOAD = "callbackFeedBackUpload";

        String DO_JUMP_APP_STORE = "doJumpAppStore";
        //android返回 调用权限的结果给C#
        String CALLBACK_PHONE_PERMISSION_STATUS = "callbackPhonePermissionStatus";
        //android返回 当前已使用内存给C#
        String CALLBACK_PHONE_USED_MEMORY = "callbackPhoneUsedMemory";

        String SET_UNITY_RENDER_ENABLED = "setUnityRenderEnabled";

        String SCAN_QR_CODE = "scanQrCode";
    }



    /**
     * Ids 1 to 3 route to NativeCommonUtilProxy's log, error-report and connect-status handlers,
     * in that order.
     */
    @interface Event {

        int EVENT_PRINT_LOG = 1;
        int EVENT_REPORT_ERROR = 2;
        int EVENT_CONNECT_STATUS = 3;
        int EVENT_4 = 4;
        int EVENT_5 = 5;
        int EVENT_6 = 6;
    }

    /**
     * Field names read from or written to JSON payloads.
     */
    @interface Key {

        String KEY_TYPE = "type";

        String KEY_PAGE = "page";

        String KEY_GRANTED = "granted";
    }

    /**
     * VALUE_3 and VALUE_4 repeat the numbers of VALUE_1 and VALUE_2, so a received value alone
     * does not tell the two pairs apart.
     */
    @interface Value {

        int VALUE_1 = 1;

        int VALUE_2 = 2;

        int VALUE_3 = 1;

        int VALUE_4 = 2;
    }
}
