/*
 * Builds full agc lookup keys as slash-separated paths by joining a root (debug or release), an
 * optional variant segment (stable/ or dev/ for debug, cn/ or os/ for release) and a leaf name.
 * The package-private Path type holds only the relative fragments, while Debug, Release and
 * SdkConfig expose the joined keys. Every field is an implicitly public static final String whose
 * operands are all constants, so each key is folded into a single literal at compile time and
 * copied into the code that reads it. Editing one fragment in Path therefore moves every key built
 * from it.
 */
package com.meta.common.constants;

/**
 * Has no state or methods of its own; it only groups the nested annotation types, which are used
 * purely as holders for constants.
 */
public class ConstantsAgcPath {

    /**
     * Package-private, so only code in this package can name these fragments directly, and no
     * fragment is a complete key by itself. Fragments ending in '/' are prefixes and the rest are
     * leaves; joining depends on that trailing slash, and a prefix without it would run two
     * segments together.
     */
    @interface Path {
        //------------------------- agc 敏感数据-块名------------------------------------------

        String SLS_PLOG_PREFIX = "aliyun_sls/plog_project/";//前缀
        /**
         * Each plog name is relative, for example aliyun_sls/plog_project/endpoint, and becomes a
         * key only after a Debug or Release root is put in front of it.
         */
        String SLS_PLOG_ENDPOINT_NAME = SLS_PLOG_PREFIX + "endpoint";//endpoint
        String SLS_PLOG_PROJECT_NAME = SLS_PLOG_PREFIX + "project";//project
        String SLS_PLOG_LOG_STORE_NAME = SLS_PLOG_PREFIX + "log_store";//log_store
        String SLS_PLOG_ACCESS_KEY_ID_NAME = SLS_PLOG_PREFIX + "access_key_id";//access_key_id
        String SLS_PLOG_ACCESS_KEY_SECRET_NAME = SLS_PLOG_PREFIX + "access_key_secret";//access_key_secret

        /**
         * sdk块名
         */
        String SDK_CONFIG_PREFIX = "sdk_config/";
        /**
         * Written as its own literal rather than built from SDK_CONFIG_PREFIX, so editing
         * SDK_CONFIG_PREFIX alone would not move the cn or os SdkConfig keys.
         */
        String SDK_CONFIG_CN_PREFIX = "sdk_config/cn/";
        String SDK_CONFIG_OS_PREFIX = "sdk_config/os/";


        /**
         * 融云appkey
         */
        String RONGCLOUD_APP_KEY_NAME = "rongcloud_app_key";

        /**
         * Leaf with no variant segment; Debug and Release place it directly under their root,
         * giving meta_app/agc_debug/tt_sky_engine_config in the debug case.
         */
        String TT_SKY_ENGINE_CONFIG_NAME = "tt_sky_engine_config";

        /**
         * push配置
         */
        String PUSH_CONFIG_PREFIX = "push_config/";
        /**
         * These push leaves spell out push_config/ as a literal instead of using
         * PUSH_CONFIG_PREFIX, and SdkConfig.CN writes the same paths out again rather than
         * referring to these fields.
         */
        String MI_APP_ID_NAME = "push_config/mi_app_id";//小米push字段名
        String MI_APP_KEY_NAME = "push_config/mi_app_key";
        String MZ_APP_ID_NAME = "push_config/mz_app_id";
        String MZ_APP_KEY_NAME = "push_config/mz_app_key";
        String OPPO_APP_KEY_NAME = "push_config/oppo_app_key";
        String OPPO_APP_SECRET_NAME = "push_config/oppo_app_secret";

        /**
         * 友盟
         */
        String UMENG_PREFIX = "umeng/";
        /**
         * Resolves to umeng/dev_umeng_key, the same leaf that SdkConfig.CN and SdkConfig.OS write
         * as literals.
         */
        String UMENG_DEV_KEY_NAME = UMENG_PREFIX + "dev_umeng_key";

        //------------------------- agc 敏感数据-块名-------------------------------------------

        //区分开发环境和正式环境的 -前缀

        String AGC_DEBUG_PREFIX = "meta_app/agc_debug/";
        /**
         * Root of every Release key, while every Debug key starts with AGC_DEBUG_PREFIX, so moving
         * a key between the two groups changes only this first segment.
         */
        String AGC_RELEASE_PREFIX = "meta_app/agc_release/";

