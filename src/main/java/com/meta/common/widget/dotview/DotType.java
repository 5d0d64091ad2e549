/*
 * Selects which label DotView shows in place of counts above 99.
 */
package com.meta.common.widget.dotview;

public enum DotType {
    ELLIPSIS, PLUS
}
