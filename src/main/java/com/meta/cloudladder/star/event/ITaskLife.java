/*
 * Start and stop callbacks for a task with a lifecycle.
 */
package com.meta.cloudladder.star.event;

/**
 * Description: com.meta.cloudladder.star.event
 *
 */

public interface ITaskLife {
    void onStart();
    void onStop();
}