        //区分国内和国外版本的 -前缀
        String CN_PREFIX_NAME = "cn/";
        /**
         * Variant segments that go right after AGC_RELEASE_PREFIX; Release.OS uses OS_PREFIX_NAME,
         * but Release.CN writes 'cn/' as a literal instead of CN_PREFIX_NAME.
         */
        String OS_PREFIX_NAME = "os/";
        /**
         * Parent of the blog fragments below; the plog fragments above spell aliyun_sls/ out again
         * in SLS_PLOG_PREFIX instead of using this field.
         */
        String SLS_PREFIX = "aliyun_sls/";
        /**
         * Worked value: SLS_BLOG_ENDPOINT_NAME = aliyun_sls/ + blog_project/ + endpoint =
         * aliyun_sls/blog_project/endpoint.
         */
        String SLS_BLOG_PREFIX = SLS_PREFIX + "blog_project/";//前缀
        String SLS_BLOG_ENDPOINT_NAME = SLS_BLOG_PREFIX + "endpoint";//endpoint
        String SLS_BLOG_PROJECT_NAME = SLS_BLOG_PREFIX + "project";//project
        String SLS_BLOG_LOG_STORE_NAME = SLS_BLOG_PREFIX + "log_store";//log_store
        String SLS_BLOG_ACCESS_KEY_ID_NAME = SLS_BLOG_PREFIX + "access_key_id";//access_key_id
        String SLS_BLOG_ACCESS_KEY_SECRET_NAME = SLS_BLOG_PREFIX + "access_key_secret";//access_key_secret

        //------------------------- url-地址----------------------------------------------------
        //apiUrl
        String APP_API_URL_NAME = "app_api_url";

        //隐私协议地址
        String APP_PRIVACY_URL_NAME = "app_privacy_url";

        //用户协议地址
        String APP_USERVE_URL_NAME = "app_userve_url";

        //分享页面地址
        String APP_SHARE_URL_NAME = "app_share_url";

        //调试yapi地址
        String APP_YAPI_URL_NAME = "app_yapi_url";

        //appid
        String APP_ID_NAME = "app_id";
        //app_secret
        String APP_SECRET_NAME = "app_secret";

    }

    /**
     * <pre>
     *     Description:agc debug
     * </pre>
     */
    public @interface Debug{

        /**
         * Sits directly under the debug root with no stable/ or dev/ segment, giving
         * meta_app/agc_debug/app_yapi_url, and neither Stable nor Dev defines a key of its own for
         * it.
         */
        String APP_YAPI_URL = Path.AGC_DEBUG_PREFIX + Path.APP_YAPI_URL_NAME;
        /**
         * Resolves to meta_app/agc_debug/app_id; Release defines APP_ID and APP_SECRET only inside
         * its CN and OS groups.
         */
        String APP_ID=Path.AGC_DEBUG_PREFIX + Path.APP_ID_NAME;

        String APP_SECRET=Path.AGC_DEBUG_PREFIX + Path.APP_SECRET_NAME;

        String TT_SKY_ENGINE_CONFIG = Path.AGC_DEBUG_PREFIX + Path.TT_SKY_ENGINE_CONFIG_NAME;
        //稳定版本
        public @interface Stable{
            /**
             * Equals meta_app/agc_debug/stable/. The URL and rongcloud keys below repeat the
             * literal 'stable/' instead of using this field, so renaming the segment means
             * changing both forms.
             */
            String STABLE_PREFIX = Path.AGC_DEBUG_PREFIX + "stable/";
            String APP_API_URL = Path.AGC_DEBUG_PREFIX + "stable/" + Path.APP_API_URL_NAME;
            String APP_PRIVACY_URL = Path.AGC_DEBUG_PREFIX + "stable/" + Path.APP_PRIVACY_URL_NAME;

            String APP_USERVE_URL = Path.AGC_DEBUG_PREFIX + "stable/" + Path.APP_USERVE_URL_NAME;

            String APP_SHARE_URL = Path.AGC_DEBUG_PREFIX + "stable/" + Path.APP_SHARE_URL_NAME;

