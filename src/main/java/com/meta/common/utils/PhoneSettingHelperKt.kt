/*
 * Limits SurfaceView rendering to 60 Hz when the display runs faster. setRefreshRateTo60 first
 * checks the current display rate. On API 30 and later it registers a holder callback that passes
 * each newly created surface to applySurfaceFrameRate. On API 23 to 29 it picks a 60 Hz display
 * mode and sets it as the window's preferred mode. Errors from setFrameRate are only logged.
 */
@file:JvmName("PhoneSettingHelperKt")

package com.meta.common.utils

import android.app.Activity
import android.os.Build
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.meta.core.log.MetaLog

private const val TAG = "PhoneSettingHelper"

fun applySurfaceFrameRate(surface: Surface) {
    trySetSurfaceFrameRate(surface)
}

private fun trySetSurfaceFrameRate(surface: Surface) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        try {
            MetaLog.debug(TAG, " setFrameRate 60f")
            // FIXED_SOURCE marks the content as a fixed 60 fps source.
            surface.setFrameRate(60f, Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE)
        } catch (e: Exception) {
            MetaLog.debug(TAG, " setFrameRate error: ${e.message}")
        }
    }
}

@Suppress("DEPRECATION")
fun setRefreshRateTo60(activity: Activity, surfaceView: SurfaceView) {
    val curRate = PhoneUtils.getDisplayRefreshRate()
    // Displays at 60 Hz or slower need no change, so a rate of 60f or 48f returns here.
    if (curRate <= 60f) {
        MetaLog.debug(TAG, " setRefreshRateTo60 return by curRate\uff1a$curRate")
        return
    }

    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            MetaLog.debug(TAG, " setRefreshRateTo60 by setFrameRate")
            // Only surfaces created after this registration get the rate, since addCallback does
            // not replay surfaceCreated.
            surfaceView.holder?.addCallback(object : SurfaceHolder.Callback {
                override fun surfaceCreated(holder: SurfaceHolder) {
                    applySurfaceFrameRate(holder.surface)
                }

                override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
                override fun surfaceDestroyed(holder: SurfaceHolder) {}
            })
        }

        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
            MetaLog.debug(TAG, " setRefreshRateTo60 by set displayMode")
            val display = activity.windowManager.defaultDisplay
            val mode = display.mode
            if (mode.refreshRate != 60.0f) {
                val window = activity.window
                val lp = window.attributes
                var displayModeId = 0
                // 选取 60Hz 且物理宽度与当前模式相同的显示模式
                for (displayMode in display.supportedModes) {
                    // toInt truncates, so 60.0 and 60.9 both match. Later matches overwrite
                    // earlier ones, so the last qualifying mode wins.
                    if (60 == displayMode.refreshRate.toInt() && displayMode.physicalWidth == mode.physicalWidth) {
                        displayModeId = displayMode.modeId
                    }
                }
                // A value of 0 means no mode matched. Reassigning window.attributes is what
                // applies the new preference.
                if (displayModeId > 0) {
                    lp.preferredDisplayModeId = displayModeId
                    window.attributes = lp
                }
            }
        }
    }
}
