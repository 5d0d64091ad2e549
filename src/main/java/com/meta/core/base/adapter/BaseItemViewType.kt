/*
 * Reserved negative view types for the adapter's own rows: TYPE_EMPTY is -200 and TYPE_ERROR -300,
 * while headers and footers count up from -400 and -500 by insertion index.
 */
package com.meta.core.base.adapter

import androidx.annotation.IntDef

/**
 * 注意，自定义ItemType请勿使用以下使用过的的值
 */
@Retention(
    AnnotationRetention.SOURCE,
)
@IntDef(
    BaseItemViewType.TYPE_BASE,
    BaseItemViewType.TYPE_EMPTY,
    BaseItemViewType.TYPE_ERROR,
    BaseItemViewType.TYPE_HEADER,
    BaseItemViewType.TYPE_FOOTER,
)
annotation class BaseItemViewType {
    companion object {
        const val TYPE_BASE: Int = -100
        const val TYPE_EMPTY: Int = TYPE_BASE * 2
        const val TYPE_ERROR: Int = TYPE_BASE * 2 - 100
        const val TYPE_HEADER: Int = TYPE_BASE - 300
        const val TYPE_FOOTER: Int = TYPE_BASE - 400
    }
}
