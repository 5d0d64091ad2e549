/*
 * Wraps the input method's connection so that backspace treats mention and topic ranges as units.
 * A single-character delete from the input method becomes a DEL key event, and sendKeyEvent looks
 * up the range under the selection. A first DEL inside a range deletes the whole range or selects
 * it, depending on isDeleteAll, and sets the view's selected flag so that the next DEL deletes
 * normally.
 */
package com.meta.common.comment.at;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.meta.common.entity.comment.at.FormatRangBean;
import com.meta.common.entity.comment.at.RangBean;

import java.util.List;

/**
 * 处理富文本框中的删除。
 */
public class MentionInputConnection extends InputConnectionWrapper {

    /**
     * References the editor's rangeList as it was when the connection was made; this class uses it
     * only for the null check.
     */
    private final List<FormatRangBean> rangeList;
    private final AitEditText editText;

    public MentionInputConnection(InputConnection target, boolean mutable, AitEditText aitEditText) {
        super(target, mutable);
        this.editText = aitEditText;
        this.rangeList = aitEditText.rangeList;
    }

    /**
     * 将单个字符的删除转为退格键事件处理
     */
    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        try {
            // deleteSurroundingText(1, 0) 视为退格
            if (beforeLength == 1 && afterLength == 0) {
                // Routing through sendKeyEvent lets the range handling below also cover backspace
                // from the input method. The UP event is sent only if the DOWN event returns true.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {

        // Only a DEL key-down is handled here; every other event goes straight to the wrapped
        // connection.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (rangeList == null) {
                return super.sendKeyEvent(event);
            }
            final int start = editText.getSelectionStart();
            final int end = editText.getSelectionEnd();

            // With no range at the selection, the flag is cleared and the key deletes normally.
            RangBean rangeAt = editText.findRangeAt(start, end);
            if (rangeAt == null) {
                editText.setSelected(false);
                return super.sendKeyEvent(event);
            }

            // A second DEL, when the flag is already set, or a caret at the range's start deletes
            // normally, and the flag is cleared in both cases.
            if (editText.isSelected() || start == rangeAt.getFrom()) {
                editText.setSelected(false);
                return super.sendKeyEvent(event);
            }

            editText.setSelected(true);

            // When the range ends past a non-empty text, setOffset(-1) is applied before its
            // bounds are used.
            if (rangeAt.getTo() > editText.getText().length() && editText.getText().length() > 0) {
                rangeAt.setOffset(-1);
            }

            // Delete-all ranges are removed in one step; other ranges are only selected, with both
            // ends clamped to the text length, so the next DEL removes the selection.
            if (rangeAt.isDeleteAll()) {
                editText.getText().delete(rangeAt.getFrom(), rangeAt.getTo());
            } else {
                // 选中整个范围，范围两端不超过文本长度
                Editable editable = editText.getText();
                int f=rangeAt.getFrom();
                int starts = f > editable.length() ? editable.length() : f;
                int e=rangeAt.getTo();
                int ends = e > editable.length() ? editable.length() : e;
                editText.setSelection(starts, ends);
            }
            // Returning true consumes this DEL, so the wrapped connection deletes nothing for it.
            return true;
        } else {
            return super.sendKeyEvent(event);
        }
    }

}
