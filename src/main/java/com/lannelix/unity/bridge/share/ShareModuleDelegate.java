/*
 * Handles the Share module on the native side through one lazily created instance. Unity's
 * doShareComponent is parsed into a ShareBridgeResultBean, and for the invite-room type it is
 * dispatched to NativeShareProxy. Unity's onShare is unpacked into a ShareDataEntity and posted on
 * shareDataLiveData for native observers. sendShareResult sends the outcome back to Unity as a
 * single "code" field.
 */
package com.lannelix.unity.bridge.share;

import com.alibaba.fastjson.JSONObject;
import com.meta.common.entity.invite.ShareDataEntity;
import com.meta.common.utils.JsonUtils;
import com.meta.core.utils.livedata.LockedLiveData;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;

public class ShareModuleDelegate extends BaseModuleDelegate {

    private static ShareModuleDelegate sInstance;

    private ShareModuleDelegate() {
    }

    public static ShareModuleDelegate getInstance() {
        if (sInstance == null) {
            synchronized (ShareModuleDelegate.class) {
                if (sInstance == null) {
                    sInstance = new ShareModuleDelegate();
                }
            }
        }
        return sInstance;
    }

    public void sendShareResult(int code) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", code);
        doCallUnityMessage(Function.InterfaceName.DO_SHARE_RESULT, jsonObject);
    }

    /**
     * Receives one ShareDataEntity per onShare call; observers obtain it through
     * getShareDataLiveData.
     */
    private LockedLiveData<ShareDataEntity> shareDataLiveData = new LockedLiveData<>();

    public LockedLiveData<ShareDataEntity> getShareDataLiveData() {
        return shareDataLiveData;
    }

    @Override
    public String getModuleName() {
        return "Share";
    }

    @Override
    public void onReceiverUnityMessage(String method, JSONObject jsonObject) {
        if (Function.InterfaceName.DO_SHARE_COMPONENT.equals(method)) {
            ShareBridgeResultBean shareBridgeResultBean = (ShareBridgeResultBean) toBridgeResultAs(jsonObject, ShareBridgeResultBean.class);

            if (shareBridgeResultBean == null) {
                return;
            }

            // shareType stays at its default of 0 when the payload omits it, so such a payload is
            // ignored.
            if (shareBridgeResultBean.getShareType() == 0) {
                return;
            }

            // Only INVITE_ROOM (1) is routed; any other type falls through to default and is
            // ignored.
            switch (shareBridgeResultBean.getShareType()) {

                case NativeShareProxyListener.ShareType.INVITE_ROOM:
                    // The event id equals the one on NativeShareProxy.dispatchInviteRoom, and the
                    // two arguments match its (int, JSONObject) parameters.
                    dispatch(NativeShareProxy.getInstance(), Function.Event.SHARE_INVITE_EVENT, shareBridgeResultBean.getShareType(), shareBridgeResultBean.getExtJsonInfo());
                    break;
                default:
                    break;
            }
        } else if (Function.InterfaceName.ON_SHARE.equals(method)) {

            // Fields are read from the serialized JSON with defaults, so a missing key gives "" or
            // 0 instead of failing.
            String source = jsonObject.toString();

            // extend is read as a string and then parsed again for the image, text and link. Those
            // three keys must therefore sit inside extend, not at the top level.
            String extend = JsonUtils.getStringWithDefault(source, "extend", "");
            int shareType = JsonUtils.getIntWithDefault(source, "shareType", 0);

            int platformType = JsonUtils.getIntWithDefault(source, "platformType", 0);

            String imgUrl = JsonUtils.getStringWithDefault(extend, "imgUrl", "");
            String shareText = JsonUtils.getStringWithDefault(extend, "shareText", "");
            String shareLink = JsonUtils.getStringWithDefault(extend, "shareLink", "");

            ShareDataEntity shareDataEntity = new ShareDataEntity();
            shareDataEntity.setShareType(shareType);
            shareDataEntity.setPlatformType(platformType);
            shareDataEntity.setShareText(shareText);
            shareDataEntity.setShareLink(shareLink);

            if (imgUrl.startsWith("http")) {
                shareDataEntity.setCover(imgUrl);
            } else {
                shareDataEntity.setCoverPath(imgUrl);
            }

            shareDataLiveData.postValue(shareDataEntity);

        }
    }

}
