// Stand-in for the RongCloud IM wrapper library (not served by any registry): body of the wrapper's custom
// messages, an identifier plus string fields, as JSON.
package cn.rongcloud.im.wrapper.messages.custom;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.rong.imlib.model.MessageContent;

/**
 * Holds an identifier, an extra string and string fields, and writes them to parcels and bytes as
 * one UTF-8 JSON object; decoding reads the same keys, and on malformed JSON it logs the error and
 * leaves the message empty.
 */
public abstract class RCIMIWCustomMessageBody extends MessageContent {
    private String identifier;
    private final Map<String, String> fields = new HashMap<>();

    protected RCIMIWCustomMessageBody(String identifier, Map<String, String> fields) {
        this.identifier = identifier;
        if (fields != null) this.fields.putAll(fields);
    }

    protected RCIMIWCustomMessageBody(byte[] data) {
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            identifier = o.optString("identifier", null);
            setExtra(o.optString("extra", null));
            JSONObject f = o.optJSONObject("fields");
            for (Iterator<String> it = f == null ? null : f.keys(); it != null && it.hasNext(); ) {
                String k = it.next();
                fields.put(k, f.optString(k));
            }
        } catch (JSONException e) {
            io.rong.common.RLog.e("RCIMIWCustom", "decode failed", e);
        }
    }

    public String getIdentifier() { return identifier; }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("identifier", identifier).putOpt("extra", getExtra()).put("fields", new JSONObject(fields));
        } catch (JSONException e) {
            io.rong.common.RLog.e("RCIMIWCustom", "encode failed", e);
        }
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeByteArray(encode()); }

    @Override
    public int describeContents() { return 0; }
}
