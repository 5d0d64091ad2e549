/*
 * Keeps the total text within mMax characters and strips newline, tab and carriage return from
 * inserted text. Because the pattern is a character class, it strips the literal '|' as well. The
 * room left for an insertion is computed first. If there is no room, the insertion is rejected
 * with a toast. If the source fits, it is only stripped. Otherwise it is cut to the room before
 * stripping, and a surrogate pair is never split.
 */
package com.meta.common.comment

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import com.meta.common.R
import com.meta.common.utils.formatStringById
import com.meta.common.widget.toast.MetaToast
import com.meta.core.log.MetaLog
import java.util.regex.Pattern

/**
 * 限制输入长度，并过滤换行等字符
 */
class CustomizeInputFilter(var mMax: Int) : InputFilter {
    companion object {
        val PATTERN_STR = "[\n|\t|\r]"
        val pattern: Pattern = Pattern.compile(PATTERN_STR, Pattern.CASE_INSENSITIVE)
    }
    override fun filter(
        source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int
    ): CharSequence? {
        if (source == null || dest == null) return null
        try {
            // Room is mMax minus the dest characters that survive the replaced range; e.g. mMax
            // 10, dest length 8, replacing 2 chars gives 10 - 6 = 4.
            val mMaxLength = mMax - (dest.length - (dend - dstart))
            // Returning "" tells the framework to insert nothing at all.
            if (mMaxLength <= 0) {
                MetaLog.instance.ignore("输入组件 超过输入限制 不给输入")
                MetaToast.showFailToastOnApp(R.string.module_common_add_common_str_limit_d.formatStringById(mMax))
                return ""
            }
            // The whole source fits, so only the control characters are removed and spans are
            // carried onto the shortened copy.
            if (mMaxLength >= end - start) return if (source is Spanned) {
                val m = pattern.matcher(source);
                val cFiltered: String = m.replaceAll("")
                val filtered = SpannableString(cFiltered);
                TextUtils.copySpansFrom(source, start, minOf(end, start + cFiltered.length), null, filtered, 0);
                filtered
            } else {
                pattern.matcher(source).replaceAll("")
            }
            // keep is the exclusive end of the part that fits; e.g. start 0 and room 4 give keep
            // 4.
            var keep = mMaxLength + start;
            // A high surrogate as the last kept char would split a pair, so it is dropped; if that
            // leaves nothing, the insertion is refused like the no-room case.
            if (Character.isHighSurrogate(source[keep - 1])) {
                --keep;
                if (keep == start) {
                    MetaLog.instance.ignore("输入组件 超过输入限制 不给输入")
                    MetaToast.showFailToastOnApp(R.string.module_common_add_common_str_limit_d.formatStringById(mMax))
                    return "";
                }
            }
            // The text is cut to keep before filtering, so the returned length stays within the
            // room computed above.
            return if (source is Spanned) {
                val m = pattern.matcher(source.subSequence(start, keep));
                val cFiltered: String = m.replaceAll("")
                val filtered = SpannableString(cFiltered);
                TextUtils.copySpansFrom(source, start, start + cFiltered.length, null, filtered, 0);
                filtered
            } else {
                pattern.matcher(source.subSequence(start, keep)).replaceAll("")
            }
        } catch (e: Exception) {
            // Returning null from an InputFilter accepts the source unchanged, so any exception
            // lets the text through.
            return null
        }
    }
}
