/*
 * Listens for the system volume-change broadcast and passes the changed stream type and its new
 * value to one listener. register builds a receiver and registers it with the given context.
 * unregister removes the receiver and clears the field, so register can run again. The receiver
 * reaches the observer only through a weak reference and reads the listener on every broadcast, so
 * setListener works before or after register, and a null listener silences delivery.
 */
package com.meta.common.manager.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

/**
 * 功能简述：音量变化监听
 **/
public class VolumeChangeObserver {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    private static final String EXTRA_STREAM_VALUE = "android.media.EXTRA_VOLUME_STREAM_VALUE";

    private VolumeReceiver receiver;
    private OnVolumeChangeListener listener;

    public void register(Context context) {
        try {
            // While a receiver is held, repeat calls return early, so at most one receiver is
            // registered per observer.
            if (receiver != null) return;
            if (context == null) return;
            IntentFilter filter = new IntentFilter();
            filter.addAction(VOLUME_CHANGED_ACTION);
            receiver = new VolumeReceiver(this);
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(OnVolumeChangeListener listener) {
        this.listener = listener;
    }

    public void unregister(Context context) {
        try {
            if (receiver != null) context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when unregistering throws, so a later register builds and registers a fresh
        // receiver.
        this.receiver = null;
    }

    private static class VolumeReceiver extends BroadcastReceiver {
        /**
         * Weak so the registered receiver does not keep the observer reachable; once the observer
         * is collected, broadcasts are ignored.
         */
        private WeakReference<VolumeChangeObserver> observerRef;

        VolumeReceiver(VolumeChangeObserver observer) {
            observerRef = new WeakReference<>(observer);
        }

        private boolean isVolumeChangeIntent(Intent intent) {
            return intent.getAction() != null && intent.getAction().equals(VolumeChangeObserver.VOLUME_CHANGED_ACTION);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (observerRef == null) return;
            VolumeChangeObserver observer = observerRef.get();
            if (observer == null || observer.listener == null) return;
            try {
                if (isVolumeChangeIntent(intent)) {
                    //音量类型，当音量键改变的时候，获得是哪个类型的音量发生变化 //STREAM_MUSIC = 3，music 音量改变
                    int streamType = intent.hasExtra(EXTRA_STREAM_TYPE) ? intent.getIntExtra(EXTRA_STREAM_TYPE, -1) : -1;
                    //音量值，当音量键改变的时候，获得当前音量的值。
                    int streamValue = intent.hasExtra(EXTRA_STREAM_VALUE) ? intent.getIntExtra(EXTRA_STREAM_VALUE, 0) : 0;
                    // A broadcast lacking the extras reports type -1 and value 0.
                    observer.listener.onVolumeChange(streamType, streamValue);
                }
            } catch (Exception e) {
            }
        }
    }

    public interface OnVolumeChangeListener {
        void onVolumeChange(int streamType, int streamValue);
    }

}
