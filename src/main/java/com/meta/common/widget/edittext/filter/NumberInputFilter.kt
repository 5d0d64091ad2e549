/*
 * Limits EditText input to digits, '.', '-', '+' and '|', where '|' is literal inside the
 * character classes. Underlined source text has all other characters stripped and comes back
 * re-underlined, while any other source containing one is rejected whole.
 */
package com.meta.common.widget.edittext.filter

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.UnderlineSpan
import java.util.regex.Pattern

class NumberInputFilter : InputFilter {
    companion object {

        val regex: Pattern = Pattern.compile("[^1|2|3|4|5|6|7|8|9|0|.|\\-|+]+")

        val regexAnti: Pattern = Pattern.compile("[1|2|3|4|5|6|7|8|9|0|.|\\-|+]+")
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        var source = source
        try {
            val wholeStr = source.toString()
            dest.toString()
            val ss = SpannableString(source)
            val underlines = ss.getSpans(0, ss.length, Any::class.java)
            if (underlines != null) {
                for (span in underlines) {
                    if (span is UnderlineSpan) {
                        // Here the negated pattern removes the disallowed characters, so
                        // underlined "12a" becomes underlined "12".
                        val k = wholeStr.replace(regex.toRegex(), "")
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

            // For example, "12a" returns "" and blocks the insertion, while "-3.5" passes
            // unchanged; any exception falls through to null, keeping the source as typed.
            return if (!regexAnti.matcher(source).matches() && !TextUtils.isEmpty(wholeStr)) {
                ""
            } else {
                source
            }
        } catch (e: Exception) {
        }

        return null
    }
}
