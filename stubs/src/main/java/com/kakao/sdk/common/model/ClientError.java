// Stand-in for the Kakao SDK v2 (served only by Kakao's own repository): error raised on the device side.
package com.kakao.sdk.common.model;

public class ClientError extends RuntimeException {
    private final ClientErrorCause reason;

    public ClientError(ClientErrorCause reason, String msg) {
        super(msg);
        this.reason = reason;
    }

    public ClientErrorCause getReason() { return reason; }
}
