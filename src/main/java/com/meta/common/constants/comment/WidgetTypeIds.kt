/*
 * Integer ids 0 and 1 for the first and second widget types.
 */
package com.meta.common.constants.comment

annotation class WidgetTypeIds {

    companion object {
        const val firstWidgetTypeId = 0
        const val secondWidgetTypeId = 1
    }
}
