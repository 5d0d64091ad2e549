/*
 * Turns keyboard messages from Unity into events for native observers and answers residue-count
 * requests directly. Expand, hide, get-selection and set-selection messages are each parsed into a
 * KeyBoardModel and posted on one LockedLiveData stream, tagged with a KeyBoardEvent code. A
 * calcResidueCharCount message is computed here and answered at once with respResidueCharCount.
 * The residueTypes map, keyed by request text, carries each request's type into its reply.
 * Creating the single instance also hands this module's name to UnityKeyBoardDelegate, so the
 * outgoing keyboard calls use the same name.
 */
package com.lannelix.unity.bridge.keyboard;

import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meta.common.utils.JsonUtils;
import com.meta.core.utils.StringUtils;
import com.meta.core.utils.livedata.LockedLiveData;
import com.lannelix.unity.bridge.ModuleEvent;
import com.lannelix.unity.bridge.keyboard.bean.KeyBoardModel;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;
import com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate;

import java.util.HashMap;

public class KeyBoardModuleDelegate extends BaseModuleDelegate {

    private static KeyBoardModuleDelegate instance = null;

    /**
     * All keyboard events share this one stream, and observers tell them apart by the
     * KeyBoardEvent code on each ModuleEvent.
     */
    private LockedLiveData<ModuleEvent<KeyBoardModel>> events =
            new LockedLiveData<ModuleEvent<KeyBoardModel>>();

    /**
     * Maps request text to the nonzero type Unity sent with it. An entry is removed when its reply
     * is built, and a later request with the same text overwrites the stored type.
     */
    private HashMap<String, Integer> residueTypes = new HashMap<>();

    private KeyBoardModuleDelegate() {
        // This runs once, when the single instance is created, so UnityKeyBoardDelegate sends
        // under the name KeyBoard from then on.
        UnityKeyBoardDelegate.getInstance().setModuleName(getModuleName());
    }

    public static KeyBoardModuleDelegate getInstance() {
        if (instance == null) {
            synchronized (KeyBoardModuleDelegate.class) {
                if (instance == null) {
                    instance = new KeyBoardModuleDelegate();
                }
            }
        }
        return instance;
    }


