package com.meta.components.apusic.track;

/**
 * 打点的配置
 */
public @interface TraceConfig {

    /**
     * 对外暴露的 RangersKey
     */
    String CHANNEL_ID_FROM_TO_RANGERS = "channelIdFromToRangers";


    /**
     * GrowingIO Channel的值
     */
    String GROWING_IO_CHANNEL = "GrowingIO_Channel";

    /**
     * KaKao Appkey 的值
     */
    String KAKAO_APP_KEY = "KaKao_AppKey";

    /**
     * Adjust App Token 的值
     */
    String ADJUST_APP_TOKEN = "adjust_app_token";

    /**
     * TSE config
     */
    String TT_SKY_ENGINE_CONFIG = "tt_sky_engine_config";

    /**
     * 友盟配置
     */
    String UM_DEV_CONFIG = "um_dev_config";


    /**
     * AF 后台配置
     */
    String AF_DEV_CONFIG = "af_dev_config";


    /**
     * Kochava 后台配置
     */
    String KOCHAVA_DEV_CONFIG = "Kochava_DEV_CONFIG";

}
