package com.meta.common.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Styles parts of a text.
 */
object StringDesignUtil {

    /**
     * Colours the first occurrence of each key in the text with the colour at the same index;
     * a key that is not found is left as it is.
     */
    fun highlightText(text: String, keys: Array<String>, colors: IntArray): SpannableString {
        val spannable = SpannableString(text)
        keys.forEachIndexed { index, key ->
            val start = text.indexOf(key)
            if (key.isNotEmpty() && start >= 0 && index < colors.size) {
                spannable.setSpan(ForegroundColorSpan(colors[index]), start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }
}
