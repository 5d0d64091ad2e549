/*
 * Resolves the logging service settings (log store, access key id, access key secret, endpoint and
 * project) from SecurityConfigUtil by building a config path from two inputs. Each getter reads
 * BuildInitConfig.getEnvSelect() at call time and picks agc_debug/dev for 1, agc_debug/stable for
 * 2 and agc_release/os for any other value. It then picks blog_project for type 1 or plog_project
 * for type 2. The five getters share this decision tree and differ only in the last path segment,
 * so settings for one client must all come from calls with the same type. An environment change
 * between those calls would mix paths from two branches.
 */
package com.meta.common.constants;

import com.meta.cloudladder.star.TraceType;
import com.meta.common.utils.privacy.SecurityConfigUtil;

/**
 * 阿里云 证书配置
 */
public class AliYunConfig {

    /**
     * Returns the log store name. Example: env 2 with type 1 reads the stable blog_project
     * log_store path.
     */
    public static String getLogStore(@TraceType int type) {

        // Read on every call rather than cached, so a later BuildInitConfig.setEnv takes effect on
        // the next lookup.
        int envValue = BuildInitConfig.getEnvSelect();
        if (1 == envValue) {
            if (type == 1) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/dev/aliyun_sls/blog_project/log_store");
            } else if (type == 2) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/dev/aliyun_sls/plog_project/log_store");
            }
        } else if (2 == envValue) {
            if (type == 1) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/stable/aliyun_sls/blog_project/log_store");
            } else if (type == 2) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/stable/aliyun_sls/plog_project/log_store");
            }
        } else {
            // Covers every env value other than 1 and 2, including 3, which
            // BuildInitConfig.isTestEnv reports as the test environment, so env 3 gets the release
            // os keys.
            if (type == 1) {
                return SecurityConfigUtil.getConfig("meta_app/agc_release/os/aliyun_sls/blog_project/log_store");
            } else if (type == 2) {
                return SecurityConfigUtil.getConfig("meta_app/agc_release/os/aliyun_sls/plog_project/log_store");
            }
        }

        // Reached only when type is neither 1 nor 2; the caller gets an empty string rather than
        // null, so an emptiness check is what detects it.
        return "";
    }

    /**
     * Same environment and type selection as getLogStore, ending in access_key_id.
     */
    public static String getAccessKeyId(@TraceType int type) {

        int envValue = BuildInitConfig.getEnvSelect();
        if (1 == envValue) {
            if (type == 1) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/dev/aliyun_sls/blog_project/access_key_id");
            } else if (type == 2) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/dev/aliyun_sls/plog_project/access_key_id");
            }
        } else if (2 == envValue) {
            if (type == 1) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/stable/aliyun_sls/blog_project/access_key_id");
            } else if (type == 2) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/stable/aliyun_sls/plog_project/access_key_id");
            }
        } else {
            if (type == 1) {
                return SecurityConfigUtil.getConfig("meta_app/agc_release/os/aliyun_sls/blog_project/access_key_id");
            } else if (type == 2) {
                return SecurityConfigUtil.getConfig("meta_app/agc_release/os/aliyun_sls/plog_project/access_key_id");
            }
        }

        return "";
    }

    /**
     * Same selection, ending in access_key_secret; the value is fetched from SecurityConfigUtil at
     * runtime rather than held in this class.
     */
    public static String getAccessKeySecret(@TraceType int type) {

        int envValue = BuildInitConfig.getEnvSelect();
        if (1 == envValue) {
            if (type == 1) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/dev/aliyun_sls/blog_project/access_key_secret");
            } else if (type == 2) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/dev/aliyun_sls/plog_project/access_key_secret");
            }
        } else if (2 == envValue) {
            if (type == 1) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/stable/aliyun_sls/blog_project/access_key_secret");
            } else if (type == 2) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/stable/aliyun_sls/plog_project/access_key_secret");
            }
        } else {
            if (type == 1) {
                return SecurityConfigUtil.getConfig("meta_app/agc_release/os/aliyun_sls/blog_project/access_key_secret");
            } else if (type == 2) {
                return SecurityConfigUtil.getConfig("meta_app/agc_release/os/aliyun_sls/plog_project/access_key_secret");
            }
        }

        return "";
    }

    /**
     * Same selection, ending in endpoint. Example: env 1 with type 2 reads the dev plog_project
     * endpoint path.
     */
    public static String getEndpoint(@TraceType int type) {

        int envValue = BuildInitConfig.getEnvSelect();
        if (1 == envValue) {
            if (type == 1) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/dev/aliyun_sls/blog_project/endpoint");
            } else if (type == 2) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/dev/aliyun_sls/plog_project/endpoint");
            }
        } else if (2 == envValue) {
            if (type == 1) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/stable/aliyun_sls/blog_project/endpoint");
            } else if (type == 2) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/stable/aliyun_sls/plog_project/endpoint");
            }
        } else {
            if (type == 1) {
                return SecurityConfigUtil.getConfig("meta_app/agc_release/os/aliyun_sls/blog_project/endpoint");
            } else if (type == 2) {
                return SecurityConfigUtil.getConfig("meta_app/agc_release/os/aliyun_sls/plog_project/endpoint");
            }
        }

        return "";
    }

    /**
     * Same selection, ending in project; like the other getters it returns an empty string for an
     * unmatched type.
     */
    public static String getProject(@TraceType int type) {

        int envValue = BuildInitConfig.getEnvSelect();
        if (1 == envValue) {
            if (type == 1) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/dev/aliyun_sls/blog_project/project");
            } else if (type == 2) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/dev/aliyun_sls/plog_project/project");
            }
        } else if (2 == envValue) {
            if (type == 1) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/stable/aliyun_sls/blog_project/project");
            } else if (type == 2) {
                return SecurityConfigUtil.getConfig("meta_app/agc_debug/stable/aliyun_sls/plog_project/project");
            }
        } else {
            if (type == 1) {
                return SecurityConfigUtil.getConfig("meta_app/agc_release/os/aliyun_sls/blog_project/project");
            } else if (type == 2) {
                return SecurityConfigUtil.getConfig("meta_app/agc_release/os/aliyun_sls/plog_project/project");
            }
        }

        return "";
    }
}
