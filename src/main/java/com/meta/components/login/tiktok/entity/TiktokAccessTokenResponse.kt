package com.meta.components.login.tiktok.entity

import com.google.gson.annotations.SerializedName

/** Reply of TikTok's OAuth token endpoint (v2 /oauth/token/). */
data class TiktokAccessTokenResponse(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("open_id") val openId: String? = null,
    @SerializedName("scope") val scope: String? = null,
    @SerializedName("expires_in") val expiresIn: Long = 0,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("error_description") val errorDescription: String? = null
)
