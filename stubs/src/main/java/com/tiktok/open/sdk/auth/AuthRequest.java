// Stand-in for the TikTok Open SDK (served only by TikTok's own repository): an authorization request.
package com.tiktok.open.sdk.auth;

public class AuthRequest {
    final String clientKey, scope, redirectUri, codeVerifier, state, language;

    public AuthRequest(String clientKey, String scope, String redirectUri, String codeVerifier, boolean isWebAuth, String state, String language) {
        this.clientKey = clientKey;
        this.scope = scope;
        this.redirectUri = redirectUri;
        this.codeVerifier = codeVerifier;
        this.state = state;
        this.language = language;
    }
}