            /**
             * 融云appkey
             */
            String RONGCLOUD_APP_KEY = Path.AGC_DEBUG_PREFIX + "stable/" + Path.RONGCLOUD_APP_KEY_NAME;
            /**
             * Trace: STABLE_PREFIX + SLS_BLOG_ENDPOINT_NAME = meta_app/agc_debug/stable/ +
             * aliyun_sls/blog_project/endpoint =
             * meta_app/agc_debug/stable/aliyun_sls/blog_project/endpoint.
             */
            String SLS_BLOG_ENDPOINT_PATH = STABLE_PREFIX + Path.SLS_BLOG_ENDPOINT_NAME;
            String SLS_BLOG_PROJECT_PATH = STABLE_PREFIX + Path.SLS_BLOG_PROJECT_NAME;
            String SLS_BLOG_LOG_STORE_PATH = STABLE_PREFIX + Path.SLS_BLOG_LOG_STORE_NAME;
            String SLS_BLOG_ACCESS_KEY_ID_PATH = STABLE_PREFIX + Path.SLS_BLOG_ACCESS_KEY_ID_NAME;
            String SLS_BLOG_ACCESS_KEY_SECRET_PATH = STABLE_PREFIX + Path.SLS_BLOG_ACCESS_KEY_SECRET_NAME;
            /**
             * SLS plog_project
             */
            String SLS_PLOG_ENDPOINT_PATH = STABLE_PREFIX + Path.SLS_PLOG_ENDPOINT_NAME;
            /**
             * Same pattern using the plog fragments, for example
             * meta_app/agc_debug/stable/aliyun_sls/plog_project/project.
             */
            String SLS_PLOG_PROJECT_PATH = STABLE_PREFIX + Path.SLS_PLOG_PROJECT_NAME;
            String SLS_PLOG_LOG_STORE_PATH = STABLE_PREFIX + Path.SLS_PLOG_LOG_STORE_NAME;
            String SLS_PLOG_ACCESS_KEY_ID_PATH = STABLE_PREFIX + Path.SLS_PLOG_ACCESS_KEY_ID_NAME;
            String SLS_PLOG_ACCESS_KEY_SECRET_PATH = STABLE_PREFIX + Path.SLS_PLOG_ACCESS_KEY_SECRET_NAME;

        }

        //开发版本
        public @interface Dev{

            /**
             * Mirrors Stable field for field, apart from the prefix field's own name, with dev/ in
             * place of stable/. Here too the URL and rongcloud keys repeat the literal 'dev/'
             * rather than using DEV_PREFIX.
             */
            String DEV_PREFIX = Path.AGC_DEBUG_PREFIX + "dev/";
            String APP_API_URL = Path.AGC_DEBUG_PREFIX + "dev/" + Path.APP_API_URL_NAME;
            String APP_PRIVACY_URL = Path.AGC_DEBUG_PREFIX + "dev/" + Path.APP_PRIVACY_URL_NAME;

            String APP_USERVE_URL = Path.AGC_DEBUG_PREFIX + "dev/" + Path.APP_USERVE_URL_NAME;

            String APP_SHARE_URL = Path.AGC_DEBUG_PREFIX + "dev/" + Path.APP_SHARE_URL_NAME;

            /**
             * 融云appkey
             */
            String RONGCLOUD_APP_KEY = Path.AGC_DEBUG_PREFIX + "dev/" + Path.RONGCLOUD_APP_KEY_NAME;

            /**
             * SLS blog_project
             */
            String SLS_BLOG_ENDPOINT_PATH = DEV_PREFIX + Path.SLS_BLOG_ENDPOINT_NAME;
            /**
             * Resolves to meta_app/agc_debug/dev/aliyun_sls/blog_project/project.
             */
            String SLS_BLOG_PROJECT_PATH = DEV_PREFIX + Path.SLS_BLOG_PROJECT_NAME;
            String SLS_BLOG_LOG_STORE_PATH = DEV_PREFIX + Path.SLS_BLOG_LOG_STORE_NAME;
            String SLS_BLOG_ACCESS_KEY_ID_PATH = DEV_PREFIX + Path.SLS_BLOG_ACCESS_KEY_ID_NAME;
            String SLS_BLOG_ACCESS_KEY_SECRET_PATH = DEV_PREFIX + Path.SLS_BLOG_ACCESS_KEY_SECRET_NAME;
            /**
             * SLS plog_project
             */
            String SLS_PLOG_ENDPOINT_PATH = DEV_PREFIX + Path.SLS_PLOG_ENDPOINT_NAME;
            String SLS_PLOG_PROJECT_PATH = DEV_PREFIX + Path.SLS_PLOG_PROJECT_NAME;
            String SLS_PLOG_LOG_STORE_PATH = DEV_PREFIX + Path.SLS_PLOG_LOG_STORE_NAME;
            String SLS_PLOG_ACCESS_KEY_ID_PATH = DEV_PREFIX + Path.SLS_PLOG_ACCESS_KEY_ID_NAME;
            String SLS_PLOG_ACCESS_KEY_SECRET_PATH = DEV_PREFIX + Path.SLS_PLOG_ACCESS_KEY_SECRET_NAME;

        }

    }

