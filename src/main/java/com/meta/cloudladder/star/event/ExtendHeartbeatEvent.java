/*
 * Builds heartbeat payloads through the factory's createEventData. Because the stored builder is
 * cast there, it must be an EventBuilder, or a ClassCastException is thrown. setUid and
 * updateEvent do nothing, so the builder given at construction serves every heartbeat.
 */
package com.meta.cloudladder.star.event;

import android.content.Context;

import com.meta.cloudladder.CombDataFactory;
import com.meta.cloudladder.star.builder.Builder;
import com.meta.cloudladder.star.builder.EventBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: com.meta.cloudladder.star.event.ExtendHeartbeatEvent
 *
 */

public class ExtendHeartbeatEvent implements IHeartbeatEvent {
    private Builder builder;

    public ExtendHeartbeatEvent(Builder builder){
        this.builder = builder;
    }

    @Override
    public JSONObject createHeartbeatJson(Context context, CombDataFactory factory) {
        JSONObject json;
        try {
            json = factory.createEventData(context, (EventBuilder) builder);
        } catch (JSONException e) {
            e.printStackTrace();
            json = new JSONObject();
        }
        return json;
    }

    @Override
    public void setUid(String uid){
    }
    @Override
    public void updateEvent(Builder builder){
    }
}
