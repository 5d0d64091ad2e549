// Stand-in for the RongCloud IMLib (not served by any registry): base of every message body; subclasses
// encode to JSON bytes and decode through their (byte[]) constructor.
package io.rong.imlib.model;

import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;
    private String extra;

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    public UserInfo getUserInfo() { return userInfo; }
    public void setUserInfo(UserInfo info) { userInfo = info; }
    public MentionedInfo getMentionedInfo() { return mentionedInfo; }
    public void setMentionedInfo(MentionedInfo info) { mentionedInfo = info; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }

    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) return null;
        JSONObject o = new JSONObject();
        try {
            o.put("id", userInfo.getUserId());
            o.putOpt("name", userInfo.getName());
            o.putOpt("portrait", userInfo.getPortraitUri());
            o.putOpt("extra", userInfo.getExtra());
        } catch (JSONException ignored) {
        }
        return o;
    }

    public JSONObject getJsonMentionInfo() {
        if (mentionedInfo == null) return null;
        JSONObject o = new JSONObject();
        try {
            o.put("type", mentionedInfo.getType());
            if (mentionedInfo.getMentionedUserIdList() != null) {
                o.put("userIdList", new JSONArray(mentionedInfo.getMentionedUserIdList()));
            }
            o.putOpt("mentionedContent", mentionedInfo.getMentionedContent());
        } catch (JSONException ignored) {
        }
        return o;
    }

    public UserInfo parseJsonToUserInfo(JSONObject o) {
        String id = o.optString("id");
        if (id.isEmpty()) return null;
        UserInfo u = new UserInfo(id, o.optString("name", null), o.optString("portrait", null));
        u.setExtra(o.optString("extra", null));
        return u;
    }

    public MentionedInfo parseJsonToMentionInfo(JSONObject o) {
        List<String> ids = new ArrayList<>();
        JSONArray a = o.optJSONArray("userIdList");
        for (int i = 0; a != null && i < a.length(); i++) ids.add(a.optString(i));
        return new MentionedInfo(o.optInt("type"), ids, o.optString("mentionedContent", null));
    }
}
