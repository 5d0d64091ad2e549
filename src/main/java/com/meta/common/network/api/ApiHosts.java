/*
 * Chooses environment-specific server URLs by reading one config key on each call. Each getter
 * checks BuildInitConfig.getEnvSelect(): 1 selects the dev debug key, 2 the stable debug key, and
 * any other value the release key. The H5, feedback, profile, detail and zone URLs are the share
 * URL plus a fixed path, so they follow its environment choice; nothing is cached.
 */
package com.meta.common.network.api;

import com.meta.common.constants.BuildInitConfig;
import com.meta.common.utils.privacy.SecurityConfigUtil;

public class ApiHosts {
    public static final boolean ENABLED = false;

    public static String getApiBaseUrl() {
        return resolveApiUrl();
    }

    /** The app API base; GlobalApiRequest and HttpStateInterceptor use this name. */
    public static String getAppApiUrl() {
        return getApiBaseUrl();
    }

    /**
     * Same three-way mapping as the other getters, written as a nested conditional: env 1 is dev,
     * env 2 is stable, anything else is release.
     */
    public static String resolveApiUrl() {
        int env = BuildInitConfig.getEnvSelect();
        // Runs on every call, so each request passing through BaseUrlInterceptor prints a line,
        // since that interceptor calls getApiBaseUrl.
        System.out.println("env-----" + env);
        if (env == 1 || env == 2) {
            return env == 1
                    ? SecurityConfigUtil.getConfig("meta_app/agc_debug/dev/app_api_url")
                    : SecurityConfigUtil.getConfig("meta_app/agc_debug/stable/app_api_url");
        }
        return SecurityConfigUtil.getConfig("meta_app/agc_release/os/app_api_url");
    }

    public static String getPrivacyUrl() {
        int env = BuildInitConfig.getEnvSelect();
        System.out.println("env-----" + env);
        if (env == 1) {
            return SecurityConfigUtil.getConfig("meta_app/agc_debug/dev/app_privacy_url");
        } else if (env == 2) {
            return SecurityConfigUtil.getConfig("meta_app/agc_debug/stable/app_privacy_url");
        } else {
            return SecurityConfigUtil.getConfig("meta_app/agc_release/os/app_privacy_url");
        }
    }

    public static String getUserServeUrl() {
        int env = BuildInitConfig.getEnvSelect();
        System.out.println("env-----" + env);
        if (env == 1) {
            return SecurityConfigUtil.getConfig("meta_app/agc_debug/dev/app_userve_url");
        } else if (env == 2) {
            return SecurityConfigUtil.getConfig("meta_app/agc_debug/stable/app_userve_url");
        } else {
            return SecurityConfigUtil.getConfig("meta_app/agc_release/os/app_userve_url");
        }
    }


    public static String getH5Url() {
        // Plain concatenation with no separator inserted: when the share URL ends in a slash, this
        // yields that URL followed by h/.
        return getShareUrl() + "h/";
    }

    public static String getFeedbackUrl() {
        return getShareUrl() + "feedback";
    }

    public static String getUserProfileUrl() {
        return getShareUrl() + "user-profile/";
    }

    public static String getDetailUrl() {
        return getShareUrl() + "d/";
    }

    /**
     * Base for five derived page URLs; changing its key changes all of them.
     */
    public static String getShareUrl() {
        int env = BuildInitConfig.getEnvSelect();
        System.out.println("env-----" + env);
        if (env == 1) {
            return SecurityConfigUtil.getConfig("meta_app/agc_debug/dev/app_share_url");
        } else if (env == 2) {
            return SecurityConfigUtil.getConfig("meta_app/agc_debug/stable/app_share_url");
        } else {
            return SecurityConfigUtil.getConfig("meta_app/agc_release/os/app_share_url");
        }
    }

    public static String getZoneUrl() {
        return getShareUrl() + "z/";
    }
}
