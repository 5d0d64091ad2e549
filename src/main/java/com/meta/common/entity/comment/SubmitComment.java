/*
 * Holds the two numbers returned after a comment or reply is submitted. Both are longs and default
 * to 0 when absent.
 */
package com.meta.common.entity.comment;

/** Answer of v1/comment/submitSceneWorkComment(Reply): the new comment's id and time. */
public class SubmitComment {
    private long id;
    private long createTime;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
}
