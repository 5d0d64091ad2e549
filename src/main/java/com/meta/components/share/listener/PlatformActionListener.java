package com.meta.components.share.listener;

/**
 * Callbacks from the share wrappers; the action argument carries the platform code, such as 3, 5
 * or 12.
 */
public interface PlatformActionListener {

    /**
     * callback when platform operation successfully
     *
     * @param action user action
     */
    void onComplete(int action);

    /**
     * callback when platform operation cancel
     *
     * @param action user action
     */
    void onCancel(int action);

    /**
     * callback when platform operation error
     *
     * @param action user action
     * @param error user error code
     * @param t user exception
     */
    void onError(int action, int error, Throwable t);
}
