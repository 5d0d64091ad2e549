/*
 * Plain holder for one reward a task gives, read by TaskManager to pick the reward icon and build
 * the reward text. contentId is a string, and TaskManager compares it with "2" to choose the
 * diamond icon. count is shown as "x" plus the number and left out when zero.
 */
package com.meta.common.entity;

/** One reward of a task: type (0 = item), content id and picture, count. */
public class TaskRewardEntity {
    private int type;
    private String contentId;
    private String contentUrl;
    private int count;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }
    public String getContentUrl() { return contentUrl; }
    public void setContentUrl(String contentUrl) { this.contentUrl = contentUrl; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    @Override
    public String toString() {
        return "TaskRewardEntity{type=" + type + ", contentId='" + contentId + "', contentUrl='" + contentUrl + "', count=" + count + '}';
    }
}
