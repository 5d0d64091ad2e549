/*
 * Exercises IMCenter and RongIMClient under Robolectric. Before each test, setUp initialises
 * IMCenter with the test Application, then registers the custom message types, then connects. The
 * send and byUid helpers turn callback APIs into return values through an AtomicReference, so each
 * returns only what its callback set before the call came back, or null otherwise. The tests cover
 * a custom message round trip, a voice message and its local file found by uid, and notifications
 * for received messages.
 */
package io.rong.imkit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import com.meta.core.callback.OnResultAndErrorCallback;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.rong.imkit.conversation.messgelist.message.PushCardMessage;
import io.rong.imkit.conversation.messgelist.message.PushTextMessage;
import io.rong.imkit.conversation.messgelist.message.RoomMessage;
import io.rong.imkit.notification.RongNotificationManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.VoiceMessage;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMCenterTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        IMCenter.init(app);
        // The three custom contents are registered here so the client can rebuild them from
        // received bodies, which the notification test's raw PushTextMessage body depends on.
        List<Class<? extends MessageContent>> types = Arrays.asList(RoomMessage.class, PushCardMessage.class, PushTextMessage.class);
        RongIMClient.registerMessageType(types);
        // Connects with a fixed token and no callback; the first test asserts CONNECTED straight
        // after setUp, so connecting must finish within this call.
        IMCenter.getInstance().connect("1001:token", null);
    }

    /**
     * Sends content to target 2002 in a private conversation with no push content or data, and
     * returns the Message given to onSuccess; onError fails the test with the error code's name.
     */
    private Message send(MessageContent content) {
        AtomicReference<Message> sent = new AtomicReference<>();
        IMCenter.getInstance().sendMessage(Message.obtain("2002", Conversation.ConversationType.PRIVATE, content), null, null,
                new RongIMClient.ResultCallback<Message>() {
                    public void onSuccess(Message m) { sent.set(m); }

                    public void onError(RongIMClient.ErrorCode e) { fail(e.name()); }
                });
        return sent.get();
    }

    /**
     * Looks a message up by uid the same way, returning what onResult gave, null included, and
     * failing the test on onError.
     */
    private Message byUid(String uid) {
        AtomicReference<Message> found = new AtomicReference<>();
        IMCenter.getInstance().getMessageByUid(uid, new OnResultAndErrorCallback<Message>() {
            public void onResult(Message m) { found.set(m); }

            public void onError(int code, String msg) { fail(msg); }
        });
        return found.get();
    }

    // J33: connect, then a custom message goes out through its encode and comes back through its (byte[]) decode.
    @Test
    public void connectsAndCustomMessageRoundTrips() {
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
        PushTextMessage out = PushTextMessage.obtain(PushTextMessage.Type.TYPE_OFFLINE, "hi [/u1F600]");
        out.setTitle("t");
        // The sent message's uid goes straight into the lookup, so a send whose callback had not
        // run throws NullPointerException here.
        Message stored = byUid(send(out).getUId());
        PushTextMessage in = (PushTextMessage) stored.getContent();
        assertNotSame(out, in);
        // The [/u1F600] marker in the sent text must come back as the surrogate pair of U+1F600.
        assertEquals("hi \uD83D\uDE00", in.getContent());
        assertEquals("t", in.getTitle());
        assertEquals(1, in.getType());
        assertNull(in.getDesc());
    }

    // J13: a voice message is found by its uid and points at a local file holding its audio.
    @Test
    public void voiceMessageLookupByUidGivesLocalFile() throws Exception {
        File f = new File(app.getCacheDir(), "rec.amr");
        Files.write(f.toPath(), new byte[]{1, 2, 3, 4});
        String uid = send(VoiceMessage.obtain(Uri.fromFile(f), 2)).getUId();
        VoiceMessage voice = (VoiceMessage) byUid(uid).getContent();
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(new File(voice.getUri().getPath()).toPath()));
        // An unknown uid must reach onResult with null, because reaching onError would fail the
        // test.
        assertNull(byUid("no-such-uid"));
    }

    // J33: a received message raises a notification opening its conversation, except while the conversation page is shown.
    @Test
    public void receivedMessageNotifiesItsConversation() {
        RongNotificationManager.getInstance().setConversionActName("com.evretec.meta.main.MainActivity");
        byte[] body = PushTextMessage.obtain(1, "yo").encode();
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "42", "42", "WL:PushTextMessage", body, 0, false, false);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("rong://" + app.getPackageName() + "/conversation/private?targetId=42",
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getDataString());

        // The flag is set only around the second receive and cleared before the assert, so a count
        // still at 1 shows that target 43 raised no notification.
        IMCenter.getInstance().setInConversationPage(true);
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "43", "43", "WL:PushTextMessage", body, 0, false, false);
        IMCenter.getInstance().setInConversationPage(false);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }
}
