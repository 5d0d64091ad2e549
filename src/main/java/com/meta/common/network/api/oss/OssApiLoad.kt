/*
 * Supplies temporary upload credentials by delegating to a Retrofit service held in one lazily
 * created shared instance; callers get it through getInstance and call either suspend method from
 * a coroutine.
 */
package com.meta.common.network.api.oss

import com.meta.common.entity.ResCredentialsEntity
import com.meta.common.network.api.RetrofitApiManager

class OssApiLoad {
    private var services = RetrofitApiManager.getInstance().createService(OssApiServices::class.java)

    suspend fun fetchCredentials(fileType: String): ResCredentialsEntity? {
        // The platform query value is fixed to "1" for this call.
        return services.getCredentials("1", fileType)
    }

    suspend fun fetchCredentialsBySign(fileType: String): ResCredentialsEntity? {
        return services.getCredentialsBySign(fileType)
    }

    companion object {
        // 单例
        @Volatile
        private var instance: OssApiLoad? = null
        fun getInstance(): OssApiLoad {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            return instance ?: synchronized(this) {
                instance ?: OssApiLoad().also { instance = it }
            }
        }
    }
}