    /**
     * <pre>
     *     Description:agc release
     * </pre>
     */
    public @interface Release{

        /**
         * Release's shared keys sit directly under meta_app/agc_release/ with no cn/ or os/
         * segment, for example meta_app/agc_release/rongcloud_app_key. Debug, by contrast, keeps
         * its rongcloud key inside each variant.
         */
        String RONGCLOUD_APP_KEY = Path.AGC_RELEASE_PREFIX + Path.RONGCLOUD_APP_KEY_NAME;

        String TT_SKY_ENGINE_CONFIG = Path.AGC_RELEASE_PREFIX + Path.TT_SKY_ENGINE_CONFIG_NAME;

        /**
         * Release keys for the os variant; every key in this group starts with
         * meta_app/agc_release/os/.
         */
        public @interface OS{

            /**
             * These four fields refer to OS_PREFIX, which is declared further down, through its
             * qualified name, and Java accepts that form of forward reference. They still get the
             * full value because OS_PREFIX and every other operand are compile-time constants that
             * the compiler folds. If OS_PREFIX stopped being a constant expression, these fields
             * would be set while it is still null and would start with the text null.
             */
            String SLS_PLOG_PROJECT_PATH = ConstantsAgcPath.Release.OS.OS_PREFIX+Path.SLS_PLOG_PROJECT_NAME;
            String SLS_PLOG_LOG_STORE_PATH = ConstantsAgcPath.Release.OS.OS_PREFIX+Path.SLS_PLOG_LOG_STORE_NAME;
            String SLS_PLOG_ACCESS_KEY_ID_PATH = ConstantsAgcPath.Release.OS.OS_PREFIX+Path.SLS_PLOG_ACCESS_KEY_ID_NAME;
            String SLS_PLOG_ACCESS_KEY_SECRET_PATH = ConstantsAgcPath.Release.OS.OS_PREFIX+Path.SLS_PLOG_ACCESS_KEY_SECRET_NAME;

            /**
             * Equals meta_app/agc_release/os/; the fields after it rebuild this string from Path
             * parts instead of referring to it.
             */
            String OS_PREFIX = Path.AGC_RELEASE_PREFIX+Path.OS_PREFIX_NAME;

            String APP_API_URL = Path.AGC_RELEASE_PREFIX+Path.OS_PREFIX_NAME + Path.APP_API_URL_NAME;

            String APP_PRIVACY_URL = Path.AGC_RELEASE_PREFIX+Path.OS_PREFIX_NAME + Path.APP_PRIVACY_URL_NAME;

            String APP_USERVE_URL = Path.AGC_RELEASE_PREFIX+Path.OS_PREFIX_NAME + Path.APP_USERVE_URL_NAME;

            String APP_SHARE_URL = Path.AGC_RELEASE_PREFIX+Path.OS_PREFIX_NAME + Path.APP_SHARE_URL_NAME;

            String APP_ID = Path.AGC_RELEASE_PREFIX+Path.OS_PREFIX_NAME + Path.APP_ID_NAME;

            String APP_SECRET = Path.AGC_RELEASE_PREFIX+Path.OS_PREFIX_NAME + Path.APP_SECRET_NAME;

