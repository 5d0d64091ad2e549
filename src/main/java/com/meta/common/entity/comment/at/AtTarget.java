/*
 * Public-field holder for one @ run, so callers read and change text, start and end directly.
 * toString prints all three for logging.
 */
package com.meta.common.entity.comment.at;

/** An "@..." run found in the comment input: its text and [start, end) position. */
public class AtTarget {
    public String text;
    public int start;
    public int end;

    public AtTarget(String text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        return "AtTarget{text='" + text + "', start=" + start + ", end=" + end + "}";
    }
}
