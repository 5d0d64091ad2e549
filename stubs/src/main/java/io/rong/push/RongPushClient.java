// Stand-in for the RongCloud push library (not served by any registry): keeps the push config and listener;
// offline pushes reach this machine through notificationArrived / notificationClicked.
package io.rong.push;

import android.content.Context;

import io.rong.push.notification.PushNotificationMessage;
import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    public enum ConversationType { NONE, PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM }

    private static PushConfig config;
    private static PushEventListener listener;

    public static void setPushConfig(PushConfig pushConfig) { config = pushConfig; }

    public static PushConfig getPushConfig() { return config; }

    public static void setPushEventListener(PushEventListener l) { listener = l; }

    /** A push arrived; false from the listener's pre hook lets it be shown. Returns whether it is shown. */
    public static boolean notificationArrived(Context context, PushType type, PushNotificationMessage m) {
        if (listener != null && listener.preNotificationMessageArrived(context, type, m)) return false;
        if (listener != null) listener.afterNotificationMessageArrived(context, type, m);
        return true;
    }

    public static boolean notificationClicked(Context context, PushType type, PushNotificationMessage m) {
        return listener != null && listener.onNotificationMessageClicked(context, type, m);
    }
}
