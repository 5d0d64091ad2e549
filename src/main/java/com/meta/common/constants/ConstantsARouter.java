/*
 * Fully qualified class names kept as strings for starting screens; SOURCE retention drops the
 * annotation itself after compiling.
 */
package com.meta.common.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ConstantsARouter {
    /**
     * 启动Activity
     */

    String webViewFragmentPath = "com.meta.common.ui.fragmengt.webview.WebViewFragment";

    String mainActivityPath = "com.evretec.meta.main.MainActivity";
}
