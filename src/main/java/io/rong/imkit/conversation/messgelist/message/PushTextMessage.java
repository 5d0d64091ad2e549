/*
 * Defines a custom message content tagged "WL:PushTextMessage", flagged as counted and persisted,
 * that carries an int type plus title, description, text, icon and content strings, three of them
 * with a parallel "Data" string. The message takes three forms: encode writes the fields as a
 * UTF-8 JSON body, the byte[] constructor reads that body back, and writeToParcel with the Parcel
 * constructor and CREATOR carries the same fields across Android parcels in one fixed order.
 * Before encoding, title, titleData and content have each [/uHEX] code replaced by its character
 * through getEmotion; decoding stores text as received. obtain builds an instance from just a type
 * and content.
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

/**
 * 推送消息
 */
@MessageTag(value = "WL:PushTextMessage",flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class PushTextMessage extends MessageContent implements Parcelable {


    /**
     * Groups int codes for the type field as constants; type itself is set from plain ints through
     * obtain or setType, with no check against this list.
     */
    public @interface Type {
        //离线聊天室
        int TYPE_OFFLINE = 1;
    }

    private static final String TAG = "WLPushTextMessage";

    private String title;
    private String desc;
    private String textContent;
    private String icon;

    private String titleData;
    private String descData;
    private String textContentData;


    /**
     * Always present in the encoded JSON, even when 0; a body without a type key leaves it at 0.
     */
    private int type;
    private String content;


    /**
     * Leaves every string null and type 0 until setters run; obtain builds on it this way.
     */
    public PushTextMessage() {
    }


    /**
     * 将 [/uXXXX] 形式的表情码替换为对应的字符
     */
    private String getEmotion(String content) {
        // Each match like [/u1F600] becomes the code point 0x1F600, so 1F600 turns into a two-char
        // surrogate pair. Hex values above 10FFFF, or hex runs too long for an int, leave the match
        // as written.
        Pattern compile = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        // content must not be null, since Pattern.matcher throws on null; encode calls this only
        // after TextUtils.isEmpty has ruled out null and empty text.
        Matcher matcher = compile.matcher(content);
        // appendReplacement copies the text between matches into sb and appendTail adds what
        // follows the last match, so "Hi [/u41]!" becomes "Hi A!" and text with no code comes back
        // unchanged.
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String group = matcher.group(1);
            int i = 0;
            String replacement;
            try {
                if (group != null) {
                    i = Integer.parseInt(group, 16);
                }
                replacement = String.valueOf(Character.toChars(i));
            } catch (IllegalArgumentException e) {
                replacement = matcher.group();
            }
            // The replacement text is quoted before appendReplacement, so a decoded '$' or '\' is
            // kept as literal text.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }


    /**
     * Sets only type and content; the other strings stay null, so encode leaves their keys out.
     */
    public static PushTextMessage obtain(int type, String content) {
        PushTextMessage pushTextMessage = new PushTextMessage();
        pushTextMessage.setType(type);
        pushTextMessage.setContent(content);
        return pushTextMessage;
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
            // user and mentionedInfo come from the base class and are added only when it yields a
            // JSON form for them.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            // Each string key is written only when non-null and non-empty, so an empty string and
            // null both vanish from the body and come back as null after decoding.
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }
            if (!TextUtils.isEmpty(getTitle())) {
                jsonObj.put("title", getEmotion(getTitle()));
            }
            if (!TextUtils.isEmpty(getTitleData())) {
                jsonObj.put("titleData", getEmotion(getTitleData()));
            }
            if (!TextUtils.isEmpty(getDesc())) {
                jsonObj.putOpt("desc", getDesc());
            }
            if (!TextUtils.isEmpty(getDescData())) {
                jsonObj.putOpt("descData", getDescData());
            }
            jsonObj.putOpt("type", getType());

            if (!TextUtils.isEmpty(getContent())) {
                jsonObj.put("content", getEmotion(getContent()));
            }
            if (!TextUtils.isEmpty(getIcon())) {
                jsonObj.put("icon", getIcon());
            }
            if (!TextUtils.isEmpty(getTextContent())) {
                jsonObj.putOpt("textContent", getTextContent());
            }

            if (!TextUtils.isEmpty(getTextContentData())) {
                jsonObj.putOpt("textContentData", getTextContentData());
            }


        } catch (JSONException e) {
            // Keys put before a JSONException stay in jsonObj and are still serialized below.
            RLog.e(TAG, "JSONException encode " + e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        return null;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescData() {
        return descData;
    }

    public String getIcon() {
        return icon;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getTextContentData() {
        return textContentData;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleData() {
        return titleData;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescData(String descData) {
        this.descData = descData;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setTextContentData(String textContentData) {
        this.textContentData = textContentData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleData(String titleData) {
        this.titleData = titleData;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists this class's own fields only; user, mentioned info and extra are left out.
        return "PushTextMessage{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", textContent='" + textContent + '\'' +
                ", icon='" + icon + '\'' +
                ", titleData='" + titleData + '\'' +
                ", descData='" + descData + '\'' +
                ", textContentData='" + textContentData + '\'' +
                ", type=" + type +
                ", content='" + content + '\'' +
                '}';
    }

    // 消息传递或者存储时,将消息属性通过writeToParcel方法,写入到Parcel中。
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly,
        // because the parcel holds values by position, not by name.
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
        ParcelUtils.writeToParcel(dest, getExtra());

        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, titleData);
        ParcelUtils.writeToParcel(dest, desc);
        ParcelUtils.writeToParcel(dest, descData);

        // type goes in as an int and is read back with readIntFromParcel, between descData and
        // content.
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, icon);
        ParcelUtils.writeToParcel(dest, textContent);
        ParcelUtils.writeToParcel(dest, textContentData);
    }

    /**
     * 从 JSON 消息体解析
     */
    public PushTextMessage(byte[] data) {
        // A null body leaves the object as the default constructor would: null strings and type 0.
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
            // Malformed JSON throws here before any setter runs; the catch below logs it and every
            // field keeps its default.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            if (jsonObj.has("mentionedInfo"))
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }

            // Strings are stored exactly as received; no reverse of getEmotion is applied.
            if (jsonObj.has("title")) {
                setTitle(jsonObj.optString("title"));
            }

            if (jsonObj.has("titleData")) {
                setTitleData(jsonObj.optString("titleData"));
            }

            if (jsonObj.has("desc")) {
                setDesc(jsonObj.optString("desc"));
            }
            if (jsonObj.has("descData")) {
                setDescData(jsonObj.optString("descData"));
            }

            // optInt gives 0 when the value cannot be read as a number, the same as a missing key.
            if (jsonObj.has("type")) {
                setType(jsonObj.optInt("type"));
            }

            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("icon")) {
                setIcon(jsonObj.optString("icon"));
            }

            if (jsonObj.has("textContent")) {
                setTextContent(jsonObj.optString("textContent"));
            }

            if (jsonObj.has("textContentData")) {
                setTextContentData(jsonObj.optString("textContentData"));
            }
        } catch (JSONException e) {
            // A JSONException partway through, such as a user value that is not an object, keeps
            // the setters already run and skips the rest.
            RLog.e(TAG, "JSONException QuoteMessage(byte[] data) " + e.getMessage());
        }

    }

    /**
     * Reads values in exactly the order writeToParcel wrote them.
     */
    protected PushTextMessage(Parcel in) {
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        setExtra(ParcelUtils.readFromParcel(in));
        setTitle(ParcelUtils.readFromParcel(in));
        setTitleData(ParcelUtils.readFromParcel(in));
        setDesc(ParcelUtils.readFromParcel(in));
        setDescData(ParcelUtils.readFromParcel(in));

        setType(ParcelUtils.readIntFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));

        setIcon(ParcelUtils.readFromParcel(in));
        setTextContent(ParcelUtils.readFromParcel(in));
        setTextContentData(ParcelUtils.readFromParcel(in));
    }

    /**
     * Android builds instances from a parcel through this public static CREATOR, which calls the
     * Parcel constructor.
     */
    public static final Creator<PushTextMessage> CREATOR = new Creator<PushTextMessage>() {
        @Override
        public PushTextMessage createFromParcel(Parcel in) {
            return new PushTextMessage(in);
        }

        @Override
        public PushTextMessage[] newArray(int size) {
            return new PushTextMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }
}
