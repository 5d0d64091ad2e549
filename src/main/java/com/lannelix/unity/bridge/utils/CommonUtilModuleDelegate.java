/*
 * Connects the Android host with Unity under the module name "Common", in both directions.
 * Outgoing calls (the send* methods, setUnityRenderEnabled, postNotchScreenInfo) each build a
 * fastjson JSONObject and pass it to UnityProtocolDelegate.doCallUnityHandler with a Unity-side
 * method name. Incoming messages enter through onReceiverUnityMessage, which switches on the
 * method name. Each branch either acts at once (clipboard, vibration, store page), posts to one of
 * the LockedLiveData holders or LiveEventBus for UI code to observe, or starts async work whose
 * callback replies to Unity. The single shared instance also keeps a little state between calls:
 * the unityReady gate, the notch fields and the last hot-desktop switch value.
 */
package com.lannelix.unity.bridge.utils;

import android.Manifest;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meta.common.R;
import com.meta.common.constants.SettingFlags;
import com.meta.common.context.AppContext;
import com.meta.common.entity.ClickUnityBtnEntity;
import com.meta.common.entity.CommonEvent;
import com.meta.common.entity.GPSEntity;
import com.meta.common.entity.MediaOptionsEntity;
import com.meta.common.entity.StartEntity;
import com.meta.common.manager.ActivityManager;
import com.meta.common.manager.ScreenshotManager;
import com.meta.common.manager.review.PlayReviewManager;
import com.meta.common.manager.traceroute.HostTracerouteManager;
import com.meta.common.manager.user.UserManager;
import com.meta.common.network.api.GlobalApiRequest;
import com.meta.common.trace.TraceEventManager;
import com.meta.common.utils.AppMemoryInfoUtil;
import com.meta.common.utils.AppStoreUtils;
import com.meta.common.utils.GPSUtils;
import com.meta.common.utils.JsonUtils;
import com.meta.common.utils.PhoneUtils;
import com.meta.common.utils.SystemUtils;
import com.meta.common.widget.toast.MetaToast;
import com.meta.core.callback.OnCallbackResult;
import com.meta.core.callback.OnCommonApiResultAndErrorExtCallback;
import com.meta.core.log.MetaLog;
import com.meta.core.utils.ResUtils;
import com.meta.core.utils.SizeUtils;
import com.meta.core.utils.StringUtils;
import com.meta.core.utils.Utils;
import com.meta.core.utils.livedata.LockedLiveData;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;
import com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate;

import io.rong.imkit.utils.ClickUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Instances come only from getInstance; getModuleName is passed as the module argument of every
 * doCallUnityHandler call made here.
 */
public class CommonUtilModuleDelegate extends BaseModuleDelegate {

    /**
     * Set lazily by getInstance and never reset.
     */
    private static CommonUtilModuleDelegate sInstance = null;

    /**
     * Last render flag sent to Unity; it changes only while unityReady is true.
     */
    private boolean unityRenderEnabled;

    public void onSizeChanged(int width, int height) {

    }

    /**
     * Creates the instance lazily on first use; the second null check inside the lock keeps a
     * thread that waited for the lock from building another instance.
     */
    public static CommonUtilModuleDelegate getInstance() {
        if (sInstance == null) {
            synchronized (CommonUtilModuleDelegate.class) {
                if (sInstance == null) {
                    sInstance = new CommonUtilModuleDelegate();
                }
            }
        }
        return sInstance;
    }

    @Override
    public String getModuleName() {
        // Module tag attached to every outgoing message below, so both sides must agree on this
        // exact string.
        return "Common";
    }

    /**
     * 劉海屏判断
     */
    public boolean isNotch = true;
    /**
     * Written only by postNotchScreenInfo, after its message has been sent.
     */
    public int notchHeight = 0;
    
