/*
 * String names of Unity download functions. The two notify names arrive from Unity and are matched
 * in DownloadModuleDelegate. Most of the remaining names are request targets that
 * UnityDownloadDelegate sends.
 */
package com.lannelix.unity.bridge.download;

public @interface Function {
    @interface InterfaceName {
        String ALL_DOWNLOAD_STATUS_NOTIFY = "onAllDownloadStatusNotify";

        String DOWNLOAD_NOTIFY = "onDownloadNotify";

        String QUERY_DOWNLOAD_STATUS = "queryDownloadStatus";

        String QUERY_ALL_DOWNLOAD_STATUS = "queryAllDownloadStatus";

        String DOWNLOAD_NOW = "downloadNow";

        String PAUSE = "pause";

        String PAUSE_ALL = "pauseAll";

        String RESUME = "resume";

        String DELETE = "delete";

        String UPDATE = "update";

        String RETRY = "retry";

        String SKIP_HOTFIX = "skipHotfix";

        String LOCAL_WITHOUT_DATA_FROM_QUERY = "localWithoutDataFromQuery";
    }
}
