/*
 * Holds the single token string from the refresh reply. It stays null until a deserializer or
 * setToken sets it.
 */
package com.meta.common.entity.invite;

/** Answer of v1/user/refreshToken: the new token. */
public class TokenEntity {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
