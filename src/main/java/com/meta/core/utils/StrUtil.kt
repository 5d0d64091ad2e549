/*
 * Replaces every occurrence of target in text with replacement.
 */
package com.meta.core.utils

class StrUtil {
    companion object {
        fun replaceText(text: String, target: String, replacement: String): String {
            return text.replace(target, replacement)
        }
    }
}
