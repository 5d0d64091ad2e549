/*
 * Contract for heartbeat sources: build a JSON payload through a data factory, and optionally
 * accept a user id or a replacement Builder.
 */
package com.meta.cloudladder.star.event;

import android.content.Context;

import com.meta.cloudladder.CombDataFactory;
import com.meta.cloudladder.star.builder.Builder;

import org.json.JSONObject;

/**
 * Description: com.meta.cloudladder.star.event.IHeartbeatEvent
 *
 */

public interface IHeartbeatEvent {
    JSONObject createHeartbeatJson(Context context, CombDataFactory factory);

    void setUid(String uid);
    void updateEvent(Builder builder);
}
