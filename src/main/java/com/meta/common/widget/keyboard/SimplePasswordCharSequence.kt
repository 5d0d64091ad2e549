package com.meta.common.widget.keyboard

/** Shows every character of source as a dot, without the delay of the platform's password style. */
class SimplePasswordCharSequence(private val source: CharSequence?) : CharSequence {
    override val length: Int get() = source?.length ?: 0
    override fun get(index: Int): Char = '\u2022'
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
        SimplePasswordCharSequence(source?.subSequence(startIndex, endIndex))
    override fun toString(): String = "\u2022".repeat(length)
}
