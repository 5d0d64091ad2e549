/*
 * Builds and posts one notification per conversation for received messages. It needs init for the
 * application context and setConversionActName for the activity to open; until both are set
 * notifyMessage does nothing. Each notification carries a view intent whose uri names the
 * conversation type and target id, sent explicitly to that activity. clearAllNotification cancels
 * everything the app has posted.
 */
package io.rong.imkit.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Locale;

import io.rong.imkit.R;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Shows a notification per conversation for received messages. Tapping it opens the conversion
 * activity with rong://{package}/conversation/{type}?targetId={id}, the form SchemeManager reads.
 */
public class RongNotificationManager {
    private static final String CHANNEL = "rc_notification_id";
    private static final RongNotificationManager INSTANCE = new RongNotificationManager();
    private Context context;
    private String conversionActName;

    public static RongNotificationManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setConversionActName(String activityName) {
        conversionActName = activityName;
    }

    public void notifyMessage(Message message) {
        if (context == null || conversionActName == null || message.getConversationType() == null) return;
        // Locale.US keeps the lowercasing fixed, so a device locale such as Turkish cannot change
        // the letters of the uri's path segment.
        String type = message.getConversationType().name().toLowerCase(Locale.US);
        Uri uri = Uri.parse("rong://" + context.getPackageName() + "/conversation/" + type)
                .buildUpon().appendQueryParameter("targetId", message.getTargetId()).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                .setComponent(new ComponentName(context, conversionActName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id comes from the type name plus target id, so later messages of one conversation
        // replace its notification while other conversations get their own, barring hash
        // collisions.
        int id = (message.getConversationType() + message.getTargetId()).hashCode();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels are required from API 26; re-creating a channel with an existing id is
            // permitted, so it is done on each call.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.rc_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        UserInfo sender = message.getContent() == null ? null : message.getContent().getUserInfo();
        // The sender's name is used when present, otherwise the target id becomes the title.
        String title = sender != null && sender.getName() != null ? sender.getName() : message.getTargetId();
        nm.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_action_chat)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.rc_notification_new_msg))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }

    public void clearAllNotification() {
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
    }
}
