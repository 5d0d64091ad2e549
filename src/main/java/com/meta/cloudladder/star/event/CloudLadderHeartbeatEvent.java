/*
 * Produces a heartbeat payload by passing whichever Builder it currently holds to the factory's
 * createData. Between heartbeats the caller can set the user id on that builder or swap in a new
 * builder.
 */
package com.meta.cloudladder.star.event;

import android.content.Context;
import android.text.TextUtils;

import com.meta.cloudladder.CombDataFactory;
import com.meta.cloudladder.star.builder.Builder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: com.meta.cloudladder.star.event.CloudLadderHeartbeatEvent
 *
 */

public class CloudLadderHeartbeatEvent implements IHeartbeatEvent {
    private Builder builder;

    public CloudLadderHeartbeatEvent(Builder builder){
        this.builder = builder;
    }

    @Override
    public JSONObject createHeartbeatJson(Context context, CombDataFactory factory) {
        JSONObject json;
        try {
            json = factory.createData(context, builder);
        } catch (JSONException e) {
            e.printStackTrace();
            json = new JSONObject();
        }
        return json;
    }

    /**
     * 埋点数据设置用户uid
     *
     * @param uid 获取到的uid
     */
    @Override
    public void setUid(String uid){
        // uid为空时不设置
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (builder!=null){
            builder.setUserId(uid);
        }
    }
    @Override
    public void updateEvent(Builder b){
        // A null replacement is ignored, so the current builder stays in use.
        if (b == null){
            return;
        }
        builder = b;
    }
}
