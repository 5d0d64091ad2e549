/*
 * Singleton whose logout ends the IM client session, then cancels every notification the app
 * shows.
 */
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

/**
 * Session entry of the IM kit: logging out ends the connection and drops the kit's notifications.
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void logout() {
        RongIMClient.getInstance().logout();
        // Runs after the client logout; clearAllNotification does nothing when the notification
        // manager was never initialised.
        io.rong.imkit.notification.RongNotificationManager.getInstance().clearAllNotification();
    }
}
