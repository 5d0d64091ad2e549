/*
 * Defines a custom chat message type that carries push-card data: titles, descriptions, card
 * title, content and cover, an icon and an integer type. encode writes the set fields, together
 * with the inherited user, mention and extra values, into a JSON object and returns it as UTF-8
 * bytes. The byte-array constructor reads the same keys back. Before encoding, title, titleData
 * and content pass through getEmotion, which turns [/uHEX] tokens into characters. writeToParcel
 * and the Parcel constructor move the same fields through a Parcel in one fixed order, and CREATOR
 * uses that constructor.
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

/**推送卡片消息类型
 */
@MessageTag(value = "WL:PushCardMessage", flag = 1 | 1 << 1)
public class PushCardMessage extends MessageContent implements Parcelable {

    /**
     * Holder for type constants; only TYPE_OFFLINE (1) is defined, and since type is a plain int,
     * other values are not rejected.
     */
    public @interface Type {
        int TYPE_OFFLINE = 1;
    }

    private static final String TAG = "WLPushCardMessage";
    private String title;                //消息标题
    private String desc;                //消息描述
    private String cardTitle;            //卡片标题
    private String cardContent;            //卡片内容
    private String cardCover;            //卡片封面图链接
    private String icon;                //Icon图标地址
    /**
     * The *Data fields are separate from their plain counterparts and are encoded, decoded and
     * parcelled under their own keys.
     */
    private String titleData;            //消息标题
    private String descData;            //消息描述
    private String cardTitleData;        //卡片标题
    private String cardContentData;        //卡片内容
    private String cardCoverData;        //卡片封面图
    /**
     * Defaults to 0 and is always written by encode, even if never set.
     */
    private int type;                    //消息类型
    private String content;

    /**
     * Empty constructor; string fields stay null and type stays 0 until set.
     */
    public PushCardMessage() {
    }

