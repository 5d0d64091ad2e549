/*
 * Turns accelerometer readings (sensor type 1) into an integer code and reports it to one
 * callback, only when the code differs from the last one seen.
 */
package com.lannelix.unity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class OrientationListener implements SensorEventListener {

    public interface OnOrientationChangeListener {
        void orientationChanged(int i);
    }

    /**
     * Starts at 1, so a first reading classified as 1 triggers no callback.
     */
    private int lastOrientation = 1;
    private OnOrientationChangeListener listener;

    public OrientationListener(OnOrientationChangeListener onOrientationChangeListener) {
        this.listener = onOrientationChangeListener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int type = sensorEvent.sensor.getType();
        if (1 == type) {
            int i = 9;
            float f = sensorEvent.values[0];
            float f2 = sensorEvent.values[1];
            // x in [-4.5, 4.5) with y >= 4.5 gives 1; x >= 4.5 with y in [-4.5, 4.5) gives 0; x <=
            // -4.5 with y in that band gives 8; anything else, e.g. (0, 0) or (0, -9.8), keeps 9.
            if (((double) f) < 4.5d && ((double) f) >= -4.5d && ((double) f2) >= 4.5d) {
                i = 1;
            } else if (((double) f) >= 4.5d && ((double) f2) < 4.5d && ((double) f2) >= -4.5d) {
                i = 0;
            } else if (((double) f) <= -4.5d && ((double) f2) < 4.5d && ((double) f2) >= -4.5d) {
                i = 8;
            }
            if (this.lastOrientation != i) {
                OnOrientationChangeListener onOrientationChangeListener = this.listener;
                if (onOrientationChangeListener != null) {
                    onOrientationChangeListener.orientationChanged(i);
                }
                // Updated even when the listener is null.
                this.lastOrientation = i;
            }
        }
    }
}
