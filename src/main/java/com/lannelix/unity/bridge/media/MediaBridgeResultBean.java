/*
 * Adds a media type to the bridge result, so storage results can be told apart as audio (1) or
 * video (2).
 */
package com.lannelix.unity.bridge.media;

import com.lannelix.unity.bridge.BridgeResultBean;

public class MediaBridgeResultBean extends BridgeResultBean {
    private int mediaType;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
