// Stand-in for the RongCloud IMLib (not served by any registry): group notice (operator, operation, data, message).
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:GrpNtf", flag = MessageTag.ISPERSISTED)
public class GroupNotificationMessage extends JsonContent {
    private String operatorUserId, operation, data, message;

    public static GroupNotificationMessage obtain(String operatorUserId, String operation, String data, String message) {
        GroupNotificationMessage m = new GroupNotificationMessage(null);
        m.operatorUserId = operatorUserId;
        m.operation = operation;
        m.data = data;
        m.message = message;
        return m;
    }

    public GroupNotificationMessage(byte[] body) {
        super(body == null ? "{}".getBytes() : body);
    }

    @Override
    void read(JSONObject o) {
        operatorUserId = o.optString("operatorUserId", null);
        operation = o.optString("operation", null);
        data = o.optString("data", null);
        message = o.optString("message", null);
    }

    @Override
    void write(JSONObject o) throws JSONException {
        o.putOpt("operatorUserId", operatorUserId).putOpt("operation", operation).putOpt("data", data).putOpt("message", message);
    }

    /**
     * Only these two getters here; IMLib also has getOperatorUserId and getMessage.
     */
    public String getOperation() { return operation; }
    public String getData() { return data; }
}
