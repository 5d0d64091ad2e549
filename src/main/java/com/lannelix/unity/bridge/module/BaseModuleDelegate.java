/*
 * Base for bridge modules: outgoing messages go through the UnityProtocolDelegate singleton tagged
 * with the subclass's module name, incoming JSON can be turned into BridgeResultBean objects with
 * fastjson, and events can be sent to a target through a per-instance BridgeDispatcher. Subclasses
 * supply the incoming-message handling and the module name.
 */
package com.lannelix.unity.bridge.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lannelix.unity.bridge.BridgeResultBean;
import com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate;
import com.lannelix.unity.bridge.subscribe.BridgeDispatcher;

public abstract class BaseModuleDelegate implements IModuleDelegate{

    /**
     * Does nothing for a null target; any exception from binding or dispatching is printed and
     * swallowed, so the caller gets no failure signal.
     */
    protected void dispatch(Object target, int event, Object... args){
        if(target != null) try{
            dispatcher.bindTarget(target).dispatch(event,  args);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void doCallUnityMessage(String methodName, JSONObject params){
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), methodName, params);
    }

    /**
     * Round-trips the object through a JSON string so fastjson maps its fields onto a
     * BridgeResultBean; returns null for null input or a parse failure.
     */
    protected BridgeResultBean toBridgeResult(JSONObject jsonObject){
        BridgeResultBean bridgeResultBean = null;
        if(jsonObject != null) try{
            String bodyJson = jsonObject.toJSONString();
            bridgeResultBean = JSON.parseObject(bodyJson, BridgeResultBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        return bridgeResultBean;
    }

    /**
     * Same as toBridgeResult but parses into the given subclass, so the caller can cast the result
     * to that type.
     */
    protected BridgeResultBean toBridgeResultAs(JSONObject jsonObject, Class<? extends BridgeResultBean> clazzType){
        BridgeResultBean bridgeResultBean = null;
        if(jsonObject != null) try{
            bridgeResultBean = JSON.parseObject(jsonObject.toJSONString(), clazzType);
        }catch (Exception e){
            e.printStackTrace();
        }

        return bridgeResultBean;
    }
    private final BridgeDispatcher<Object> dispatcher = new BridgeDispatcher<>();

    /**
     * Defaults to true; PayModuleDelegate overrides it to false.
     */
    public boolean isCacheable(){
        return true;
    }
}
