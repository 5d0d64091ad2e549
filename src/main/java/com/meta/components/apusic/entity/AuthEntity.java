/*
 * Mutable holder for the access token that each platform's login success callback passes on to
 * onLoginSuccess.
 */
package com.meta.components.apusic.entity;

/**
 * 授权实体
 */

public class AuthEntity {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
