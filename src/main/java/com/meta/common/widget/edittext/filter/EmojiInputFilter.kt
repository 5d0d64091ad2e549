/*
 * Keeps emoji from the Emoticons, Miscellaneous Symbols and Pictographs, and Supplemental Symbols
 * and Pictographs Unicode blocks out of EditText input. Both patterns are built once in the
 * companion init. filter then strips those characters from underlined source text and rejects any
 * other source that contains one.
 */
package com.meta.common.widget.edittext.filter

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.UnderlineSpan
import java.util.regex.Pattern

class EmojiInputFilter : InputFilter {
    companion object {
        lateinit var regex: Pattern

        lateinit var regexAnti: Pattern

        /**
         * If compiling fails, the lateinit patterns stay unset, so each later filter call throws
         * on access, lands in its catch and returns null, leaving input unfiltered.
         */
        init {
            try {
                regex = Pattern.compile(
                    "[^" + "\\p{InEmoticons}" +
                            "\\p{InMiscellaneousSymbolsAndPictographs}" +
                            "\\p{InSupplementalSymbolsAndPictographs}" +
                            "]+"
                )

                regexAnti = Pattern.compile("[" + "\\p{InEmoticons}" +
                        "\\p{InMiscellaneousSymbolsAndPictographs}" +
                        "\\p{InSupplementalSymbolsAndPictographs}" +
                        "]+")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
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
                        // For example, underlined "hi😀" becomes underlined "hi"; if nothing is
                        // removed, the original source is returned with its spans.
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

            // A non-underlined "hi😀" fails the negated pattern and returns "", cancelling the
            // insertion, while an empty source is let through.
            if (!regex.matcher(source).matches() && !TextUtils.isEmpty(wholeStr)) {
                source = ""
                return source
            }
            return source
        } catch (e: Exception) {
        }

        return null

    }
}
