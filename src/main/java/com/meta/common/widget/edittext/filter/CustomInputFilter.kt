/*
 * Keeps the characters '<', '|' and '>' out of EditText input. Text carrying an UnderlineSpan, as
 * IME composing text does, has those characters removed and comes back re-underlined. Any other
 * text containing one of them is dropped as a whole.
 */
package com.meta.common.widget.edittext.filter

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.UnderlineSpan
import java.util.regex.Pattern

class CustomInputFilter : InputFilter {
    companion object {

        val regex: Pattern = Pattern.compile("[^<|>]+")

        val regexAnti: Pattern = Pattern.compile("[<|>]+")
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        var source = source
        try {
            val wholeStr = source.toString()
            dest.toString()
            val ss = SpannableString(source)
            // Spans are read across the whole source, regardless of start and end, and the first
            // UnderlineSpan found decides the result.
            val underlines = ss.getSpans(0, ss.length, Any::class.java)
            if (underlines != null) {
                for (span in underlines) {
                    if (span is UnderlineSpan) {
                        val k = wholeStr.replace(regexAnti.toRegex(), "")
                        if (k != wholeStr) {
                            source = SpannableString(k)
                            if (k.isNotEmpty()) {
                                source.setSpan(UnderlineSpan(), 0, k.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                        return source
                    }
                }
            }

            // For example, "a>b" returns "" and blocks the insertion, while "ab" or an empty
            // source passes unchanged.
            return if (!regex.matcher(source).matches() && !TextUtils.isEmpty(wholeStr)) {
                ""
            } else {
                source
            }
        } catch (e: Exception) {
        }

        // Reached only after an exception; null tells the framework to keep the source as typed.
        return null
    }
}
