/*
 * Holds one string constant that names a download-notify event key.
 */
package com.meta.common.constants;

public @interface EventBusKey {
    String ON_DOWNLOAD_NOTIFY="onDownloadNotify";
}
