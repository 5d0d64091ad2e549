// Stand-in for the Kakao SDK v2 (served only by Kakao's own repository): error answered by the Kakao auth server.
package com.kakao.sdk.common.model;

public class AuthError extends RuntimeException {
    public AuthError(String msg) { super(msg); }
}
