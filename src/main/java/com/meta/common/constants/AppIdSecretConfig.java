/*
 * Returns the app id and app secret from SecurityConfigUtil, sharing one agc_debug path for env
 * values 1 and 2 and using agc_release/os for every other value.
 */
package com.meta.common.constants;

import com.meta.common.utils.privacy.SecurityConfigUtil;

public class AppIdSecretConfig {

    public static String getAppId() {
        int envValue = BuildInitConfig.getEnvSelect();
        // Env 3, the test environment, falls to the release branch here.
        if (2 == envValue || 1 == envValue) {
            return SecurityConfigUtil.getConfig("meta_app/agc_debug/app_id");
        } else {
            return SecurityConfigUtil.getConfig("meta_app/agc_release/os/app_id");
        }
    }

    public static String getAppSecret() {
        int envValue = BuildInitConfig.getEnvSelect();
        if (2 == envValue || 1 == envValue) {
            return SecurityConfigUtil.getConfig("meta_app/agc_debug/app_secret");
        } else {
            return SecurityConfigUtil.getConfig("meta_app/agc_release/os/app_secret");
        }
    }
}
