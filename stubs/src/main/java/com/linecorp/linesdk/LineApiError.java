// Stand-in for the LINE SDK (served only by LINE's own repository): error data of a call.
package com.linecorp.linesdk;

public class LineApiError {
    private final int httpResponseCode;
    private final String message;

    public LineApiError(int httpResponseCode, String message) {
        this.httpResponseCode = httpResponseCode;
        this.message = message;
    }

    public int getHttpResponseCode() { return httpResponseCode; }

    public String getMessage() { return message; }
}
