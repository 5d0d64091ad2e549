/*
 * Reads page behaviour flags from a URL. The static parse starts from full sharing and no login,
 * then overrides them from the urlcmd query parameter. That parameter holds pipe-separated
 * key:value pairs. For example, urlcmd=share:1|login:1 gives SHARE_SIMPLE and LOGIN_REQUIRED.
 * Non-web URLs switch sharing off.
 */
package com.meta.common.widget.webview;

import com.meta.core.utils.ArrayUtils;
import com.meta.core.utils.StringUtils;
import com.meta.core.utils.UrlUtils;

import java.util.Map;

/**
 * URL跳转参数
 */
public class UrlCommandInfo {

    public static final int SHARE_NONE = 0; //无需分享功能
    public static final int SHARE_SIMPLE = 1;
    public static final int SHARE_FULL = 2; //全部分享功能

    public static final int LOGIN_NOT_REQUIRED = 0;
    public static final int LOGIN_REQUIRED = 1;

    public int shareMode;
    public int loginMode;

    private UrlCommandInfo() {
        shareMode = SHARE_FULL;
        loginMode = LOGIN_NOT_REQUIRED;
    }

    /**
     * An empty URL, a missing urlcmd or an empty command keeps the defaults. Later pairs override
     * earlier ones, so share:0|share:2 ends as SHARE_FULL.
     */
    public static UrlCommandInfo parse(String url) {
        UrlCommandInfo info = new UrlCommandInfo();
        if (StringUtils.isEmpty(url)) {
            return info;
        }

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            info.shareMode = SHARE_NONE;
            info.loginMode = LOGIN_NOT_REQUIRED;
            return info;
        }

        Map<?, ?> params = UrlUtils.parseUrlParams(url);

        // Assumes the parsed parameter values are Strings.
        String command = (String) params.get("urlcmd");
        if (!StringUtils.isNotEmpty(command)) {
            return info;
        }

        // The pipe is escaped because split takes a regex.
        String[] attrs = command.split("\\|");
        if(!ArrayUtils.isNotEmpty(attrs)) {
            return info;
        }

        for (String attr : attrs) {
            String[] keyValue = attr.split(":");
            // Pairs without exactly one colon are skipped, for example share or share:1:x. Unknown
            // keys and values fall through the switches unchanged.
            if(ArrayUtils.getLength(keyValue) != 2) {
                continue;
            }
            if (keyValue[0].equals("share")) {
                switch (keyValue[1]) {
                    case "0":
                        info.shareMode = SHARE_NONE;
                        break;
                    case "1":
                        info.shareMode = SHARE_SIMPLE;
                        break;
                    case "2":
                        info.shareMode = SHARE_FULL;
                        break;
                }
            } else if(keyValue[0].equals("login")) {
                switch (keyValue[1]) {
                    case "0":
                        info.loginMode = LOGIN_NOT_REQUIRED;
                        break;
                    case "1":
                        info.loginMode = LOGIN_REQUIRED;
                        break;
                }
            }
        }

        return info;
    }
}
