@file:JvmName("ExpandFunctionPlainKt")

package com.meta.common.utils

import android.view.View

// Plain-function forms of the ExpandFunctionKt extensions, for the calls written as getStringById(id).
fun getStringById(id: Int): String = id.getStringById()
fun formatStringById(id: Int, vararg args: Any): String = id.formatStringById(*args)
fun getColorRes(id: Int): Int = id.getColorRes()
fun hasContent(s: CharSequence?): Boolean = s != null && !s.isBlank()
fun isNotEmptyList(list: List<*>?): Boolean = list.isNotEmptyList()
fun dpToPx(dp: Float) = dp.dpToPx()
fun setLayoutSize(view: View, w: Int? = null, h: Int? = null) = view.setLayoutSize(w, h)
fun setVisibleOrGone(view: View, vis: Boolean) = view.setVisibleOrGone(vis)
