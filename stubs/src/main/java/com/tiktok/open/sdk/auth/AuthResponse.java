// Stand-in for the TikTok Open SDK (served only by TikTok's own repository): the authorization result read from the redirect.
package com.tiktok.open.sdk.auth;

public class AuthResponse {
    private final String authCode, grantedPermissions, authError, authErrorDescription, errorMsg;
    private final int errorCode;

    AuthResponse(String authCode, String grantedPermissions, int errorCode, String errorMsg, String authError, String authErrorDescription) {
        this.authCode = authCode;
        this.grantedPermissions = grantedPermissions;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.authError = authError;
        this.authErrorDescription = authErrorDescription;
    }

    public String getAuthCode() { return authCode; }

    public String getGrantedPermissions() { return grantedPermissions; }

    public String getAuthError() { return authError; }

    public String getAuthErrorDescription() { return authErrorDescription; }

    public String getErrorMsg() { return errorMsg; }

    public int getErrorCode() { return errorCode; }
}
