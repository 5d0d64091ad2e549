/*
 * Callback for invite-room share requests forwarded from Unity; ShareType's INVITE_ROOM is the
 * value the delegate's switch routes.
 */
package com.lannelix.unity.bridge.share;

import com.alibaba.fastjson.JSONObject;

public interface NativeShareProxyListener {

    /**
     * 分享邀请房间
     */
    void onDoShateInviteRoom(@ShareType int shareType, JSONObject json);


    public @interface ShareType {
        /**
         * 邀请房间
         */
        int INVITE_ROOM = 1;

    }


}
