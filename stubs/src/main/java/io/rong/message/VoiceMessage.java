// Stand-in for the RongCloud IMLib (not served by any registry): voice message; the audio travels base64 in
// "content" and the receiving store saves it to a local file (getUri).
package io.rong.message;

import android.net.Uri;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VoiceMessage extends JsonContent {
    private Uri uri;
    private int duration;
    private byte[] audio;

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage m = new VoiceMessage();
        m.uri = uri;
        m.duration = duration;
        return m;
    }

    private VoiceMessage() {
    }

    public VoiceMessage(byte[] data) {
        super(data);
    }

    @Override
    void read(JSONObject o) {
        duration = o.optInt("duration");
        String b64 = o.optString("content", null);
        if (b64 != null) audio = Base64.decode(b64, Base64.NO_WRAP);
    }

    @Override
    void write(JSONObject o) throws JSONException {
        o.put("duration", duration);
        byte[] data = audio;
        if (data == null && uri != null && uri.getPath() != null) {
            try {
                data = Files.readAllBytes(new File(uri.getPath()).toPath());
            } catch (IOException e) {
                io.rong.common.RLog.e("VoiceMessage", "cannot read " + uri, e);
            }
        }
        if (data != null) o.put("content", Base64.encodeToString(data, Base64.NO_WRAP));
    }

    public Uri getUri() { return uri; }
    public void setUri(Uri uri) { this.uri = uri; }
    public int getDuration() { return duration; }
    public byte[] getAudioData() { return audio; }
}
