// Stand-in for the RongCloud IMLib (not served by any registry): the notice that replaces a recalled message.
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:RcNtf", flag = MessageTag.ISPERSISTED)
public class RecallNotificationMessage extends JsonContent {
    /**
     * No getters here, unlike IMLib's getOperatorId and getOriginalObjectName.
     */
    private String operatorId, originalObjectName;

    public RecallNotificationMessage(byte[] body) {
        super(body);
    }

    @Override
    void read(JSONObject o) {
        operatorId = o.optString("operatorId", null);
        originalObjectName = o.optString("originalObjectName", null);
    }

    @Override
    void write(JSONObject o) throws JSONException {
        o.putOpt("operatorId", operatorId).putOpt("originalObjectName", originalObjectName);
    }
}
