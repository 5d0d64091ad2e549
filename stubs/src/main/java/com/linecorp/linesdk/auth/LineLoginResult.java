// Stand-in for the LINE SDK (served only by LINE's own repository): outcome of a login.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

/**
 * Holds a login's response code, credential and error data as passed in; a credential wraps its
 * token string in an access token.
 */
public class LineLoginResult {
    private final LineApiResponseCode responseCode;
    private final LineCredential credential;
    private final LineApiError errorData;

    LineLoginResult(LineApiResponseCode responseCode, LineCredential credential, LineApiError errorData) {
        this.responseCode = responseCode;
        this.credential = credential;
        this.errorData = errorData;
    }

    public LineApiResponseCode getResponseCode() { return responseCode; }

    public LineCredential getLineCredential() { return credential; }

    public LineApiError getErrorData() { return errorData; }

    public static class LineCredential {
        private final LineAccessToken accessToken;

        LineCredential(String token) { accessToken = new LineAccessToken(token); }

        public LineAccessToken getAccessToken() { return accessToken; }
    }

    public static class LineAccessToken {
        private final String tokenString;

        LineAccessToken(String tokenString) { this.tokenString = tokenString; }

        public String getTokenString() { return tokenString; }
    }
}