            /**
             * SLS blog_project
             */
            String SLS_BLOG_ENDPOINT_PATH = Path.AGC_RELEASE_PREFIX + Path.OS_PREFIX_NAME + Path.SLS_BLOG_ENDPOINT_NAME;
            /**
             * Resolves to meta_app/agc_release/os/aliyun_sls/blog_project/project.
             */
            String SLS_BLOG_PROJECT_PATH = Path.AGC_RELEASE_PREFIX + Path.OS_PREFIX_NAME + Path.SLS_BLOG_PROJECT_NAME;
            String SLS_BLOG_LOG_STORE_PATH = Path.AGC_RELEASE_PREFIX + Path.OS_PREFIX_NAME + Path.SLS_BLOG_LOG_STORE_NAME;
            String SLS_BLOG_ACCESS_KEY_ID_PATH = Path.AGC_RELEASE_PREFIX + Path.OS_PREFIX_NAME + Path.SLS_BLOG_ACCESS_KEY_ID_NAME;
            String SLS_BLOG_ACCESS_KEY_SECRET_PATH = Path.AGC_RELEASE_PREFIX + Path.OS_PREFIX_NAME + Path.SLS_BLOG_ACCESS_KEY_SECRET_NAME;
            /**
             * SLS plog_project
             */
            String SLS_PLOG_ENDPOINT_PATH = Path.AGC_RELEASE_PREFIX + Path.OS_PREFIX_NAME + Path.SLS_PLOG_ENDPOINT_NAME;
        }

        /**
         * Release keys for the cn variant. CN_PREFIX is meta_app/agc_release/cn/, written with a
         * literal 'cn/' that has the same value as Path.CN_PREFIX_NAME.
         */
        public @interface CN{

            String CN_PREFIX = Path.AGC_RELEASE_PREFIX + "cn/";
            String APP_API_URL = Path.AGC_RELEASE_PREFIX + "cn/" + Path.APP_API_URL_NAME;

            String APP_PRIVACY_URL = Path.AGC_RELEASE_PREFIX + "cn/" + Path.APP_PRIVACY_URL_NAME;

            String APP_USERVE_URL = Path.AGC_RELEASE_PREFIX + "cn/" + Path.APP_USERVE_URL_NAME;

            String APP_SHARE_URL = Path.AGC_RELEASE_PREFIX + "cn/" + Path.APP_SHARE_URL_NAME;

            String APP_ID = Path.AGC_RELEASE_PREFIX + "cn/" + Path.APP_ID_NAME;

            String APP_SECRET = Path.AGC_RELEASE_PREFIX + "cn/" + Path.APP_SECRET_NAME;
            /**
             * SLS blog_project
             */
            String SLS_BLOG_ENDPOINT_PATH = CN_PREFIX + Path.SLS_BLOG_ENDPOINT_NAME;
            /**
             * Resolves to meta_app/agc_release/cn/aliyun_sls/blog_project/project.
             */
            String SLS_BLOG_PROJECT_PATH = CN_PREFIX + Path.SLS_BLOG_PROJECT_NAME;
            String SLS_BLOG_LOG_STORE_PATH = CN_PREFIX + Path.SLS_BLOG_LOG_STORE_NAME;
            String SLS_BLOG_ACCESS_KEY_ID_PATH = CN_PREFIX + Path.SLS_BLOG_ACCESS_KEY_ID_NAME;
            String SLS_BLOG_ACCESS_KEY_SECRET_PATH = CN_PREFIX + Path.SLS_BLOG_ACCESS_KEY_SECRET_NAME;
            /**
             * SLS plog_project
             */
            String SLS_PLOG_ENDPOINT_PATH = CN_PREFIX + Path.SLS_PLOG_ENDPOINT_NAME;
            /**
             * Resolves to meta_app/agc_release/cn/aliyun_sls/plog_project/project.
             */
            String SLS_PLOG_PROJECT_PATH = CN_PREFIX + Path.SLS_PLOG_PROJECT_NAME;
            String SLS_PLOG_LOG_STORE_PATH = CN_PREFIX + Path.SLS_PLOG_LOG_STORE_NAME;
            String SLS_PLOG_ACCESS_KEY_ID_PATH = CN_PREFIX + Path.SLS_PLOG_ACCESS_KEY_ID_NAME;
            String SLS_PLOG_ACCESS_KEY_SECRET_PATH = CN_PREFIX + Path.SLS_PLOG_ACCESS_KEY_SECRET_NAME;
        }

    }

