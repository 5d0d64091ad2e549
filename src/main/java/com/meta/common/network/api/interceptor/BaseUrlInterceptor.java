/*
 * OkHttp interceptor that redirects requests to an override base URL. When AppSetupConfigManager
 * supplies a non-empty base that differs from ApiHosts.getApiBaseUrl(), every occurrence of the
 * ApiHosts base text in the request URL is replaced with it. For example, base A/ with override B/
 * turns A/user into B/user. Otherwise the request is passed on with its URL unchanged.
 */
package com.meta.common.network.api.interceptor;

import com.meta.common.manager.AppSetupConfigManager;
import com.meta.common.network.api.ApiHosts;
import com.meta.core.utils.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能简述：处理请求域名
 **/
public class BaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        String newUrlStr = AppSetupConfigManager.getInstance().getApiBaseUrl();
        String originUrlStr = ApiHosts.getApiBaseUrl();
        if (StringUtils.isNotEmpty(newUrlStr) && !originUrlStr.equals(newUrlStr)) {
            String newPathUrl = request.url().toString().replace(originUrlStr, newUrlStr);
            newBuilder.url(newPathUrl);
        }

        return chain.proceed(newBuilder.build());
    }
}
