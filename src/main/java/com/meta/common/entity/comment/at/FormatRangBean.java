/*
 * Range bean that attaches formatting data to a span whose start and end go straight to the
 * RangBean constructor. One instance describes either a mentioned user or a topic, chosen by type,
 * and keeps both the text to show and the two text forms to upload. The group of fields for the
 * other kind stays null or 0 unless set.
 */
package com.meta.common.entity.comment.at;

/**
 * FormatRangBean ： 评论中的一些跟格式内容有关的bean
 */
public class FormatRangBean extends RangBean {

    public FormatRangBean(int start, int end) {
        super(start, end);
    }



    /*show*/
    private String loadShowText;
    /* upload*/
    private String uploadFormatText;
    /**
     * Second upload form, kept beside uploadFormatText; the InsertData implementations build it
     * with the uid included.
     */
    private String uploadUtFormatText;


    /* 类型 */
    private int type = Type.UserType;
    /* 用户 */
    private String nickName;
    /**
     * Stays 0 for a topic instance unless set.
     */
    private long uid;
    /* 话题 */
    private String topicId;
    private String topicTitle;


    public String getLoadShowText() {
        return loadShowText;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    /**
     * Returns Type.UserType (1) when setType was never called.
     */
    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public String getUploadFormatText() {
        return uploadFormatText;
    }

    public String getUploadUtFormatText() {
        return uploadUtFormatText;
    }

    public void setLoadShowText(String loadShowText) {
        this.loadShowText = loadShowText;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    /**
     * Any int is stored; the annotation on the parameter is not checked here, so callers should
     * pass Type.UserType or Type.TopicType.
     */
    public void setType(@Type int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUploadFormatText(String uploadFormatText) {
        this.uploadFormatText = uploadFormatText;
    }

    public void setUploadUtFormatText(String uploadUtFormatText) {
        this.uploadUtFormatText = uploadUtFormatText;
    }



    /** annotation  */
    public @interface Type{
        /**
         * Annotation members are implicitly public static final, so these act as plain int
         * constants; UserBean.type() returns UserType and TopicBean.type() returns TopicType.
         */
        int UserType = 1;
        int TopicType = 2;
    }

}
