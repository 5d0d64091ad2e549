/*
 * An OkHttp interceptor that rebuilds each outgoing request with a fixed set of user, device, app
 * and tracking headers, then sends it on down the chain. Each value is read from shared singletons
 * and device helpers at the moment the request passes through, so headers reflect the session and
 * device state current at send time.
 */
package com.meta.common.network.api.interceptor

import android.os.Build
import com.meta.cloudladder.BehaviorManager
import com.meta.cloudladder.common.utils.CommonUtil
import com.meta.cloudladder.common.utils.device.DidHelper
import com.meta.cloudladder.utils.DeviceUtil
import com.meta.common.R
import com.meta.common.context.AppContext
import com.meta.common.manager.AppSetupConfigManager
import com.meta.common.manager.user.UserManager
import com.meta.common.trace.TraceEventManager
import com.meta.common.utils.AppMemoryInfoUtil
import com.meta.common.utils.getStringById
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class HttpHeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()

        // addHeader appends rather than replaces, so a request that already carries one of these
        // names will send both values. Each value must be a non-null String because OkHttp's
        // addHeader rejects null. uid and token are looked up with the request URL, so they can
        // differ per host. channelId, packageId and pf are constant literals, and versionCode is
        // the number turned into text.
        val commonRequest = request.newBuilder()
            .addHeader("uid", UserManager.getInstance().getUid2(url).toString())
            .addHeader("token", UserManager.getInstance().getToken2(url))
            .addHeader("deviceId", DidHelper.getDeviceId(AppContext.app))
            .addHeader("version", AppSetupConfigManager.getInstance().versionName)
            .addHeader("versionCode", AppContext.appVersionCode.toString() + "")
            .addHeader("channelId", "10000")
            .addHeader("packageId", "1")
            .addHeader("language", getStringById(R.string.meta_lan))
            .addHeader("pf", "1")
            .addHeader("pkgId", TraceEventManager.getInstance().pkgId)
            .addHeader("mktRegion", TraceEventManager.getInstance().mktRegion)
            .addHeader("nlid", BehaviorManager.getInstance().nlid)
            .addHeader("aid", DeviceUtil.getAndroidId())
            .addHeader("apil", Build.VERSION.SDK_INT.toString())
            .addHeader("imei", CommonUtil.getImei())
            .addHeader("uuid", DeviceUtil.getUuid())
            .addHeader("idfa", DeviceUtil.getIdfa())
            .addHeader("os", CommonUtil.getRunMode().toString())
            .addHeader("model", CommonUtil.getModel())
            .addHeader("memorySize", AppMemoryInfoUtil.getTotalMemoryGb(AppContext.app).toString())
            .addHeader("adjustId", TraceEventManager.getInstance().traceId)
            .build()

        // Only the rebuilt copy goes on down the chain; the original request object is left
        // unmodified.
        return chain.proceed(commonRequest)
    }

}
