/*
 * Forwards each selection change of an EditText to one optional listener, after the platform has
 * applied the new selection.
 */
package com.meta.common.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomSelectionEditText extends EditText {

    private OnSelectionChangedListener listener;

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Super runs first so the listener sees the selection already in place.
        super.onSelectionChanged(selStart, selEnd);
        if(listener!=null){
            listener.onSelectionChanged(selStart,selEnd);
        }
    }

    public CustomSelectionEditText(Context context) {
        super(context);
    }

    public CustomSelectionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomSelectionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selStart, int selEnd);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }
}
