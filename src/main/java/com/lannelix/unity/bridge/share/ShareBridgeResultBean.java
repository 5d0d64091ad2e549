/*
 * Bridge result with an added share type. ShareModuleDelegate treats the default 0 as absent and
 * returns without dispatching.
 */
package com.lannelix.unity.bridge.share;

import com.lannelix.unity.bridge.BridgeResultBean;

public class ShareBridgeResultBean extends BridgeResultBean {

    private int shareType;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }


}
