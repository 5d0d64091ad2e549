/*
 * Handles messages from Unity for the "CommentReply" module and turns them into events on a
 * LiveData that native observers can watch. onReceiverUnityMessage parses the incoming JSON into a
 * CommentBoardModel and posts a ModuleEvent tagged SHOW_EVENT or CLOSE_EVENT. Any other interface
 * name is ignored. sendToUnity sends data the other way through UnityProtocolDelegate under the
 * same module name. One process-wide instance owns the LiveData, so every observer shares the same
 * event stream.
 */
package com.lannelix.unity.bridge.commentboard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meta.core.log.MetaLog;
import com.meta.core.utils.livedata.LockedLiveData;
import com.lannelix.unity.bridge.ModuleEvent;
import com.lannelix.unity.bridge.commentboard.bean.CommentBoardModel;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;
import com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate;

public class CommentBoardModuleDelegate extends BaseModuleDelegate {

    private static CommentBoardModuleDelegate sInstance;

    private LockedLiveData<ModuleEvent<CommentBoardModel>> eventLiveData;

    private CommentBoardModuleDelegate() {
        eventLiveData = new LockedLiveData<>();
    }

    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that both passed the first check from building two instances.
     */
    public static CommentBoardModuleDelegate getInstance() {
        if (null == sInstance) {
            synchronized (CommentBoardModuleDelegate.class) {
                if (null == sInstance) {
                    sInstance = new CommentBoardModuleDelegate();
                }
            }
        }
        return sInstance;
    }

    public void sendToUnity(String interfaceName, JSONObject dataJsonObj) {
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), interfaceName, dataJsonObj);
    }

    public LockedLiveData<ModuleEvent<CommentBoardModel>> getEventLiveData() {
        return eventLiveData;
    }

    /**
     * A parse failure, including a null dataJsonObj that throws on toJSONString, is caught and
     * logged, and no event is posted.
     */
    @Override
    public void onReceiverUnityMessage(String interfaceName, JSONObject dataJsonObj) {
        if (Function.InterfaceName.SHOW_COMMENT_INPUT.equals(interfaceName)) {
            try {
                // Converting to a string and back maps the JSON onto the bean. Keys missing from
                // the message keep the defaults set in CommentBoardModel.
                CommentBoardModel data = JSON.parseObject(dataJsonObj.toJSONString(), CommentBoardModel.class);
                ModuleEvent<CommentBoardModel> event = new ModuleEvent<CommentBoardModel>(CommentBoardEvent.SHOW_EVENT);
                event.setData(data);
                eventLiveData.postValue(event);
            } catch (Exception ex) {
                ex.printStackTrace();
                MetaLog.INSTANCE.debugMessage("拉起评论组件模块出错====>"+ex.getMessage(), true);
            }
        } else if(Function.InterfaceName.CLOSE_COMMENT_INPUT.equals(interfaceName)) {
            try {
                CommentBoardModel data = JSON.parseObject(dataJsonObj.toJSONString(), CommentBoardModel.class);
                ModuleEvent<CommentBoardModel> event = new ModuleEvent<CommentBoardModel>(CommentBoardEvent.CLOSE_EVENT);
                event.setData(data);
                eventLiveData.postValue(event);
            } catch (Exception ex) {
                ex.printStackTrace();
                MetaLog.INSTANCE.debugMessage("拉起评论组件模块出错====>"+ex.getMessage(), true);
            }
        }
    }

    /**
     * Returning false makes ComProtocolFactory call onReceiverUnityMessage directly on the thread
     * that delivered the message instead of posting it to the main thread.
     */
    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public String getModuleName() {
        // Sent as the module name on every outgoing call from sendToUnity.
        return "CommentReply";
    }
}