    /**
     * <pre>
     *     Description:agc sdk by source
     * </pre>
     */
    public @interface SdkConfig{
        /**
         * SdkConfig keys have no debug or release root and start at sdk_config/cn/ or
         * sdk_config/os/; for example MI_APP_ID is sdk_config/cn/push_config/mi_app_id. The leaf
         * paths are literals that match the Path push and umeng names but are not built from them.
         */
        public @interface CN{

            /**
             * 友盟 DevKey
             */
            String UMENG_DEV_KEY = Path.SDK_CONFIG_CN_PREFIX + "umeng/dev_umeng_key";

            /**
             * 推送 mi_app_id
             */
            String MI_APP_ID = Path.SDK_CONFIG_CN_PREFIX + "push_config/mi_app_id";

            /**
             * 推送 mi_app_key
             */
            String MI_APP_KEY = Path.SDK_CONFIG_CN_PREFIX + "push_config/mi_app_key";

            /**
             * 推送 mz_app_id
             */
            String MZ_APP_ID = Path.SDK_CONFIG_CN_PREFIX + "push_config/mz_app_id";

            /**
             * 推送 mz_app_key
             */
            String MZ_APP_KEY = Path.SDK_CONFIG_CN_PREFIX + "push_config/mz_app_key";

            /**
             * 推送 oppo_app_key
             */
            String OPPO_APP_KEY = Path.SDK_CONFIG_CN_PREFIX + "push_config/oppo_app_key";

            /**
             * 推送 oppo_app_secret
             */
            String OPPO_APP_SECRET = Path.SDK_CONFIG_CN_PREFIX + "push_config/oppo_app_secret";


        }

        /**
         * Each key is sdk_config/os/ followed by a provider folder and a field, for example
         * GOOGLE_CLIENT_ID is sdk_config/os/google/client_id. The only key this group shares with
         * SdkConfig.CN is the umeng dev key.
         */
        public @interface OS{

            /**
             * app谷歌登录clientid
             */
            String GOOGLE_CLIENT_ID = Path.SDK_CONFIG_OS_PREFIX + "google/client_id";

            /**
             * line渠道id
             */
            String LINE_CHANNEL_ID = Path.SDK_CONFIG_OS_PREFIX + "line/channel_id";

            /**
             * kakao appkey
             */
            String KAKAO_APP_KEY = Path.SDK_CONFIG_OS_PREFIX + "kakao/app_key";

            /**
             * tiktok相关
             */
            String TIKTOK_CLIENT_KEY = Path.SDK_CONFIG_OS_PREFIX + "tiktok/client_key";
            String TIKTOK_CLIENT_SECRET = Path.SDK_CONFIG_OS_PREFIX + "tiktok/client_secret";

            /**
             * appsflyer 应用dev key
             */
            String APPSFLYER_APP_DEV_KEY = Path.SDK_CONFIG_OS_PREFIX + "appsflyer/app_dev_key";

            /**
             * umeng appkey
             */
            String UMENG_DEV_KEY = Path.SDK_CONFIG_OS_PREFIX + "umeng/dev_umeng_key";
            /**
             * Shares the umeng/ folder with UMENG_DEV_KEY, and the kochava keys below use the same
             * dev and official split.
             */
            String UMENG_OFFICIAL_KEY = Path.SDK_CONFIG_OS_PREFIX + "umeng/official_umeng_key";

            /**
             * kochava guid
             */
            String KOCHAVA_DEV_APP_GUID = Path.SDK_CONFIG_OS_PREFIX + "kochava/dev_app_guid";
            String KOCHAVA_OFFICIAL_APP_GUID = Path.SDK_CONFIG_OS_PREFIX + "kochava/official_app_guid";

            /**
             * Resolves to sdk_config/os/cloudladder/mkt_region, and PKG_ID sits in the same
             * cloudladder folder.
             */
            String CLOUDLADDER_MKT_REGION = Path.SDK_CONFIG_OS_PREFIX + "cloudladder/mkt_region";

            String CLOUDLADDER_PKG_ID = Path.SDK_CONFIG_OS_PREFIX + "cloudladder/pkg_id";

            String ADJUST_APP_TOKEN = Path.SDK_CONFIG_OS_PREFIX + "adjust/app_token";

        }

    }



}
