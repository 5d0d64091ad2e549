package com.meta.common.constants;

//分享平台 固定常量
public @interface ShareConstants {


    //分享结果
    public @interface ShareResultCode{
        /**
         * These result codes start at 1, so 0 is not a valid result.
         */
        int RESULT_ONE = 1;//成功
        int RESULT_TWO = 2;//失败
        int RESULT_THREE = 3;//取消
    }
    //分享平台类型
    public @interface PlatformType{
        /**
         * The platform type values are separate from the share type values, even though both use 1
         * to 3.
         */
        int PLATFORM_ONE = 1;//appsflyer
        int PLATFORM_TWO = 2;//adjust
        int PLATFORM_THREE = 3;//APPS_KOCHAVA
    }

    //分享类型
    public @interface ShareType{
        /**
         * These values overlap with PlatformType, so always check which field a value came from.
         */
        int SHARE_ONE = 1;//小程序
        int SHARE_TWO = 2;//文本
        int SHARE_THREE = 3;//卡片信息
    }


}
