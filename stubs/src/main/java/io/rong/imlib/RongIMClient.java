// Stand-in for the RongCloud IMLib (not served by any registry). The IM server is not rebuilt: connections,
// conversations and messages are kept in memory on this machine. Every message goes through its content's
// encode() and back through the registered class's (byte[]) constructor, as on the wire.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.VoiceMessage;

public class RongIMClient {
    public enum ErrorCode {
        UNKNOWN(-1), RC_CONN_TOKEN_INCORRECT(31004), CLIENT_NOT_INIT(33001), PARAMETER_ERROR(33003),
        RC_NET_UNAVAILABLE(30002), MESSAGE_NOT_REGISTERED(34000);
        private final int code;

        ErrorCode(int code) { this.code = code; }

        public int getValue() { return code; }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1), CONNECTED(0), CONNECTING(1), UNCONNECTED(2), KICKED_OFFLINE_BY_OTHER_CLIENT(3),
            TOKEN_INCORRECT(4), SIGN_OUT(12);
            private final int value;

            ConnectionStatus(int value) { this.value = value; }

            public int getValue() { return value; }
        }

        void onChanged(ConnectionStatus status);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new LinkedHashMap<>();
    private Context context;
    private String appKey;
    private String userId;
    private String pushLanguageCode;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private final Map<String, Message> messages = new LinkedHashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private OnReceiveMessageWrapperListener receiveListener;
    private OnRecallMessageListener recallListener;

    public static RongIMClient getInstance() { return INSTANCE; }

    public static synchronized void init(Context context, String appKey) {
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.appKey = appKey;
        registerMessageType(VoiceMessage.class);
        registerMessageType(GroupNotificationMessage.class);
        registerMessageType(RecallNotificationMessage.class);
    }

    public static synchronized void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) throw new IllegalArgumentException(type + " has no @MessageTag");
        TYPES.put(tag.value(), type);
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> t : types) registerMessageType(t);
    }

    /** The token is this machine's session token; the user id is the token's part before ':' (all of it if none). */
    public static void connect(String token, ConnectCallback callback) {
        // The callback runs on the calling thread before connect returns, and the status change
        // reaches no ConnectionStatusListener, whereas the SDK answers after the server replies
        // and reports status changes to its listener.
        RongIMClient c = INSTANCE;
        ErrorCode error = c.context == null ? ErrorCode.CLIENT_NOT_INIT : TextUtils.isEmpty(token) ? ErrorCode.RC_CONN_TOKEN_INCORRECT : null;
        if (error != null) {
            if (error == ErrorCode.RC_CONN_TOKEN_INCORRECT) c.status = ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT;
            if (callback != null) callback.onError(error);
            return;
        }
        c.userId = token.contains(":") ? token.substring(0, token.indexOf(':')) : token;
        c.status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        if (callback != null) callback.onSuccess(c.userId);
    }

    public void logout() {
        status = ConnectionStatusListener.ConnectionStatus.SIGN_OUT;
        userId = null;
    }

    public void disconnect() {
        status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() { return status; }

    public void setPushLanguageCode(String code, OperationCallback callback) {
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        // The code is only kept in a field here; the SDK sends it to the server to set the
        // language of push notifications.
        pushLanguageCode = code;
        callback.onSuccess();
    }

    public void setOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) { receiveListener = listener; }

    /**
     * The recall listener is only stored in this stub and never called, whereas the SDK calls it
     * when a message in a conversation is recalled.
     */
    public void setOnRecallMessageListener(OnRecallMessageListener listener) { recallListener = listener; }

    /** Sends a message from the connected user: the content is encoded, stored and decoded as the receiver would. */
    public void sendMessage(Message message, String pushContent, String pushData, ResultCallback<Message> callback) {
        // pushContent and pushData are ignored here and the callback runs before sendMessage
        // returns, whereas the SDK passes them to the server for offline push and reports the
        // result later.
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        MessageContent c = message.getContent();
        MessageTag tag = c == null ? null : c.getClass().getAnnotation(MessageTag.class);
        Message stored = tag == null ? null : store(message.getConversationType(), message.getTargetId(), userId,
                tag.value(), c.encode(), Message.MessageDirection.SEND);
        if (stored == null) callback.onError(ErrorCode.MESSAGE_NOT_REGISTERED);
        else callback.onSuccess(stored);
    }

    /** What the IM server pushes to this client: the wire body is decoded through the registered type and handed to the listener. */
    public Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId, String objectName,
                                  byte[] body, int left, boolean hasPackage, boolean offline) {
        // The public SDK has no method like this one: there, received messages come only from the
        // server.
        Message m = store(type, targetId, senderUserId, objectName, body, Message.MessageDirection.RECEIVE);
        if (m != null && receiveListener != null) receiveListener.onReceived(m, left, hasPackage, offline);
        return m;
    }

    public void getMessageByUid(String uid, ResultCallback<Message> callback) {
        if (TextUtils.isEmpty(uid)) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        Message m;
        synchronized (this) { m = messages.get(uid); }
        callback.onSuccess(m);
    }

    public void getConversationListByPage(ResultCallback<List<Conversation>> callback, long timeStamp, int count,
                                          Conversation.ConversationType... types) {
        if (context == null) {
            callback.onError(ErrorCode.CLIENT_NOT_INIT);
            return;
        }
        List<Conversation> out = new ArrayList<>();
        synchronized (this) {
            for (Conversation c : conversations.values()) {
                boolean typeOk = types.length == 0;
                for (Conversation.ConversationType t : types) typeOk |= t == c.getConversationType();
                if (typeOk && (timeStamp <= 0 || c.getSentTime() < timeStamp)) out.add(c);
            }
        }
        out.sort((a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        callback.onSuccess(new ArrayList<>(out.subList(0, Math.min(count, out.size()))));
    }

    private Message store(Conversation.ConversationType type, String targetId, String sender, String objectName,
                          byte[] body, Message.MessageDirection direction) {
        Class<? extends MessageContent> cls;
        synchronized (RongIMClient.class) { cls = TYPES.get(objectName); }
        if (cls == null) return null;
        MessageContent content;
        try {
            content = cls.getConstructor(byte[].class).newInstance((Object) body);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + objectName, e);
        }
        Message m = Message.obtain(targetId, type, content);
        m.setUId(UUID.randomUUID().toString().toUpperCase());
        m.setSenderUserId(sender);
        m.setObjectName(objectName);
        m.setSentTime(System.currentTimeMillis());
        m.setMessageDirection(direction);
        if (content instanceof VoiceMessage) saveVoice((VoiceMessage) content, m.getUId());
        synchronized (this) {
            messages.put(m.getUId(), m);
            String key = type + "/" + targetId;
            Conversation c = conversations.get(key);
            if (c == null) {
                c = new Conversation();
                c.setConversationType(type);
                c.setTargetId(targetId);
                conversations.put(key, c);
            }
            c.setLatestMessage(content);
            c.setObjectName(objectName);
            c.setSentTime(m.getSentTime());
            if (direction == Message.MessageDirection.RECEIVE) c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
        return m;
    }

    /** Voice bodies travel as base64; like the SDK, the decoded audio is kept as a local file the message points at. */
    private void saveVoice(VoiceMessage voice, String uid) {
        byte[] audio = voice.getAudioData();
        if (audio == null || context == null) return;
        File dir = new File(context.getFilesDir(), "rong/" + appKey + "/voice");
        File f = new File(dir, uid + ".amr");
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) { out.write(audio); }
            voice.setUri(Uri.fromFile(f));
        } catch (java.io.IOException e) {
            io.rong.common.RLog.e("RongIMClient", "voice save failed", e);
        }
    }
}