    /**
     * Sends the notch arguments with the screen size to Unity as "postNotchHeight", then stores
     * the notch values in the public fields. The screen values are normalised so the width is
     * always the shorter side, whatever the current orientation.
     */
    public void postNotchScreenInfo(boolean isNotch, int nhieght, int nwidth, String nnotchSpec) {
        // These two debug lines only compare the sizes reported by the two screen libraries;
        // nothing below reads them.
        MetaLog.INSTANCE.debug("postScreenData", "btjUtils screenData, width:" + ScreenUtils.getScreenWidth() + ",height:" + ScreenUtils.getScreenHeight(), true);
        MetaLog.INSTANCE.debug("postScreenData", "rongUtils screenData, width:" + io.rong.imkit.picture.tools.ScreenUtils.getScreenWidth(ActivityManager.getInstance().getCurrentActivity()) + ",height:" + io.rong.imkit.picture.tools.ScreenUtils.getScreenHeightWithStatusBar(ActivityManager.getInstance().getCurrentActivity()), true);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isNotch", isNotch);
        jsonObject.put("width", nhieght);
        jsonObject.put("height", nwidth);
        jsonObject.put("manufacturer", nnotchSpec);

        // min/max makes the values independent of rotation: a 2400x1080 landscape reading and a
        // 1080x2400 portrait reading both send screenWidth 1080 and screenHeight 2400.
        jsonObject.put("screenWidth", Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()));
        jsonObject.put("screenHeight", Math.max(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()));
        jsonObject.put("appScreenWidth", Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()));
        jsonObject.put("appScreenHeight", Math.max(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()));
        // Density comes from SizeUtils.getDpi and is sent as is.
        jsonObject.put("dpi", SizeUtils.getDpi());
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "postNotchHeight", jsonObject);

        // The fields are set after the send, so code that reads them during doCallUnityHandler
        // still sees the previous values.
        this.isNotch = isNotch;
        this.notchHeight = nwidth;
    }

    /**
     * Stays false until setUnityReady(true) is called; while false, setUnityRenderEnabled does
     * nothing.
     */
    private boolean unityReady = false;
    /**
     * The start and new-star holders are built with initial values (a default StartEntity and
     * false); the other three are built empty.
     */
    private LockedLiveData<StartEntity> startLiveData = new LockedLiveData<>(new StartEntity());
    private LockedLiveData<Boolean> newStarLiveData = new LockedLiveData<>(false);
    /**
     * Fed only by onReceiverUnityMessage through postValue, so observers get Unity's button
     * clicks, media requests and general events.
     */
    private LockedLiveData<ClickUnityBtnEntity> clickBtnLiveData = new LockedLiveData<>();
    private LockedLiveData<MediaOptionsEntity> mediaOptionLiveData = new LockedLiveData<>();
    private LockedLiveData<CommonEvent> commonEventLiveData = new LockedLiveData<>();

    public LockedLiveData<MediaOptionsEntity> getMediaOptionLiveData() {
        // Logs on every call, including repeated lookups by observers.
        MetaLog.INSTANCE.debug("callMedia","getMediaOptionClick", true);
        
        return mediaOptionLiveData;
    }

    public LockedLiveData<StartEntity> getStartLiveData() {
        return startLiveData;
    }

    public LockedLiveData<ClickUnityBtnEntity> getClickBtnLiveData() {
        return clickBtnLiveData;
    }

    /**
     * Opens the system details screen for this app through PermissionUtils; Unity reaches it with
     * "gotoAppPermissionSetting".
     */
    public void openAppPermissionSetting() {
        PermissionUtils.launchAppDetailsSettings();
    }

    public LockedLiveData<CommonEvent> getCommonEventLiveData() {
        return commonEventLiveData;
    }

    public boolean isUnityRenderEnabled() {
        return unityRenderEnabled;
    }

    public boolean isUnityReady() {
        return unityReady;
    }

    /**
     * Must be called with true before any render toggle reaches Unity.
     */
    public void setUnityReady(boolean isReady) {
        unityReady = isReady;
    }

    public LockedLiveData<Boolean> getNewStarLiveData() {
        return newStarLiveData;
    }

    /**
     * A null or empty language is dropped without sending anything.
     */
    public void sendLanguageConfig(String language) {
        if (StringUtils.isNotEmpty(language)) {
            JSONObject resultData = new JSONObject();
            resultData.put("language", language);
            UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(),
                    "setLanguageConfig", resultData);
        }
    }

    /**
     * Before Unity is ready the call is ignored outright; the field is not updated either, so
     * isUnityRenderEnabled keeps its old value.
     */
    public void setUnityRenderEnabled(boolean enabled) {
        if (!unityReady) {
            return;
        }
        unityRenderEnabled = enabled;
        
        JSONObject resultData = new JSONObject();
        resultData.put("enabled", enabled);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(),
            "setUnityRenderEnabled", resultData);
    }

    /**
     * 同步新星状态
     */
    public void sendNewStar() {
        // Nothing is sent when no user is logged in, so Unity keeps whatever new-star value it
        // had.
        if (UserManager.getInstance().isLoggedIn()) {
            JSONObject resultData = new JSONObject();
            resultData.put("isNewStar", UserManager.getInstance().getCurrentUser().getIsNewStar());
            UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "syncNewStar",
                    resultData);
        }
    }

    /**
     * 发送相册选择结果
     */
    public void sendPicPickResult(String result) {
        // The selected path goes under the key "path", the same key that sendQrCodeResult uses for
        // a different event.
        JSONObject resultData = new JSONObject();
        resultData.put("path", result);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(),
                "callBackPicPickResult", resultData);
    }
    
    /**
     * Reports the outcome of a save started from a "saveFileToStorage" event as a single boolean.
     */
    public void sendSaveFileResult(boolean isSuccess) {
        JSONObject resultData = new JSONObject();
        resultData.put("isSuccess", isSuccess);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(),
                "onSaveFileResult", resultData);
    }

    /**
     * The module number is passed through unchanged; its meaning is defined by the receiver.
     */
    public void sendShowModule(int module) {
        JSONObject resultData = new JSONObject();
        resultData.put("module", module);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(),
            "doShowModule", resultData);
    }

    /**
     * 发送相册选择结果
     */
    public void sendAlbumResult(List<String> result, int mediaType, int callSource, String extraData) {
        // JSON.toJSON turns the path list into a fastjson array, so Unity receives a JSON list
        // rather than a string.
        JSONObject resultData = new JSONObject();
        resultData.put("pathList", JSON.toJSON(result));
        resultData.put("mediaType", mediaType);
        resultData.put("callSource", callSource);
        // A null or empty extraData becomes "", so the key is always present for the receiver.
        if (StringUtils.isNotEmpty(extraData)) {
            resultData.put("extraData", extraData);
        } else {
            resultData.put("extraData", "");
        }
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(),
                "onSelectAlbumResult", resultData);
    }

    /**
     * 视频发送相册选择结果
     */
    public void sendVideoAlbumResult(List<String> result, int mediaType, String videoSize,
            int callSource, String extraData) {
        // Goes to the same Unity method as sendAlbumResult ("onSelectAlbumResult") and differs
        // only by the extra videoSize field.
        JSONObject resultData = new JSONObject();
        resultData.put("pathList", JSON.toJSON(result));
        resultData.put("mediaType", mediaType);
        resultData.put("callSource", callSource);
        resultData.put("videoSize", videoSize);

        if (StringUtils.isNotEmpty(extraData)) {
            resultData.put("extraData", extraData);
        } else {
            resultData.put("extraData", "");
        }
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(),
                "onSelectAlbumResult", resultData);
    }

    /**
     * 发送相机拍摄结果
     */
    public void sendCameraResult(String path, String extraData) {
        // Like the album results, a missing extraData is normalised to "" before sending.
        JSONObject resultData = new JSONObject();
        resultData.put("path", path);
        if (StringUtils.isNotEmpty(extraData)) {
            resultData.put("extraData", extraData);
        } else {
            resultData.put("extraData", "");
        }
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "onCameraResult",
                resultData);
    }

    /**
     * 発送日志上传结果
     * */
    public void sendFeedbackUpload(String netType, String logInfoUrl) {
        // Both values are forwarded as given, without checks.
        JSONObject resultData = new JSONObject();
        resultData.put("netType", netType);
        resultData.put("logInfoUrl", logInfoUrl);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(),
                "callbackFeedBackUpload", resultData);
    }

    /**
     * 發送QR Code生成結果
     */
    public void sendQrCodeResult(String result) {
        JSONObject resultData = new JSONObject();
        resultData.put("path", result);
        // The Unity method name is spelled "onGenerQrCodeResult" and must match the receiver
        // exactly.
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "onGenerQrCodeResult",
                resultData);
    }

    /**
     * 發送權限結果
     */
    public void sendPhonePermissionStatus(int type, String page, boolean status) {
        // type and page echo the values from the request, so Unity can tell which permission
        // prompt this answers; "granted" carries the outcome.
        JSONObject resultData = new JSONObject();
        resultData.put("type", type);
        resultData.put("page", page);
        resultData.put("granted", status);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(),
                "callbackPhonePermissionStatus", resultData);
    }

    /**
     * 發送memory結果
     */
    public void sendUsedMemory(double memoryInfo) {
        // The value goes under the lowercase key "usedmemory".
        JSONObject resultData = new JSONObject();
        resultData.put("usedmemory", memoryInfo);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(),
                "callbackPhoneUsedMemory", resultData);
    }

    /**
     * Routes a message from Unity by exact method name; names that match no branch are ignored.
     * Branches that guard with a null check or containsKey drop a message silently when a field is
     * missing.
     */
    @Override
    public void onReceiverUnityMessage(String methodName, JSONObject object) {
        if ("onPrintLogToFile".equals(methodName)) {
            if (object != null && object.containsKey("content")) {
                String content = object.getString("content");
                // The content is logged at warn level first and then also handed to
                // NativeCommonUtilProxy.
                MetaLog.INSTANCE.warn("unityLog", content, true);
                // The dispatch tag 1 separates this case from onReportError (tag 2) and
                // onUnityConnectStatus (tag 3), which go to the same proxy.
                dispatch(NativeCommonUtilProxy.getInstance(), 1, content);
            }
        } else if ("onCopyContent".equals(methodName)) {
            if (object != null && object.containsKey("content")) {
                String content = object.getString("content");
                // Copies to the clipboard of the application context, then shows the "copied"
                // toast from resources.
                SystemUtils.copyToClipboard(Utils.getApp(), content);
                MetaToast.INSTANCE.showToastOnApp(
                        ResUtils.getString(R.string.module_mine_copy_successfully));
            }
        } else if ("onReportError".equals(methodName)) {
            if (object != null && object.containsKey("content") && object.containsKey("code")) {
                String content = object.getString("content");
                // Both content and code must be present before the error is forwarded.
                int code = object.getInteger("code");
                dispatch(NativeCommonUtilProxy.getInstance(), 2, code, content);
            }
        } else if ("onVibrate".equals(methodName)) {
            if (object != null && object.containsKey("milliseconds") && object.containsKey("milliseconds")) {
                // Vibrates for exactly the duration Unity sent, in milliseconds.
                long milliseconds = object.getLong("milliseconds");
                VibrateUtils.vibrate(milliseconds);
            }
        } else if ("onUnityResponseLanguage".equals(methodName)) {
            // Only logs a localized success message; Unity gets no reply.
            MetaLog.INSTANCE.debugMessage(ResUtils.getString(R.string.module_common_success_operate), true);
        } else if ("onUnityConnectStatus".equals(methodName)) {
            if (object != null && object.containsKey("status")) {
                int status = object.getInteger("status");
                // Only status 1 counts as connected; any other value is forwarded as false.
                dispatch(NativeCommonUtilProxy.getInstance(), 3, status == 1);
            }
        } else if ("onPictureQualitySync".equals(methodName)) {
            if (object != null && object.containsKey("level")) {
                int level = object.getInteger("level");
                // The level is only stored in UserManager; sendPictureQuality sends the other way.
                UserManager.getInstance().setPictureLevel(level);
            }
        } else if ("onStart".equals(methodName)) {
            if (object != null) {
                // type defaults to 0 and params to "". Only a positive type posts a StartEntity,
                // so a message without a type is dropped.
                int type = JsonUtils.getIntWithDefault(object.toString(), "type", 0);
                String modelNumber = JsonUtils.getStringWithDefault(object.toString(), "params", "");
                if (type > 0) {
                    startLiveData.postValue(new StartEntity(type, modelNumber));
                }
            }
        } else if ("syncNewStar".equals(methodName)) {
            if (object != null) {
                // Applied only for a logged-in user: the flag is stored on the user and reported
                // to UserManager. Observers then get hasNewStar(), not the raw integer.
                int isNewStar = JsonUtils.getIntWithDefault(object.toString(), "isNewStar", 0);
                if (UserManager.getInstance().isLoggedIn()) {
                    UserManager.getInstance().getCurrentUser().setIsNewStar(isNewStar);
                    UserManager.getInstance().onUserStatus(UserManager.getInstance().getUidValue(), isNewStar);
                    newStarLiveData.postValue(UserManager.getInstance().getCurrentUser().hasNewStar());
                }
            }
        } else if ("onBtnClick".equals(methodName)) {
            if (object != null) {
                // Unlike onStart, a missing type still posts a click, with id 0.
                int clickBtnId = JsonUtils.getIntWithDefault(object.toString(), "type", 0);
                ClickUnityBtnEntity clickBtn = new ClickUnityBtnEntity();
                clickBtn.setClickBtnId(clickBtnId);
                if (object.containsKey("extJsonInfo")) {
                    // When extJsonInfo cannot be read as an object, the exception is swallowed and
                    // the click is posted without extra JSON.
                    try {
                        JSONObject jsonObject = object.getJSONObject("extJsonInfo");
                        clickBtn.setJsonObject(jsonObject);
                    } catch (Exception e) {
                    }
                }
                clickBtnLiveData.postValue(clickBtn);
            }
        } else if ("onScreenshot".equals(methodName)) {
            if (object != null) {
                int type = JsonUtils.getIntWithDefault(object.toString(), "type", 0);
                String path = JsonUtils.getStringWithDefault(object.toString(), "path", "");
                // type defaults to 0 and path to "" before they are passed to ScreenshotManager.
                ScreenshotManager.Companion.getInstance().saveScreenshot(type, path);
            }
        } else if ("doJumpAppStore".equals(methodName)) {
            AppStoreUtils.openGooglePlayStore();
        } else if ("callTakeCameraOrAlbum".equals(methodName)) {
// Call appropriate methods to access the camera or open an album based on the picture source.
            if (object != null) {
                // Type 1 sets option 1 and type 2 sets option 2. Any other type leaves the option
                // unset, but the entity is still posted.
                int type = JsonUtils.getIntWithDefault(object.toString(), "type", 0);
                MediaOptionsEntity entity = new MediaOptionsEntity();
                if (type == 1) { //打开相机拍摄
                    entity.setOptionId(1);
                } else if (type == 2) { //打开相册选择
                    entity.setOptionId(2);
                }
                // fastjson returns null when extJsonInfo is absent, so the entity may carry a null
                // object.
                entity.setJsonObject(object.getJSONObject("extJsonInfo"));
                mediaOptionLiveData.postValue(entity);
            }
        } else if ("callOpenPreviewPicPage".equals(methodName)) { //打开预览图片列表页面
            // Posts the raw Unity object with the event, so the observer reads the picture list
            // itself.
            commonEventLiveData.postValue(
                    new CommonEvent(CommonEvent.ID.UNITY_OPEN_PIC_PREVIEW, object));
        } else if ("hideFriendSpaceScreenShot".equals(methodName)) { //通知空间取消背景页面
            // Goes out on the global LiveEventBus rather than commonEventLiveData, so observers of
            // the holder will not see it.
            LiveEventBus.get(CommonEvent.class).post(
                    new CommonEvent(CommonEvent.ID.UNITY_NOTIFY_HIDE_FRIEND_SPACE_BG));
        } else if ("requestPhonePermission".equals(methodName)) {
            // type defaults to 0, which requestPermissions treats as unknown, so nothing is
            // requested and no reply is sent.
            int type = JsonUtils.getIntWithDefault(object.toString(), "type", 0);
            String page = JsonUtils.getString(object.toString(), "page");
            requestPermissions(type, page);
        } else if ("requestUsedMemory".equals(methodName)) {
            // Answers at once with the current used heap size through sendUsedMemory.
            double usedMemory = AppMemoryInfoUtil.getUsedHeapMemory();
            sendUsedMemory(usedMemory);
        } else if ("gotoAppPermissionSetting".equals(methodName)) {
            openAppPermissionSetting();
        } else if ("scanQrCode".equals(methodName)) {
            commonEventLiveData.postValue(new CommonEvent(CommonEvent.ID.UNITY_OPEN_QR_SCAN));
        } else if ("callCamera".equals(methodName)) {
            commonEventLiveData.postValue(new CommonEvent(CommonEvent.ID.UNITY_OPEN_CAMERA, object));
        } else if ("callOpenAlbum".equals(methodName)) {
            commonEventLiveData.postValue(new CommonEvent(CommonEvent.ID.UNITY_OPEN_ALBUM, object));
        } else if ("saveFileToStorage".equals(methodName)) {
            commonEventLiveData.postValue(new CommonEvent(CommonEvent.ID.UNITY_SAVE_FILE_TO_STORAGE, object));
        } else if ("callGenerateQRCode".equals(methodName)) {
            commonEventLiveData.postValue(
                    new CommonEvent(CommonEvent.ID.UNITY_CALL_GENERATE_QR_CODE, object));
        } else if ("doShowModule".equals(methodName)) {
            commonEventLiveData.postValue(
                    new CommonEvent(CommonEvent.ID.DO_SHOW_UNITY_MODULE, object));
        } else if ("doTemplateEntranceConfig".equals(methodName)) {
            // needShow defaults to false. The value is saved under "template_inlet_show_flag" and
            // then also broadcast, so both saved and live readers get it.
            boolean isTemplateInletShow = JsonUtils.getBooleanWithDefault(object.toString(), "needShow", false);
            SettingFlags.putBoolean2("template_inlet_show_flag", isTemplateInletShow);
            LiveEventBus.get(CommonEvent.class).post(
                    new CommonEvent(CommonEvent.ID.CONFIG_TEMPLATE_INLET,
                            isTemplateInletShow));
        } else if ("doHostCheck".equals(methodName)) {
            startHostCheck(object);
        } else if ("doBackDestop".equals(methodName)) {
            commonEventLiveData.postValue(new CommonEvent(CommonEvent.ID.BACK_TO_DESKTOP));
        } else if ("showTip".equals(methodName)) {
            String text = JsonUtils.getString(object.toString(), "msg");
            // Any non-zero type selects the second toast style; 0 or a missing type selects the
            // first.
            int textSize = JsonUtils.getIntWithDefault(object.toString(), "type", 0);
            MetaToast.INSTANCE.showRichToastOnApp(text, textSize != 0);
        } else if ("showTipLoading".equals(methodName)) {
            String text = JsonUtils.getString(object.toJSONString(), "msg");
            // The position is forwarded as given with the text, for the dialog observer to place.
            int posX = JsonUtils.getInt(object.toJSONString(), "posX");
            int posY = JsonUtils.getInt(object.toJSONString(), "posY");
            commonEventLiveData.postValue(
                    new CommonEvent(CommonEvent.ID.ID_EVENT_UT_NOTICE_OPEN_TIP_DIALOG, text, posX, posY));
        } else if ("closeTipLoading".equals(methodName)) {
            commonEventLiveData.postValue(
                    new CommonEvent(CommonEvent.ID.ID_EVENT_UT_NOTICE_CLOSE_TIP_DIALOG));
        } else if ("syncControlCallVoiceVolume".equals(methodName)) {
            // The flag is read with JsonUtils.getBoolean and posted as is.
            boolean isSync = JsonUtils.getBoolean(object.toJSONString(), "isSyncControl");
            commonEventLiveData.postValue(
                    new CommonEvent(CommonEvent.ID.ID_EVENT_SYNC_CONTROL_CALL_VOICE_VOLUME, isSync));
        } else if ("doApiRequest".equals(methodName)) {
            requestApi(object);
        } else if ("getLocationInfo".equals(methodName)) {
            sendLocationInfo();
        } else if ("gotoAppSettingPage".equals(methodName)) {
            openAppSettingPage(object);
        } else if ("getPhoneSimInfo".equals(methodName)) {
            sendPhoneSimInfo();
        } else if ("openStoreReview".equals(methodName)) {
            requestStoreReview();
        }
    }


    /**
     * host 相关检测
     */
    private void startHostCheck(JSONObject object) {
        // Starts periodic ping and traceroute checks. The host list is one comma-separated string:
        // "a.com,b.com" becomes two hosts. A missing, null or empty list starts nothing.
        if (object == null || !object.containsKey("hostList")) {
            return;
        }
        String hostStr = object.getString("hostList");
        if (!StringUtils.isNotEmpty(hostStr)) {
            return;
        }
        ArrayList<String> hostList = new ArrayList<>();
        Collections.addAll(hostList, hostStr.split(","));
        String jsonStr = object.toString();
        // check param
        long pingInterval = JsonUtils.getLongWithDefault(jsonStr, "pingIntervalTime", 60 * 1000);
        int pingCount = JsonUtils.getIntWithDefault(jsonStr, "pingCount", 5);
        long tracerouteInterval = JsonUtils.getLongWithDefault(jsonStr, "tracerouteIntervalTime", 300 * 1000);
        int tracerouteMaxHops = JsonUtils.getIntWithDefault(jsonStr, "tracerouteMaxHops", 120);
        // start
        HostTracerouteManager.Companion.getInstance()
                .startNetCheck(hostList, pingInterval, pingCount, tracerouteInterval, tracerouteMaxHops);
    }


    /**
     * 请求Google应用商店
     */
    private void requestStoreReview() {
        // The review outcome is passed back through sendStoreReviewResult when the manager calls
        // back.
        PlayReviewManager
                .Companion
                .getInstance()
                .requestReview(result -> sendStoreReviewResult(result));

    }

    /**
     * 发送请求Google应用商店的结果
     */
    private void sendStoreReviewResult(Integer result) {
        // A null result means there is nothing to report, so Unity gets no reply.
        if (result == null) {
            return;
        }
        JSONObject resultData = new JSONObject();
        resultData.put("resultCode", result);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(),
                "responseStoreReviewResult", resultData);
    }


    /******************************************
     * 获取手机号的运营商相关信息
     ********************************************************************************************************************/
    private void sendPhoneSimInfo() {
        // Replies to "getPhoneSimInfo" with the mcc and mnc codes, the SIM country upper-cased
        // (for example "us" becomes "US"), and the country code and display name of the device
        // locale.
        JSONObject resultJson = new JSONObject();
        resultJson.put("mcc", PhoneUtils.getMcc());
        resultJson.put("mnc", PhoneUtils.getMnc());
        resultJson.put("isoCountryCode", PhoneUtils.getSimCountryCode().toUpperCase());
        Locale localeInfo = PhoneUtils.getLocale();
        resultJson.put("langCountryCode", localeInfo.getCountry());
        resultJson.put("langCountry", localeInfo.getDisplayCountry());
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "responsePhoneSimInfo", resultJson);
    }


    /********************************************
     * 按类型申请手机权限，并把结果回传给 Unity
     ************************************************************************************************/
    private void requestPermissions(final int type, final String page) {
        // Maps a Unity permission type to a set of runtime permissions and sends the result back.
        // Type 8 asks for nothing and reports only whether GPS is switched on. Types with no
        // branch, such as 4 or 5, keep the empty array and return with no reply.
        String[] params = {};
        if (type == 1) {
            params = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};
        } else if (type == 2) { //拍照上传权限
            // From API 33 (Android 13) image access uses READ_MEDIA_IMAGES in place of the
            // external storage permissions requested on older versions.
            if (Build.VERSION.SDK_INT >= 33) {
                params = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
            } else {
                params = new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
        } else if (type == 3) { //图片读写权限
            if (Build.VERSION.SDK_INT >= 33) {
                params = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            } else {
                params = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
            }
        } else if (type == 6) {
            params = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        } else if (type == 7) {
            params = new String[]{Manifest.permission.READ_PHONE_STATE};
        } else if (type == 8) {
            //gps 开关是否开启
            sendPhonePermissionStatus(type, page, GPSUtils.isGpsEnabled());
        }

        // Also reached after type 8 has already replied, since that branch leaves params empty.
        if (params.length <= 0) {
            return;
        }

        // Each outcome is both traced and sent back to Unity with the original type and page.
        PermissionUtils.permission(params).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                traceLoginResult(type, page, true);
                sendPhonePermissionStatus(type, page, true);
            }

            @Override
            public void onDenied() {
                // Starts from failure. For example, if the user allows only approximate location,
                // fine location is denied, so this callback runs, yet coarse is granted and type 6
                // reports true.
                boolean result = false;
                // 这里单独针对获取GPS权限做做兼容处理，因为只要有一个权限拒绝（包括没有选择）确实表明是失败（FINE LOCATION肯定会拒绝或者没选择），但是对于我们的功能来说关注单独是DENIED的COARSE权限
                if (type == 6) {
                    boolean hasCoarseLocationPermission = PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (hasCoarseLocationPermission) {
                        result = true;
                    }
                }
                traceLoginResult(type, page, result);
                sendPhonePermissionStatus(type, page, result);
            }
        }).request();
    }


    /******************************************
     * login_result_location_access
     * result_type 授权结果类型：授权成功：1，授权失败：2
     * location_type 用户授权位置类型：精准位置1授权，大致位置2授权
     ********************************************************************************************************************/
    private void traceLoginResult(final int type, final String page, boolean result) {
        // Only the location request (type 6) from the "login" page is traced. location_type is
        // read at trace time, so it shows whether fine location ended up granted.
        if (6 == type && "login".equals(page)) {
            HashMap<String, Object> logData = new HashMap<>();
            logData.put("result_type", result ? 1 : 2);
            logData.put("location_type", PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) ? 1 : 2);
            TraceEventManager.getInstance().trackEventWithParams(AppContext.app, "login_result_location_access",
                    "login", logData);

        }
    }

    /******************************************
     * 网络请求（GET POST） Start
     ********************************************************************************************************************/
    private void requestApi(JSONObject json) {
        // method 1 sends GET and 2 sends POST; any other value sends nothing and Unity gets no
        // reply. Entries of the optional "params" object are copied one by one into the request
        // map.
        int method = JsonUtils.getInt(json.toJSONString(), "method");
        String url = JsonUtils.getString(json.toJSONString(), "url");
        HashMap<String, Object> params = new HashMap<>();
        if (json.containsKey("params")) {
            JSONObject paramsJSON = json.getJSONObject("params");
            Set<String> keys = paramsJSON.keySet();
            for (String key : keys) {
                params.put(key, paramsJSON.get(key));
            }
        }
        if (method == 1) {
            // Both callbacks echo the url, so Unity can match replies when several requests are in
            // flight. Failures carry the code, message and error JSON.
            GlobalApiRequest.Companion.getInstance().doGetRequest(url, params, new OnCommonApiResultAndErrorExtCallback<JSONObject>() {
                @Override
                public void onError(String url, int code, String message, JSONObject errjson) {
                    JSONObject params = new JSONObject();
                    params.put("url", url);
                    params.put("errorCode", code);
                    params.put("errorMessage", message);
                    params.put("errorJson", errjson);
                    UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "respRequestApiFail", params);
                }

                @Override
                public void onResult(String url, JSONObject resultData) {
                    JSONObject params = new JSONObject();
                    params.put("url", url);
                    params.put("resultData", resultData);
                    UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "respRequestApiSuccessful", params);
                }
            });
        } else if (method == 2) {
            // The POST branch replies with the same two method names and the same fields as GET,
            // so Unity handles both alike.
            GlobalApiRequest.Companion.getInstance().doPostRequest(url, params, new OnCommonApiResultAndErrorExtCallback<JSONObject>() {
                @Override
                public void onError(String url, int code, String message, JSONObject errjson) {
                    JSONObject params = new JSONObject();
                    params.put("url", url);
                    params.put("errorCode", code);
                    params.put("errorMessage", message);
                    params.put("errorJson", errjson);
                    UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "respRequestApiFail", params);
                }

                @Override
                public void onResult(String url, JSONObject resultData) {
                    JSONObject params = new JSONObject();
                    params.put("url", url);
                    params.put("resultData", resultData);
                    UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "respRequestApiSuccessful", params);
                }
            });
        }
    }
    /******************************************
     * 网络请求（GET POST） End
     ********************************************************************************************************************/


    /******************************************
     * 获取定位相关 Start
     ********************************************************************************************************************/
    private void sendLocationInfo() {
        GPSUtils.requestLocation(new OnCallbackResult<GPSEntity>() {
            @Override
            public void onResult(GPSEntity result) {
                // Serialising the GPSEntity and parsing it back turns its bean properties into
                // JSONObject keys for Unity.
                JSONObject json = JSON.parseObject(JSON.toJSONString(result));
                UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "responseLocationInfo", json);
            }
        });
    }
    /******************************************
     * 获取定位相关 End
     ********************************************************************************************************************/


    /******************************
     * 打开具体应用设置界面 Start
     ******************************/
    private void openAppSettingPage(JSONObject json) {
        // Only type 1 is handled: it opens the system location settings and waits for the GPS
        // state callback. Other types do nothing.
        int type = JsonUtils.getInt(json.toJSONString(), "type");
        String page = JsonUtils.getString(json.toString(), "page");
        if (type == 1) {
            GPSUtils.openLocationSettings();
            // The callback is set right after the settings screen opens, so the GPS state arrives
            // when the user comes back with a change.
            GPSUtils.setGpsStateCallback(result -> onGpsEnabledResult(page, result));
        }
    }
    /**
     * Reports with permission type 8, the same shape as the GPS check in requestPermissions, so
     * Unity handles both replies the same way.
     */
    private void onGpsEnabledResult(String page, Boolean isEnabled) {
        // 回调Unity
        sendPhonePermissionStatus(8, page, isEnabled);
    }

    /***********************************
     * 当前热点桌面开关变更结果 start
     ***********************************/

    private Boolean lastGsWindow = null;
    /**
     * A value equal to the last one sent is skipped only when ClickUtils.isDoubleClickShort()
     * returns true as well. A repeat that is not quick is sent again, and the first call
     * (lastGsWindow null) is always sent.
     */
    public void sendGsWindow(boolean isEnabled) {
        // 只有在值有变更，然后又不是连续两个相同的才发
        if (lastGsWindow != null && lastGsWindow.booleanValue() == isEnabled && ClickUtils.isDoubleClickShort()) {
            return;
        }
        JSONObject resultData = new JSONObject();
        resultData.put("doGsWindow", isEnabled);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "doGsWindow", resultData);
        // Recorded only after a successful send path, so skipped calls do not change the stored
        // value.
        lastGsWindow = isEnabled;
    }
    /**********************************
     * 当前热点桌面开关变更结果 end
     **********************************/


    /***********************************
     * 图像分辨率处理
     ***********************************/

    public void sendPictureQuality(int quality) {
        // Native-to-Unity counterpart of the "onPictureQualitySync" message, using the same
        // "level" key.
        JSONObject resultData = new JSONObject();
        resultData.put("level", quality);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "doPictureQualityUpDate", resultData);
    }


    /***********************************
     * 图片截图
     ***********************************/

    public void sendScreenshot(int screenshotType, int width, int height, String parentId) {
        // parentId is sent under the key "name"; width and height are passed through unchanged.
        JSONObject msgData = new JSONObject();
        msgData.put("type", screenshotType);
        msgData.put("width", width);
        msgData.put("height", height);
        msgData.put("name", parentId);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "doScreenshot", msgData);
    }
    
    public void sendUnityConnect() {
        JSONObject msgData = new JSONObject();
        // A logged-out user still triggers the message, with an empty object and no token or
        // userId.
        if(UserManager.getInstance().isLoggedIn()){
            msgData.put("token", UserManager.getInstance().getTokenValue());
            msgData.put("userId", UserManager.getInstance().getUidValue());
        }
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "doUnityConnect", msgData);
    }

    public void sendQrScanResult(int type_id, @NotNull String value) {
        JSONObject resultData = new JSONObject();
        resultData.put("type", type_id);
        resultData.put("result", value);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "onQrScanResultCallBack", resultData);
    }
}