    /**
     * Replaces every [/uHEX] token with the character for that code point and keeps all other
     * text. Example: "hi[/u41]" captures "41", parseInt gives 65, and the result is "hiA". A code
     * point above 0x10FFFF makes Character.toChars throw. A hex run too long for an int makes
     * parseInt throw NumberFormatException, a subclass of IllegalArgumentException. In both cases
     * the token is kept as it was.
     */
    private String getEmotion(String input) {
        String output = null;
        //创建正则
        String pattern = "\\[/u([0-9A-Fa-f]+)\\]";
        // input must be non-null; encode only calls this after a TextUtils.isEmpty check.
        Matcher matcher = Pattern.compile(pattern).matcher(input);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String symbol = "";

            String temp = matcher.group(1);
            // Would stay 0 only if the group were null, which the + in the pattern rules out for
            // any match.
            int c = 0;
            try {
                if (temp != null) {
                    //按十六进制解析为码点
                    c = Integer.parseInt(temp, 16);
                }
                //转化字符
                symbol += String.valueOf(Character.toChars(c));
            } catch (IllegalArgumentException e) {
                // group() is the whole matched token, so a failed conversion leaves that text
                // unchanged.
                symbol = matcher.group();
            }
            // The text is quoted, so a '$' or '\\' in it is not treated as a group reference
            // by appendReplacement.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(symbol));
        }
        // Copies the text after the last match; with no match at all, the output equals the input.
        matcher.appendTail(sb);
        output = sb.toString();
        return output;
    }


    /**
     * The userId argument is not read; a new empty message is returned and is filled through the
     * setters.
     */
    public static PushCardMessage obtain(String userId) {
        PushCardMessage model = new PushCardMessage();
        return model;
    }

    /**
     * Empty or null strings are left out rather than written as empty values, so decoding leaves
     * those fields null. Example: with only title "a[/u41]" set and no user or mention data, the
     * object holds title "aA" and type 0.
     */
    @Override
    public byte[] encode() {
        JSONObject _jsonStr = new JSONObject();

        try {
            if (getJSONUserInfo() != null)
                _jsonStr.putOpt("user", getJSONUserInfo());

            if (getJsonMentionInfo() != null)
                _jsonStr.putOpt("mentionedInfo", getJsonMentionInfo());

            if (!TextUtils.isEmpty(getExtra()))
                _jsonStr.put("extra", getExtra());
            // Only title, titleData and content get the token conversion; desc and the card fields
            // are written as stored.
            if (!TextUtils.isEmpty(getTitle()))
                _jsonStr.put("title", getEmotion(getTitle()));
            if (!TextUtils.isEmpty(getTitleData()))
                _jsonStr.put("titleData", getEmotion(getTitleData()));
            if (!TextUtils.isEmpty(getDesc()))
                _jsonStr.putOpt("desc", getDesc());
            if (!TextUtils.isEmpty(getDescData()))
                _jsonStr.putOpt("descData", getDescData());
            // Written unconditionally because an int has no empty state.
            _jsonStr.putOpt("type", getType());
            if (!TextUtils.isEmpty(getContent()))
                _jsonStr.put("content", getEmotion(getContent()));
            if (!TextUtils.isEmpty(getCardTitle()))
                _jsonStr.putOpt("cardTitle", getCardTitle());
            if (!TextUtils.isEmpty(getCardTitleData()))
                _jsonStr.putOpt("cardTitleData", getCardTitleData());
            if (!TextUtils.isEmpty(getCardContent()))
                _jsonStr.putOpt("cardContent", getCardContent());
            if (!TextUtils.isEmpty(getCardContentData()))
                _jsonStr.putOpt("cardContentData", getCardContentData());
            if (!TextUtils.isEmpty(getCardCover()))
                _jsonStr.putOpt("cardCover", getCardCover());
            if (!TextUtils.isEmpty(getCardCoverData()))
                _jsonStr.putOpt("cardCoverData", getCardCoverData());
            if (!TextUtils.isEmpty(getIcon()))
                _jsonStr.putOpt("icon", getIcon());
        } catch (JSONException e) {
            // A JSON error stops adding further keys, but the partly filled object is still
            // encoded below.
            RLog.e(TAG, "JSONException encode " + e.getMessage());
        }

        try {
            // UTF-8 is a standard charset, so the null return at the end is reached only if this
            // conversion throws.
            return _jsonStr.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }

        return null;
    }


    public String getCardContent() {
        return cardContent;
    }

    public String getCardContentData() {
        return cardContentData;
    }

    public String getCardCover() {
        return cardCover;
    }

    public String getCardCoverData() {
        return cardCoverData;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCardTitleData() {
        return cardTitleData;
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

    public String getTitle() {
        return title;
    }

    public String getTitleData() {
        return titleData;
    }

    public int getType() {
        return type;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public void setCardContentData(String cardContentData) {
        this.cardContentData = cardContentData;
    }

    public void setCardCover(String cardCover) {
        this.cardCover = cardCover;
    }

    public void setCardCoverData(String cardCoverData) {
        this.cardCoverData = cardCoverData;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setCardTitleData(String cardTitleData) {
        this.cardTitleData = cardTitleData;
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
        return "PushCardMessage{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", cardTitle='" + cardTitle + '\'' +
                ", cardContent='" + cardContent + '\'' +
                ", cardCover='" + cardCover + '\'' +
                ", icon='" + icon + '\'' +
                ", titleData='" + titleData + '\'' +
                ", descData='" + descData + '\'' +
                ", cardTitleData='" + cardTitleData + '\'' +
                ", cardContentData='" + cardContentData + '\'' +
                ", cardCoverData='" + cardCoverData + '\'' +
                ", type=" + type +
                ", content='" + content + '\'' +
                '}';
    }

    /**
     * Decodes what encode produced. A null array or failed UTF-8 decoding leaves every field at
     * its default. Keys absent from the JSON leave their fields untouched, and optString gives the
     * string form of a non-string value.
     */
    public PushCardMessage(byte[] data) {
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
            // Malformed JSON throws here and is logged, so no field is set; a failing
            // getJSONObject for user or mentionedInfo likewise skips every key after it.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user"))
                setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            if (jsonObj.has("mentionedInfo"))
                setMentionedInfo(this.parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));
            if (jsonObj.has("title"))
                setTitle(jsonObj.optString("title"));
            if (jsonObj.has("titleData"))
                setTitleData(jsonObj.optString("titleData"));
            if (jsonObj.has("desc"))
                setDesc(jsonObj.optString("desc"));
            if (jsonObj.has("descData"))
                setDescData(jsonObj.optString("descData"));
            // optInt yields 0 when the value cannot be read as a number.
            if (jsonObj.has("type"))
                setType(jsonObj.optInt("type"));
            if (jsonObj.has("content"))
                setContent(jsonObj.optString("content"));
            if (jsonObj.has("cardTitle"))
                setCardTitle(jsonObj.optString("cardTitle"));
            if (jsonObj.has("cardTitleData"))
                setCardTitleData(jsonObj.optString("cardTitleData"));
            if (jsonObj.has("cardContent"))
                setCardContent(jsonObj.optString("cardContent"));
            if (jsonObj.has("cardContentData"))
                setCardContentData(jsonObj.optString("cardContentData"));
            if (jsonObj.has("cardCover"))
                setCardCover(jsonObj.optString("cardCover"));
            if (jsonObj.has("cardCoverData"))
                setCardCoverData(jsonObj.optString("cardCoverData"));
            if (jsonObj.has("icon"))
                setIcon(jsonObj.optString("icon"));
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException QuoteMessage(byte[] data) " + e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must be read back identically by the Parcel constructor. A new field
     * has to go in the same position in both, or every later field is read into the wrong place.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelUtils.writeToParcel(out, getUserInfo());
        ParcelUtils.writeToParcel(out, getMentionedInfo());
        ParcelUtils.writeToParcel(out, getExtra());
        ParcelUtils.writeToParcel(out, title);
        ParcelUtils.writeToParcel(out, titleData);
        ParcelUtils.writeToParcel(out, desc);
        ParcelUtils.writeToParcel(out, descData);
        ParcelUtils.writeToParcel(out, type);
        ParcelUtils.writeToParcel(out, content);

        ParcelUtils.writeToParcel(out, cardTitle);
        ParcelUtils.writeToParcel(out, cardTitleData);
        ParcelUtils.writeToParcel(out, cardContent);
        ParcelUtils.writeToParcel(out, cardContentData);
        ParcelUtils.writeToParcel(out, cardCover);
        ParcelUtils.writeToParcel(out, cardCoverData);
        ParcelUtils.writeToParcel(out, icon);
    }

    /**
     * Mirrors writeToParcel step for step; type uses the int reader because it was written as an
     * int.
     */
    protected PushCardMessage(Parcel in) {
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        setExtra(ParcelUtils.readFromParcel(in));

        setTitle(ParcelUtils.readFromParcel(in));
        setTitleData(ParcelUtils.readFromParcel(in));
        setDesc(ParcelUtils.readFromParcel(in));
        setDescData(ParcelUtils.readFromParcel(in));
        setType(ParcelUtils.readIntFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));

        setCardTitle(ParcelUtils.readFromParcel(in));
        setCardTitleData(ParcelUtils.readFromParcel(in));
        setCardContent(ParcelUtils.readFromParcel(in));
        setCardContentData(ParcelUtils.readFromParcel(in));
        setCardCover(ParcelUtils.readFromParcel(in));
        setCardCoverData(ParcelUtils.readFromParcel(in));
        setIcon(ParcelUtils.readFromParcel(in));
    }

    /**
     * Lets Android rebuild the message from a Parcel through the protected constructor and
     * allocate typed arrays.
     */
    public static final Creator<PushCardMessage> CREATOR = new Creator<PushCardMessage>() {
        @Override
        public PushCardMessage createFromParcel(Parcel source) {
            return new PushCardMessage(source);
        }

        @Override
        public PushCardMessage[] newArray(int size) {
            return new PushCardMessage[size];
        }
    };
}
