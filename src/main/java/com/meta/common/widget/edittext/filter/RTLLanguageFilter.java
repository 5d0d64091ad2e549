/*
 * Accepts every edit unchanged: filter ignores its arguments and the stored context and returns
 * null, which InputFilter treats as keeping the edit as typed.
 */
package com.meta.common.widget.edittext.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * RTL语言下的输入过滤器，目前不修改输入内容
 */

public class RTLLanguageFilter implements InputFilter {

    private Context context;

    public RTLLanguageFilter(Context context){
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
