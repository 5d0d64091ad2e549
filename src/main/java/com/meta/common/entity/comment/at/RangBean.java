/*
 * A mutable [from, to) span of the comment input, used to keep mentions and topics in step as the
 * text is edited. Spans shift through setOffset, test overlap with an edit through isWrapped and
 * sort by start. deleteAll is only stored here for callers to set and read.
 */
package com.meta.common.entity.comment.at;

/** A [from, to) span of text held by a mention or topic in the input. */
public class RangBean implements Comparable<RangBean> {
    protected int from;
    protected int to;
    private boolean deleteAll;

    public RangBean(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public int getFrom() { return from; }

    public int getTo() { return to; }

    public boolean isDeleteAll() { return deleteAll; }

    public void setDeleteAll(boolean deleteAll) { this.deleteAll = deleteAll; }

    /** Moves the span by offset characters (text inserted or deleted before it). */
    public void setOffset(int offset) {
        // Example: span 3-7 with offset -2 becomes 1-5; both ends move, so the length never
        // changes.
        from += offset;
        to += offset;
    }

    /** True when the text [start, end] touches this span's text (an insert at from or to does not). */
    public boolean isWrapped(int start, int end) {
        // Example with span 3-7: (5, 8) gives true; (7, 9) gives false because 7 < 7 fails; (3, 3)
        // gives false because 3 > 3 fails.
        return start < to && end > from;
    }

    /** Ranges sort by their start in the text. */
    @Override
    public int compareTo(RangBean o) {
        // Only from is compared, so two spans that start at the same place compare as equal
        // whatever their ends.
        return Integer.compare(from, o.from);
    }
}
