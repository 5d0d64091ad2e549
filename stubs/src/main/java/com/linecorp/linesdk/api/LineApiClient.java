// Stand-in for the LINE SDK (served only by LINE's own repository): the API client (only logout is called).
package com.linecorp.linesdk.api;

import com.linecorp.linesdk.LineApiResponseCode;

public class LineApiClient {
    final String channelId;

    LineApiClient(String channelId) { this.channelId = channelId; }

    /** Ends the session signed in for this channel. */
    public LineApiResponseCode logout() {
        return com.linecorp.linesdk.auth.LineLoginApi.signOut(channelId) ? LineApiResponseCode.SUCCESS : LineApiResponseCode.INTERNAL_ERROR;
    }
}
