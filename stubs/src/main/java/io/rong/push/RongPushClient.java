// Stand-in for the RongCloud push library (not served by any registry): keeps the push config and listener
// (no push server reaches this machine).
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    public enum ConversationType { NONE, PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM }

    private static PushConfig config;
    private static PushEventListener listener;

    /**
     * Only stored here; the library calls this listener on push events.
     */
    public static void setPushConfig(PushConfig pushConfig) { config = pushConfig; }

    public static void setPushEventListener(PushEventListener l) { listener = l; }
}
