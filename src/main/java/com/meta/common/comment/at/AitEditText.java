/*
 * Keeps a public list of formatted ranges inside an AppCompatEditText, reports which range a
 * selection falls in, forwards every selection change to one optional listener, and wraps the
 * keyboard's InputConnection in MentionInputConnection. onReset empties the list.
 */
package com.meta.common.comment.at;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import com.meta.common.entity.comment.at.FormatRangBean;
import com.meta.common.entity.comment.at.RangBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit text holding @-mention and topic ranges (rangeList): backspace on a range goes through
 * MentionInputConnection, and selection moves are reported to the listener.
 */
public class AitEditText extends AppCompatEditText {

    public interface OnSelectionChangeListener {
        void onSelectionChange(int selStart, int selEnd);
    }

    public final List<FormatRangBean> rangeList = new ArrayList<>();
    private OnSelectionChangeListener selectionChangeListener;

    public AitEditText(Context context) {
        super(context);
    }

    public AitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        selectionChangeListener = listener;
    }

    /** The range the selection [start, end] falls in, or null. */
    public RangBean findRangeAt(int start, int end) {
        // The first matching range wins. A selection matches if its start lies in (from, to] and
        // its end is past from, or if it starts after from and ends at or before to. For range
        // 3..8, selection (5,5) matches and so does (8,8), but (3,3) does not because its start
        // sits on from.
        for (FormatRangBean range : rangeList) {
            if (range.getFrom() < end && start <= range.getTo() && start > range.getFrom()
                    || range.getFrom() < start && end <= range.getTo()) {
                return range;
            }
        }
        return null;
    }

    /** Drops all ranges; subclasses clear their own state too. */
    public void onReset() {
        rangeList.clear();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // With no listener set, selection changes are handled only by the superclass.
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChange(selStart, selEnd);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        // A null connection from the superclass is returned as null instead of being wrapped.
        return target == null ? null : new MentionInputConnection(target, true, this);
    }
}
