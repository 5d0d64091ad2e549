/*
 * Declares two GET endpoints that return a credentials entity: one sends platform and file type as
 * query parameters, the other only file type. Retrofit builds the implementation, and the suspend
 * functions let callers await the parsed response.
 */
package com.meta.common.network.api.oss

import com.meta.common.entity.ResCredentialsEntity
import retrofit2.http.GET
import retrofit2.http.Query

interface OssApiServices {

    companion object {
        /**
         * The paths are relative, so Retrofit resolves them against the base URL of the instance
         * that creates this service.
         */
        const val GET_CREDENTIALS = "v1/common/credentials" //获取临时身份凭证

        // 客户端直传服务访问token
        const val GET_CREDENTIALS_TOKEN = "v1/common/credentialsBySign" //获取临时身份凭证

    }

    //region------------------------------------------ oss授权获取 -----------------------------------------------------------

    /**
     *  获取临时身份凭证
     */
    @GET(GET_CREDENTIALS)
    suspend fun getCredentials(
        @Query("platform") platform: String?, @Query("fileType") fileType: String?
    ): ResCredentialsEntity

    /**
     *  客户端直传服务访问token
     */
    @GET(GET_CREDENTIALS_TOKEN)
    suspend fun getCredentialsBySign(@Query("fileType") fileType: String?): ResCredentialsEntity

    //endregion ---------------------------------------------------------------------------------------
}
