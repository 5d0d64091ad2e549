/*
 * Sends keyboard results from native code to Unity. Each method builds one JSON payload and calls
 * a keyboard Unity method through the protocol delegate. Every call uses the module name that
 * KeyBoardModuleDelegate's constructor sets, and before that delegate exists the name is null.
 */
package com.lannelix.unity.bridge.keyboard;

import com.alibaba.fastjson.JSONObject;
import com.meta.core.utils.StringUtils;
import com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate;

public class UnityKeyBoardDelegate {
    private static UnityKeyBoardDelegate instance = null;
    private String moduleName;

    private UnityKeyBoardDelegate() {
    }

    public static UnityKeyBoardDelegate getInstance() {
        if (instance == null) {
            synchronized (UnityKeyBoardDelegate.class) {
                if (instance == null) {
                    instance = new UnityKeyBoardDelegate();
                }
            }
        }
        return instance;
    }

    /**
     * customType is sent as given, and barrageType is nested under extData rather than placed at
     * the top level.
     */
    public void sendInputContent(String content, int type, boolean isPackUp, String customType, int barrageType) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(Function.Key.CONTENT, content);
        jsonObject.put(Function.Key.TYPE, type);
        jsonObject.put(Function.Key.IS_PACK_UP, isPackUp);
        jsonObject.put(Function.Key.CUSTOM_TYPE, customType);
        JSONObject extData = new JSONObject();
        extData.put(Function.Key.BARRAGE_TYPE, barrageType);
        jsonObject.put(Function.Key.EXT_DATA, extData);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(moduleName, Function.InterfaceName.DO_INPUT_CONTENT, jsonObject);
    }

    public void sendInputContentChange(int type, String content, int residueCharCount, String customType, String visibleContent) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(Function.Key.TYPE, type);
        jsonObject.put(Function.Key.CONTENT, content);
        jsonObject.put(Function.Key.RESIDUE_CHAR_COUNT, residueCharCount);
        // A null or empty customType or visibleContent becomes an empty string, so both keys
        // always carry a string.
        jsonObject.put(Function.Key.CUSTOM_TYPE, !StringUtils.isNotEmpty(customType) ? "" : customType);
        jsonObject.put(Function.Key.VISIBLE_CONTENT, !StringUtils.isNotEmpty(visibleContent) ? "" : visibleContent);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(moduleName, Function.InterfaceName.DO_INPUT_CONTENT_CHANGE, jsonObject);
    }

    public void sendHideKeyboard(int type, String visibleContent) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(Function.Key.TYPE, type);
        // Here visibleContent is sent as given, without the empty-string substitution used in
        // sendInputContentChange.
        jsonObject.put(Function.Key.VISIBLE_CONTENT, visibleContent);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(moduleName, Function.InterfaceName.HIDE_KEYBOARD, jsonObject);
    }

    /**
     * Reply to a setSelectionPos request, carrying the caller's success flag under isSuccess.
     */
    public void sendSetSelectionResult(boolean isSuccess) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(Function.Key.IS_SUCCESS, isSuccess);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(moduleName, Function.InterfaceName.RESP_SET_SET_SELECTION_POS, jsonObject);
    }

    /**
     * Both positions are sent as given, with no check that selStart is not greater than selEnd.
     */
    public void sendSelectionPos(int selStart, int selEnd) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(Function.Key.SEL_START, selStart);
        jsonObject.put(Function.Key.SEL_END, selEnd);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(moduleName, Function.InterfaceName.RESP_SELECTION_POS, jsonObject);
    }

    /**
     * KeyBoardModuleDelegate's constructor calls this with "KeyBoard".
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * The w and h arguments are sent unchanged as width and height.
     */
    public void sendShowKeyboard(int type, int w, int h) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(Function.Key.TYPE, type);
        jsonObject.put(Function.Key.WIDTH, w);
        jsonObject.put(Function.Key.HEIGHT, h);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(moduleName, Function.InterfaceName.SHOW_KEYBOARD, jsonObject);
    }
}