    @Override
    public void onReceiverUnityMessage(String type, JSONObject item) {
        Log.i("UnityCustom", "onGlobalResponseHandler:" + item);
        if (Function.InterfaceName.ON_KEY_BOARD_EXPAND.equals(type)) {//展开键盘
            KeyBoardModel model = null;
            try {
                // If mapping the whole object into a KeyBoardModel throws, the fallback below
                // reads each field on its own with a default value.
                model = JSON.toJavaObject(item, KeyBoardModel.class);
            } catch (Exception e) {
                model = new KeyBoardModel();
                String json = item.toString();
                // The fallback defaults are 0 for numbers, true for singleLine, false for
                // selectAll, and an empty string for text fields.
                model.setComponentType(JsonUtils.getIntWithDefault(json, Function.Key.COMPONENT_TYPE, 0));
                model.setType(JsonUtils.getIntWithDefault(json, Function.Key.TYPE, 0));
                model.setLimit(JsonUtils.getIntWithDefault(json, Function.Key.LIMIT, 0));
                model.setLimitEm(JsonUtils.getIntWithDefault(json, Function.Key.LIMIT_EM, 0));
                model.setSingleLine(JsonUtils.getBooleanWithDefault(json, Function.Key.SINGLE_LINE, true));
                model.setInputType(JsonUtils.getIntWithDefault(json, Function.Key.INPUT_TYPE, 0));
                model.setText(JsonUtils.getStringWithDefault(json, Function.Key.TEXT, ""));
                model.setCustomType(JsonUtils.getStringWithDefault(json, Function.Key.CUSTOM_TYPE, ""));
                model.setSelectAll(JsonUtils.getBooleanWithDefault(json, Function.Key.IS_SELECT_ALL, false));
                model.setHint(JsonUtils.getStringWithDefault(json, Function.Key.HINT, ""));
                JSONObject extData = new JSONObject();
                // extData and statData fall back to new empty objects when their key is missing.
                model.setExtData(item.containsKey(Function.Key.EXT_DATA)
                        ? item.getJSONObject(Function.Key.EXT_DATA)
                        : extData);
                model.setStatPage(JsonUtils.getStringWithDefault(json, Function.Key.STAT_PAGE, ""));
                JSONObject statData = new JSONObject();
                model.setStatData(item.containsKey(Function.Key.STAT_DATA)
                        ? item.getJSONObject(Function.Key.STAT_DATA)
                        : statData);
            }
            ModuleEvent<KeyBoardModel> event = new ModuleEvent<>(KeyBoardEvent.EVENT_EXPAND);
            event.setData(model);
            events.postValue(event);
        } else if (Function.InterfaceName.ON_HIDE_KEY_BOARD.equals(type)) {//隐藏键盘
            ModuleEvent<KeyBoardModel> event = new ModuleEvent<>(KeyBoardEvent.EVENT_HIDE);
            KeyBoardModel model = new KeyBoardModel();
            // Only componentType and, when present, isHideEdit are carried, and every other field
            // keeps the KeyBoardModel default.
            model.setComponentType(JsonUtils.getIntWithDefault(item.toJSONString(), Function.Key.COMPONENT_TYPE, 0));
            if (item.containsKey(Function.Key.IS_HIDE_EDIT)) {
                model.setHideEdit(JsonUtils.getBoolean(item.toJSONString(), Function.Key.IS_HIDE_EDIT));
            }
            event.setData(model);
            events.postValue(event);
        } else if (Function.InterfaceName.CALC_RESIDUE_CHAR_COUNT.equals(type)) {//计算剩余文字数量
            String text = JsonUtils.getString(item.toJSONString(), Function.Key.TEXT);
            int limitEm = JsonUtils.getInt(item.toJSONString(), Function.Key.LIMIT_EM);
            int limit = JsonUtils.getInt(item.toJSONString(), Function.Key.LIMIT);
            int currentType = JsonUtils.getIntWithDefault(item.toJSONString(), Function.Key.TYPE, 0);
            // A zero type is not recorded, so the reply to such a request carries no type.
            if (currentType != 0) {
                residueTypes.put(text, currentType);//记录每次请求的type
            }
            // computeResidueCount returns the text it was given, so the lookup below finds the
            // type that was just stored under that same text.
            Pair<Integer, String> resultPair = computeResidueCount(text, limitEm, limit);
            int residueCount = resultPair.first;
            String filterText = resultPair.second;
            int resultType = 0;
            // For example, a request with text "ab" and type 3 stores "ab"→3, the reply then
            // carries type 3, and the entry is removed.
            if (residueTypes.containsKey(filterText)) {
                resultType = residueTypes.get(filterText);
                residueTypes.remove(filterText);
            }

            JSONObject respObj = new JSONObject();
            respObj.put(Function.Key.RESIDUE_CHAR_COUNT, residueCount);
            if (currentType != 0) {
                respObj.put(Function.Key.TYPE, resultType);
            }//0说明不需要，少传
            UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.RESP_RESIDUE_CHAR_COUNT, respObj);
        } else if (Function.InterfaceName.GET_SELECTION_POS.equals(type)) {//获取选择
            ModuleEvent<KeyBoardModel> event = new ModuleEvent<>(KeyBoardEvent.EVENT_GET_SELECTION);
            KeyBoardModel model = null;
            try {
                // On a parse failure an empty model is posted, so observers still receive the
                // event.
                model = JSON.toJavaObject(item, KeyBoardModel.class);
            } catch (Exception e) {
                model = new KeyBoardModel();
            }
            event.setData(model);
            events.postValue(event);
        } else if (Function.InterfaceName.SET_SELECTION_POS.equals(type)) {//设置选择位置
            ModuleEvent<KeyBoardModel> event = new ModuleEvent<>(KeyBoardEvent.EVENT_SET_SELECTION);
            KeyBoardModel model = null;
            try {
                model = JSON.toJavaObject(item, KeyBoardModel.class);
            } catch (Exception e) {
                // The fallback reads only selStart and selEnd, and each defaults to 0.
                model = new KeyBoardModel();
                model.setSelStart(JsonUtils.getIntWithDefault(item.toJSONString(), Function.Key.SEL_START, 0));
                model.setSelEnd(JsonUtils.getIntWithDefault(item.toJSONString(), Function.Key.SEL_END, 0));
            }
            event.setData(model);
            events.postValue(event);
        }
    }


    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public String getModuleName() {
        return "KeyBoard";
    }

    /**
     * Returns the remaining allowance together with the unchanged text. If limitEm is positive,
     * the result is limitEm minus a weighted width. Otherwise, if limit is positive, the result is
     * limit minus the char count. If neither is positive, the result is 0. The result is negative
     * when the text is over the limit. For example, "你好ab" with limitEm 10 has width 2+2+1+1=6,
     * giving 4. With limitEm 0 and limit 10 it gives 10−4=6.
     */
    private Pair<Integer, String> computeResidueCount(String text, int limitEm, int limit) {
        char[] chars = text.toCharArray();
        int codeWith = 0;
        for (char aChar : chars) {
            // Counting is per UTF-16 char, so each half of a surrogate pair counts as 1.
            codeWith = codeWith + (Character.UnicodeBlock.of(aChar) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ? 2 : 1);
        }

        int residue = 0;
        if (limitEm > 0) {
            residue = limitEm - codeWith;
        } else if (limit > 0) {
            residue = limit;
            // Empty text leaves the result equal to limit.
            if (StringUtils.isNotEmpty(text)) {
                int length = text.length();
                residue = limit - length;
            }
        }
        return new Pair<>(residue, text);
    }

    /**
     * 语音输入调起
     */
    public void requestVoiceInput(int type) {
        // The type is passed to Unity's startVoiceInput as the only field.
        JSONObject obj = new JSONObject();
        obj.put(Function.Key.TYPE, type);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.START_VOICE_INPUT, obj);
    }

    /**
     * Observers of every keyboard event subscribe to this stream.
     */
    public LockedLiveData<ModuleEvent<KeyBoardModel>> getEvents() {
        return events;
    }
}
