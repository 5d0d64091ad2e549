/*
 * Records one mentioned user and the span their name takes in the comment text. id and name are
 * fixed at construction. Only startPos and endPos have setters, so a mention can move as text
 * before it changes, but it cannot be renamed.
 */
package com.meta.common.entity.comment.at;

/** A mentioned user (uid and shown name) and where the name stands in the text. */
public class AtBean {
    private long id;
    private String name;
    private int startPos;
    private int endPos;

    public AtBean(long id, String name, int startPos, int endPos) {
        this.id = id;
        this.name = name;
        this.startPos = startPos;
        this.endPos = endPos;
    }

    public long getId() { return id; }
    public String getName() { return name; }
    public int getStartPos() { return startPos; }
    public void setStartPos(int startPos) { this.startPos = startPos; }
    public int getEndPos() { return endPos; }
    public void setEndPos(int endPos) { this.endPos = endPos; }

    @Override
    public String toString() {
        // Prints the span as start-end, for example 3-8.
        return "AtBean{id=" + id + ", name='" + name + "', " + startPos + "-" + endPos + "}";
    }
}
