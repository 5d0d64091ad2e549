/*
 * Defines a custom message content tagged "WL:RoomMessage", flagged as counted and persisted, that
 * carries room details: ids and path, map name, invite and secret codes, resource and scene ids,
 * version, cover, an inviting player id and an alias id. encode writes the fields as a UTF-8 JSON
 * body, the byte[] constructor reads that body back, and writeToParcel with the Parcel constructor
 * and CREATOR carries the same fields across Android parcels in one fixed order. Only content goes
 * through getEmotion, which turns [/uHEX] codes into characters before sending. obtain fills the
 * room fields in one call, leaving content, icon and type unset.
 */
package io.rong.imkit.conversation.messgelist.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "WL:RoomMessage",flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class RoomMessage extends MessageContent implements Parcelable {
    private static final String TAG = "RoomMessage";


    /**
     * 显示内容
     */
    private String content;

    /**
     * 场景名
     */
    private String title;

    private String icon;

    /**
     * 图片
     */
    private String cover;

    /**
     * 房间id
     */
    private String roomId = "";

    /**
     * roomId, roomMapName, inviteCode, secretCode and resourceId and roomPath start as empty
     * strings, so encode writes them even on a fresh instance, while the null-initialised title,
     * icon, cover, sceneId and roomAliasId are left out until set.
     */
    private String roomMapName = "";
    /**
     * 邀请码
     */
    private String inviteCode = "";

    /**
     * 密钥
     */
    private String secretCode = "";

    private int type;


    /**
     * Encoded only when non-zero; a body without version leaves it at 0, so 0 survives the round
     * trip by omission.
     */
    private int version = 0;

    /**
     * 资源ID
     */
    private String resourceId = "";

    /**
     * 房间路径
     */
    private String roomPath = "";

    /**
     * Starts null; encode's putOpt drops a null sceneId, so the key appears only once it is set.
     */
    private String sceneId;

    /**
     * 邀请用户Id
     */
    private long invitePlayerId;


    /**
     * 房间别名ID
     */
    private String roomAliasId;


    /**
     * Keeps the defaults given on the fields; obtain and the setters fill the rest.
     */
    public RoomMessage() {
    }

    /**
     * 将 [/uXXXX] 形式的表情码替换为对应的字符
     */
    private String getEmotion(String content) {
        Pattern compile = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        // content must not be null; encode calls this only after TextUtils.isEmpty has ruled out
        // null and empty text.
        Matcher matcher = compile.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String group = matcher.group(1);
            int i = 0;
            // Preset to the whole match so that when parsing or toChars fails, the code stays in
            // the text as written; [/u110000] is kept because 0x110000 lies past the last code
            // point.
            String replacement = matcher.group();
            try {
                if (group != null) {
                    i = Integer.parseInt(group, 16);
                }
                replacement = String.valueOf(Character.toChars(i));
            } catch (IllegalArgumentException e) {
                RLog.e(TAG, "invalid emotion code " + group);
            }
            // quoteReplacement keeps a decoded '$' or '\' literal; appendReplacement copies the
            // text between matches and appendTail the remainder, so "go [/u41]" becomes "go A".
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }


    /**
     * A null passed for a string field replaces its empty default with null, and encode then drops
     * that key.
     */
    public static RoomMessage obtain(String title, String roomMapName, String cover, String roomId, String inviteCode, String secretCode, int version, String resourceId, String roomPath, String sceneId, long invitePlayerId, String roomAliasId) {
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setTitle(title);
        roomMessage.setRoomMapName(roomMapName);
        roomMessage.setCover(cover);
        roomMessage.setRoomId(roomId);
        roomMessage.setInviteCode(inviteCode);
        roomMessage.setSecretCode(secretCode);
        roomMessage.setVersion(version);
        roomMessage.setResourceId(resourceId);
        roomMessage.setRoomPath(roomPath);

        roomMessage.setSceneId(sceneId);
        roomMessage.setInvitePlayerId(invitePlayerId);
        roomMessage.setRoomAliasId(roomAliasId);
        return roomMessage;
    }

    /**
     * 拼接消息体
     *
     * @return 消息体
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            // Only content passes through getEmotion; every other string is written as held.
            if (!TextUtils.isEmpty(getContent())) {
                jsonObj.put("content", getEmotion(getContent()));
            }
            // extra is skipped when null or empty, while title through roomPath are skipped only
            // when null, so an empty string is still written for them.
            if (!TextUtils.isEmpty(getExtra()))
                jsonObj.put("extra", getExtra());
            if (getTitle() != null)
                jsonObj.putOpt("title", getTitle());
            if (getIcon() != null)
                jsonObj.putOpt("icon", getIcon());
            if (getCover() != null)
                jsonObj.putOpt("cover", getCover());
            if (getRoomId() != null)
                jsonObj.putOpt("roomId", getRoomId());
            if (getSecretCode() != null)
                jsonObj.putOpt("secretCode", getSecretCode());
            if (getInviteCode() != null)
                jsonObj.putOpt("inviteCode", getInviteCode());
            if (getVersion() != 0)
                jsonObj.putOpt("version", getVersion());
            if (getResourceId() != null)
                jsonObj.putOpt("resourceId", getResourceId());
            if (getRoomPath() != null)
                jsonObj.putOpt("roomPath", getRoomPath());
            // putOpt does nothing for a null value, so sceneId and roomAliasId appear only when
            // set, roomMapName appears unless set to null, and invitePlayerId, boxed as a long, is
            // always written. A fresh RoomMessage() thus encodes roomId, inviteCode, secretCode,
            // resourceId, roomPath and roomMapName as "", invitePlayerId as 0, and no version.
            jsonObj.putOpt("sceneId", getSceneId());
            jsonObj.putOpt("roomMapName", getRoomMapName());
            jsonObj.putOpt("invitePlayerId", getInvitePlayerId());
            jsonObj.putOpt("roomAliasId", getRoomAliasId());
        } catch (JSONException e) {
            // Keys put before a JSONException remain and are still serialized below.
            RLog.e(TAG, "JSONException encode " + e.getMessage());
        }
        try {
            // Returns the JSON as UTF-8 bytes; null comes back only if the platform lacks UTF-8.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        return null;
    }


    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getIcon() {
        return icon;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public long getInvitePlayerId() {
        return invitePlayerId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getRoomAliasId() {
        return roomAliasId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomMapName() {
        return roomMapName;
    }

    public String getRoomPath() {
        return roomPath;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSecretCode() {
        return secretCode;
    }

    public String getTitle() {
        return title;
    }


    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInvitePlayerId(long invitePlayerId) {
        this.invitePlayerId = invitePlayerId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setRoomAliasId(String roomAliasId) {
        this.roomAliasId = roomAliasId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomMapName(String roomMapName) {
        this.roomMapName = roomMapName;
    }

    public void setRoomPath(String roomPath) {
        this.roomPath = roomPath;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSecretCode(String secretCode) {
        this.secretCode = secretCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Includes every field of this class but not user, mentioned info or extra.
        return "RoomMessage{" +
                "content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", cover='" + cover + '\'' +
                ", roomId='" + roomId + '\'' +
                ", roomMapName='" + roomMapName + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", secretCode='" + secretCode + '\'' +
                ", type=" + type +
                ", version=" + version +
                ", invitePlayerId=" + invitePlayerId +
                ", resourceId='" + resourceId + '\'' +
                ", roomPath='" + roomPath + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", roomAliasId='" + roomAliasId + '\'' +
                '}';
    }

    // 消息传递或者存储时,将消息属性通过writeToParcel方法,写入到Parcel中。
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is fixed: user, mentioned info, extra, content, then the room fields; the Parcel
        // constructor reads them back by position, so a field added or moved here must move the
        // same way there.
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);

        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, icon);
        ParcelUtils.writeToParcel(dest, cover);
        ParcelUtils.writeToParcel(dest, roomId);

        ParcelUtils.writeToParcel(dest, inviteCode);
        ParcelUtils.writeToParcel(dest, secretCode);
        // version is written as an int and invitePlayerId further down as a long, matching
        // readIntFromParcel and readLongFromParcel on the read side.
        ParcelUtils.writeToParcel(dest, version);
        ParcelUtils.writeToParcel(dest, resourceId);


        ParcelUtils.writeToParcel(dest, roomPath);
        ParcelUtils.writeToParcel(dest, sceneId);
        ParcelUtils.writeToParcel(dest, roomMapName);
        ParcelUtils.writeToParcel(dest, invitePlayerId);
        ParcelUtils.writeToParcel(dest, roomAliasId);

    }

    /**
     * 从 JSON 消息体解析
     */
    public RoomMessage(byte[] data) {
        // With null data the object keeps its field defaults: empty strings for the room ids and
        // codes, null for the rest, 0 for the numbers.
        if (data == null) {
            RLog.e(TAG, "data is null ");
            return;

        }

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }

        if (jsonStr == null) {
            RLog.e(TAG, "jsonStr is null ");
            return;
        }

        try {
            // Malformed JSON throws here before any setter, so the catch leaves all defaults; a
            // later failure, such as a user value that is not an object, keeps what was set before
            // it.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            if (jsonObj.has("mentionedInfo"))
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            // Values are stored as received, without emotion decoding; a key missing from the body
            // leaves that field's default, so roomId stays "" but title stays null.
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }

            if (jsonObj.has("title")) {
                setTitle(jsonObj.optString("title"));
            }
            if (jsonObj.has("icon")) {
                setIcon(jsonObj.optString("icon"));
            }
            if (jsonObj.has("cover")) {
                setCover(jsonObj.optString("cover"));
            }
            if (jsonObj.has("roomId")) {
                setRoomId(jsonObj.optString("roomId"));
            }

            if (jsonObj.has("inviteCode")) {
                setInviteCode(jsonObj.optString("inviteCode"));
            }
            if (jsonObj.has("secretCode")) {
                setSecretCode(jsonObj.optString("secretCode"));
            }
            if (jsonObj.has("version")) {
                // optInt and optLong fall back to 0 for values they cannot read as numbers.
                setVersion(jsonObj.optInt("version"));
            }
            if (jsonObj.has("resourceId")) {

                setResourceId(jsonObj.optString("resourceId"));
            }

            if (jsonObj.has("roomPath")) {
                setRoomPath(jsonObj.optString("roomPath"));
            }

            if (jsonObj.has("sceneId")) {
                setSceneId(jsonObj.optString("sceneId"));
            }

            if (jsonObj.has("roomMapName")) {
                setRoomMapName(jsonObj.optString("roomMapName"));
            }

            if (jsonObj.has("invitePlayerId")) {
                setInvitePlayerId(jsonObj.optLong("invitePlayerId"));
            }

            if (jsonObj.has("roomAliasId")) {
                setRoomAliasId(jsonObj.optString("roomAliasId"));
            }


        } catch (JSONException e) {
            RLog.e(TAG, "JSONException QuoteMessage(byte[] data) " + e.getMessage());
        }

    }


    /**
     * Mirrors writeToParcel step for step; reading out of order would shift every later value into
     * the wrong field.
     */
    protected RoomMessage(Parcel in) {
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setTitle(ParcelUtils.readFromParcel(in));
        setIcon(ParcelUtils.readFromParcel(in));
        setCover(ParcelUtils.readFromParcel(in));
        setRoomId(ParcelUtils.readFromParcel(in));
        setInviteCode(ParcelUtils.readFromParcel(in));
        setSecretCode(ParcelUtils.readFromParcel(in));
        setVersion(ParcelUtils.readIntFromParcel(in));
        setResourceId(ParcelUtils.readFromParcel(in));
        setRoomPath(ParcelUtils.readFromParcel(in));
        setSceneId(ParcelUtils.readFromParcel(in));
        setRoomMapName(ParcelUtils.readFromParcel(in));
        setInvitePlayerId(ParcelUtils.readLongFromParcel(in));
        setRoomAliasId(ParcelUtils.readFromParcel(in));
    }

    /**
     * Android creates instances from a parcel through this public static CREATOR.
     */
    public static final Creator<RoomMessage> CREATOR = new Creator<RoomMessage>() {
        @Override
        public RoomMessage createFromParcel(Parcel in) {
            return new RoomMessage(in);
        }

        @Override
        public RoomMessage[] newArray(int size) {
            return new RoomMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }
}
