/*
 * Source-retained holders for the status and media-type codes that the storage-result handler maps
 * to `MediaEvent` numbers.
 */
package com.lannelix.unity.bridge.media;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MediaCameraStatus {

    @interface Video {
        public static final int VIDEO_STATUS_0 = 0;
        public static final int VIDEO_STATUS_1 = 1;
        public static final int VIDEO_STATUS_2 = 2;
        public static final int VIDEO_STATUS_3 = 3;

    }

    @interface Image {
        public static final int IMAGE_STATUS_0 = 0;
        /**
         * Only statuses 0 and 3 exist here, and the audio branch of the mapping compares against
         * these two.
         */
        public static final int IMAGE_STATUS_3 = 3;
    }

    @interface MediaType {
        public static final int MEDIA_TYPE_AUDIO = 1;
        public static final int MEDIA_TYPE_VIDEO = 2;
    }

}
