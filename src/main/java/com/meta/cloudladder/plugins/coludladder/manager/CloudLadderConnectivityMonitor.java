/*
 * Single shared hub that owns one ConnectivityMonitor, built by ConnectivityMonitorFactory with
 * this object as its callback. It passes each connectivity change on to every registered
 * ConnectivityListener. Creating the instance starts the monitor at once through
 * ApplicationLifecycle; register and unregister later start or stop it again. Adding, removing and
 * dispatching listeners all synchronize on this instance.
 */
package com.meta.cloudladder.plugins.coludladder.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloudLadderConnectivityMonitor implements ConnectivityListener {

    private List<ConnectivityListener> listeners;
    private ConnectivityMonitor monitor;
    private ApplicationLifecycle lifecycle;

    /**
     * The monitor is started before the listener list exists, so a change reported in that gap is
     * dropped by the null check in onConnectivityChanged.
     */
    private void initialize(Context context) {
        if (lifecycle == null) {
            lifecycle = new ApplicationLifecycle();
            monitor = new ConnectivityMonitorFactory().create(context, this);
            lifecycle.addListener(monitor);
        }
        listeners = new ArrayList<>();
    }

    private static volatile CloudLadderConnectivityMonitor instance;

    private CloudLadderConnectivityMonitor() {
    }

    /**
     * The context is used only when the instance is first created; later calls return the existing
     * instance and ignore it.
     */
    public static CloudLadderConnectivityMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (CloudLadderConnectivityMonitor.class) {
                instance = new CloudLadderConnectivityMonitor();
                instance.initialize(context);
            }
        }
        return instance;
    }

    public ApplicationLifecycle getLifecycle() {
        return lifecycle;
    }

    public void register() {
        if (lifecycle == null || monitor == null)
            return;
        lifecycle.startListener(monitor);
    }

    public void unregister() {
        if (lifecycle == null || monitor == null)
            return;
        lifecycle.stopListener(monitor);
    }

    public synchronized void addConnectivityListener(ConnectivityListener listener) {
        // Listeners already present by equals are skipped, so each one receives a given change
        // once.
        if (listener != null && listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeConnectivityListener(ConnectivityListener listener) {
        Iterator<ConnectivityListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            // Removes every entry equal to the listener; an unknown listener leaves the list
            // unchanged.
            if (iterator.next().equals(listener)) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // Dispatch, add and remove all lock on this instance, so the list is not changed by
        // another thread while the loop runs.
        synchronized (this) {
            if (listeners != null) {
                for (ConnectivityListener listener : listeners) {
                    // A listener must not add or remove listeners from inside this callback on the
                    // same thread: the lock is reentrant, so the change would go through while
                    // this loop is still iterating.
                    listener.onConnectivityChanged(isConnected);
                }
            }
        }
    }
}
