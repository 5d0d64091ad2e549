/*
 * Generates file names: avatar and generic names join a prefix, the current epoch milliseconds and
 * a random UUID, while log names build a folder path from the device id and today's date.
 */
package com.meta.common.constants;

import com.blankj.utilcode.util.TimeUtils;
import com.meta.cloudladder.common.utils.device.DidHelper;
import com.meta.common.context.AppContext;

import java.util.UUID;

public class FileName {
    public static String newAvatarFileName() {
        return "avatar_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
    }

    public static String newFileName() {
        return "file_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
    }

    public static String newLogFileName() {
        // Produces AndroidLog/<device id>/<yyyyMMdd>/log_<millis>. It has no UUID, so two calls in
        // the same millisecond on one device return the same name.
        return "AndroidLog/"+ DidHelper.getDeviceId(AppContext.app) + "/"+ TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd"))+"/log_"+System.currentTimeMillis();
    }
}
