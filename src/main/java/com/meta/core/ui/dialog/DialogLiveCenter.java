/*
 * Holds one process-wide dismiss signal: callers fetch the singleton and observe its dismiss live
 * data, and dismiss() posts true to it.
 */
package com.meta.core.ui.dialog;

import com.meta.core.utils.livedata.LockedLiveData;

public class DialogLiveCenter {

    private final LockedLiveData<Boolean> dismissLiveData = new LockedLiveData<>();

    private DialogLiveCenter() {}

    private static DialogLiveCenter instance;

    /**
     * Creates the instance lazily; the second null check inside the lock stops two racing threads
     * from each building one.
     */
    public static DialogLiveCenter getInstance() {
        if (instance == null) {
            synchronized (DialogLiveCenter.class) {
                if (instance == null) {
                    instance = new DialogLiveCenter();
                }
            }
        }
        return instance;
    }

    public LockedLiveData<Boolean> getDismissLiveData() {
        return dismissLiveData;
    }

    public void dismiss() {
        dismissLiveData.postValue(true);
    }

}
