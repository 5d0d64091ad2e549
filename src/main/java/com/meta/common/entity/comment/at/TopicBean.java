/*
 * Data for a topic tag inserted into the comment box, deserialized by fastjson and turned into
 * three text forms: a display form wrapped in # signs and two <topic> tags holding the id and
 * title as JSON. Span and source text are stored for the caller and returned unchanged. Of the
 * accessors, only color() substitutes a value.
 */
package com.meta.common.entity.comment.at;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * TopicBean ： 输入框当中插入话题的数据格式
 */
public class TopicBean implements Serializable , InsertData{

    /**
     * alternateNames lets fastjson also fill this field from the key "topicId" when parsing.
     */
    @JSONField(alternateNames = {"topicId"})
    public String topicId;//话题id
    @JSONField(alternateNames = {"topicTitle"})
    public String topicTitle;//话题名


    public int color;
    private String sourceContent;
    private int start;
    private int end;


    /**
     * Leaves every field at its default, which gives fastjson a no-argument way to build an
     * instance.
     */
    public TopicBean(){

    }

    /**
     * Sets only id and title; color, start and end stay 0 and sourceContent stays null.
     */
    public TopicBean(String topicId, String topicTitle) {
        this.topicId = topicId;
        this.topicTitle = topicTitle;
    }

    @Override
    public int color() {
        // A color of 0 counts as unset and yields 0XFFFF00FF, so 0 itself is never returned.
        return color == 0 ? 0XFFFF00FF : color;
    }


    @Override
    public int end() {
        return end;
    }


    public int getEnd() {
        return end;
    }

    public String getSourceContent() {
        return sourceContent;
    }

    public int getStart() {
        return start;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setSourceContent(String sourceContent) {
        this.sourceContent = sourceContent;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    /**
     * show require : 展示在评论输入框，回复时需要至少完整展示
     */
    @Override
    public String showText() {
        // Example: title "music" gives "#music# " with a trailing space, and a null title gives
        // "#null# ".
        return "#" + topicTitle + "# ";
    }

    /**
     * 需要的拼接数据，用于输入框展示的原始内容,与showText的区别是这种文本最多包含userName和userid,用于还原show文本时的真实数据
     */
    @Override
    public String sourceContent() {
        return sourceContent;
    }



    @Override
    public int start() {
        return start;
    }

    @Override
    public int type() {
        // Returns TopicType (2), which marks this item as a topic rather than a user.
        return FormatRangBean.Type.TopicType;
    }

    /**
     * 用于上传到服务器，可以通过regex将at相关的信息，通过string.folormat拼接
     */
    @Override
    public String uploadFormatText() {
        // Values are JSON-escaped and quoted by fastjson before they go into the tag.
        return String.format("<topic>{\"topicId\":%s,\"topicTitle\":%s}</topic>", JSON.toJSONString(String.valueOf(topicId)), JSON.toJSONString(String.valueOf(topicTitle)));
    }

    /**
     * 用于上报给UT，可以通过regex将at相关的信息，通过string.folormat拼接， 带uid的格式
     */
    @Override
    public String uploadUtFormatText() {
        // Unlike uploadFormatText, which first turns a null id or title into the text "null"
        // through String.valueOf, this form puts the raw values into the JSONObject. Example for
        // uploadFormatText: id "7" and title a"b give
        // <topic>{"topicId":"7","topicTitle":"a\"b"}</topic>.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("topicId",topicId);
        jsonObject.put("topicTitle",topicTitle);

        // The JSON is built by fastjson and so is escaped, and the result is appended as is.
        return "<topic>" + jsonObject.toJSONString() + "</topic>";
    }


}
