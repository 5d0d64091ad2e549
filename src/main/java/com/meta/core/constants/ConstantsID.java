/*
 * Groups string event-id constants inside nested annotation types, where each member is implicitly
 * public static final.
 */
package com.meta.core.constants;

public @interface ConstantsID {

    @interface EvEntID {
        /**
         * 下载弹窗显示时
         */
        String downDialogShowEvent = "DOWN_DIALOG_SHOW";
    }
}
