/*
 * Wires the IM client into the app as a singleton. init reads or takes the app key, starts the
 * client and notification manager, and routes the client's receive and recall callbacks into the
 * shared instance. Received messages first go to the optional interceptor, then to every
 * registered listener, then to a notification unless the message is offline or a conversation page
 * is showing. Sends pass through the same interceptor before and after the client call. init must
 * run before connect or sendMessage, since those go straight to the client.
 */
package io.rong.imkit;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.meta.core.callback.OnResultAndErrorCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.notification.RongNotificationManager;
import io.rong.imkit.picture.engine.GlideKitImageEngine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

/**
 * The IM kit's centre: initialises the client, runs the message interceptor, fans received and
 * recalled messages out to the app's listeners and raises conversation notifications.
 */
public class IMCenter {
    /** Manifest meta-data holding the app key. */
    public static final String APP_KEY_META = "RONG_CLOUD_APP_KEY";
    private static final IMCenter INSTANCE = new IMCenter();
    /**
     * Copy-on-write lists let listeners be added while a dispatch is iterating, possibly from
     * another thread; each loop walks a snapshot, and a listener added twice is called twice.
     */
    private final List<RongIMClient.OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<RongIMClient.OnRecallMessageListener> recallListeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile because these are set by app code and read inside client callbacks, which may run
     * on another thread.
     */
    private volatile MessageInterceptor messageInterceptor;
    private volatile boolean inConversationPage;
    private final GlideKitImageEngine glideKitImageEngine = new GlideKitImageEngine();

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    public GlideKitImageEngine getGlideKitImageEngine() {
        return glideKitImageEngine;
    }

    /**
     * Looks up the key in the manifest meta-data; when the bundle or entry is absent, or the
     * package lookup throws, an empty key is passed on instead of null.
     */
    public static void init(Application application) {
        String appKey = null;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            appKey = meta == null ? null : meta.getString(APP_KEY_META);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        init(application, appKey == null ? "" : appKey);
    }

    /**
     * The client is initialised before its listeners are set, and the notification manager gets
     * its context here so notifyMessage can act on the first received message.
     */
    public static void init(Application application, String appKey) {
        RongIMClient.init(application, appKey);
        RongNotificationManager.getInstance().init(application);
        RongIMClient.getInstance().setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                // Receive listeners are never handed to the client directly; the client holds only
                // this wrapper, which makes dispatchReceived the single entry point.
                return INSTANCE.dispatchReceived(message, left, hasPackage, offline);
            }
        });
        RongIMClient.getInstance().setOnRecallMessageListener(INSTANCE::dispatchRecalled);
    }

    public void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public void setMessageInterceptor(MessageInterceptor interceptor) {
        messageInterceptor = interceptor;
    }

    public void addOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        receiveListeners.add(listener);
    }

    public void addOnRecallMessageListener(RongIMClient.OnRecallMessageListener listener) {
        recallListeners.add(listener);
    }

    /** Set by the conversation page while it is shown; its messages then raise no notification. */
    public void setInConversationPage(boolean inConversationPage) {
        this.inConversationPage = inConversationPage;
    }

    public boolean isInConversationPage() {
        return inConversationPage;
    }

    public void sendMessage(Message message, String pushContent, String pushData, RongIMClient.ResultCallback<Message> callback) {
        // The interceptor is read once into a local, so the pre-send and post-send hooks of one
        // message use the same interceptor even if it is replaced meanwhile.
        MessageInterceptor interceptor = messageInterceptor;
        // A true result drops the message: the client is not called and the caller's callback
        // never fires, neither success nor error.
        if (interceptor != null && interceptor.interceptOnSendMessage(message)) {
            return;
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                // The post-send hook runs before the caller's success callback; its boolean result
                // is not read.
                if (interceptor != null) interceptor.interceptOnSentMessage(sent);
                if (callback != null) callback.onSuccess(sent);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (callback != null) callback.onError(e);
            }
        });
    }

    /** The stored message with this uid, or null when there is none. */
    public void getMessageByUid(String uid, OnResultAndErrorCallback<Message> callback) {
        // The callback is dereferenced without a null check, so callers must pass one; client
        // errors are handed on as their numeric value and enum name.
        RongIMClient.getInstance().getMessageByUid(uid, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                callback.onResult(message);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                callback.onError(e.getValue(), e.name());
            }
        });
    }

    /**
     * Returns true only when the interceptor consumes the message, which also skips every listener
     * and the notification; otherwise listeners' return values are ignored and false is returned.
     */
    private boolean dispatchReceived(Message message, int left, boolean hasPackage, boolean offline) {
        MessageInterceptor interceptor = messageInterceptor;
        if (interceptor != null && interceptor.interceptReceivedMessage(message, left, hasPackage, offline)) {
            return true;
        }
        for (RongIMClient.OnReceiveMessageWrapperListener l : receiveListeners) {
            l.onReceived(message, left, hasPackage, offline);
        }
        // Offline messages and messages arriving while the conversation page is shown raise no
        // notification, but listeners still see them.
        if (!offline && !inConversationPage) {
            RongNotificationManager.getInstance().notifyMessage(message);
        }
        return false;
    }

    /**
     * The non-short-circuit |= calls every recall listener even after one has handled it; with no
     * listeners the result is false.
     */
    private boolean dispatchRecalled(Message message, RecallNotificationMessage notice) {
        boolean handled = false;
        for (RongIMClient.OnRecallMessageListener l : recallListeners) {
            handled |= l.onMessageRecalled(message, notice);
        }
        return handled;
    }
}
