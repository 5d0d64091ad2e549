// Stand-in for the RongCloud IMLib (not served by any registry): shared JSON body handling of the stand-in's built-in messages.
package io.rong.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;

abstract class JsonContent extends MessageContent {
    JsonContent() {
    }

    JsonContent(byte[] data) {
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (o.has("user")) setUserInfo(parseJsonToUserInfo(o.getJSONObject("user")));
            setExtra(o.optString("extra", null));
            read(o);
        } catch (JSONException e) {
            io.rong.common.RLog.e(getClass().getSimpleName(), "decode failed", e);
        }
    }

    abstract void read(JSONObject o) throws JSONException;

    abstract void write(JSONObject o) throws JSONException;

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("user", getJSONUserInfo());
            o.putOpt("extra", getExtra());
            write(o);
        } catch (JSONException e) {
            io.rong.common.RLog.e(getClass().getSimpleName(), "encode failed", e);
        }
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    @Override
    public int describeContents() { return 0; }
}
