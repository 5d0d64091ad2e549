/*
 * Exercises the shared voice recorder, player and volume-sync instances under Robolectric. setUp
 * grants the record and phone-state permissions, registers a started activity with
 * ActivityManager, and collects every result the recorder reports into results. The tests cover
 * four cases: a recording driven by Media bridge messages, a cancel that deletes the file,
 * playback of a URI whose length is registered with ShadowMediaPlayer, and copying a call-volume
 * broadcast onto the music stream. Recorder states are compared by identity against the state
 * objects the manager exposes.
 */
package com.meta.common.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.lannelix.unity.bridge.BridgeTestUtil;
import com.lannelix.unity.bridge.media.MediaModuleDelegate;
import com.meta.common.manager.audio.AudioRecordManager;
import com.meta.common.manager.volume.VolumeControlManager;
import com.meta.common.manager.audio.player.AudioPlayManager;
import com.meta.common.manager.audio.player.IAudioPlayListener;
import com.meta.core.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J34: voice record (start, send, cancel) and playback through the audio managers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioManagersTest {
    private Application app;
    private AudioRecordManager rec;
    /**
     * Filled by the recorder's result callback, one Object array per report.
     * cancelDropsTheRecording reads the last entry, whose first element is the result code.
     */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Makes a live activity known to ActivityManager before the recorder is used.
        ActivityManager.getInstance().addActivity(activity);
        rec = AudioRecordManager.Companion.getInstance();
        rec.setOnResultCallback(results::add);
    }

    /**
     * Points the recorder at a cache file and starts it. The identity check confirms it entered
     * the recording state, so callers can go straight on to cancel or stop.
     */
    private File startRecording(String name) {
        File out = new File(app.getCacheDir(), name);
        rec.setFilePath(out.getPath());
        rec.startRecord();
        assertSame(rec.getRecordingState(), rec.getState());
        return out;
    }

    /** As Unity asks through the Media module: record at normal quality (2), then send. */
    @Test
    public void recordThenSendReportsTheFile() throws Exception {
        File out = new File(app.getCacheDir(), "a.voice");
        try (FileOutputStream os = new FileOutputStream(out)) { os.write(new byte[64]); } // what the recorder writes
        BridgeTestUtil.register(MediaModuleDelegate.class);
        // Action 1 starts a recording at the given path. Action 3, sent below, ends it, after
        // which onRecordAudioResult must carry errorCode 0, the same absolute path and quality
        // type 2.
        BridgeTestUtil.send("Media", "doRecordAudio", "{\"action\":1,\"qualityType\":2,\"filePath\":\"" + out + "\"}");
        BridgeTestUtil.await(() -> rec.getState() == rec.getRecordingState());
        // Lets two seconds of scheduled main-looper work pass while recording, before the second
        // message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        BridgeTestUtil.send("Media", "doRecordAudio", "{\"action\":3}");
        JSONObject r = BridgeTestUtil.awaitToUnity("Media", "onRecordAudioResult");
        assertSame(rec.getIdleState(), rec.getState());
        assertEquals(0, r.getIntValue("errorCode"));
        assertEquals(out.getAbsolutePath(), r.getString("filePath"));
        assertEquals(2, r.getIntValue("qualityType"));
    }

    @Test
    public void cancelDropsTheRecording() throws Exception {
        File out = startRecording("b.voice");
        try (FileOutputStream os = new FileOutputStream(out)) { os.write(new byte[64]); }
        rec.cancelRecord();
        assertSame(rec.getIdleState(), rec.getState());
        // A first value of -1 in the last reported result marks the cancel, and the file written
        // above must be deleted.
        assertEquals(-1, results.get(results.size() - 1)[0]);
        assertFalse(out.exists());
    }

    @Test
    public void playbackStartsAndCompletes() {
        Uri uri = Uri.parse("file:///sdcard/voice.amr");
        // Registers a 1000 ms duration with no preparation delay for this URI so the shadow player
        // can prepare it. The two-second idle below passes that end, which must fire onComplete.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<String> events = new ArrayList<>();
        AudioPlayManager player = AudioPlayManager.Companion.getInstance();
        player.play(uri, new IAudioPlayListener() {
            @Override public void onStart(Uri u) { events.add("start"); }
            @Override public void onComplete(Uri u) { events.add("complete"); }
            @Override public void onStop(Uri u) { events.add("stop"); }
            @Override public void onError(int code) { events.add("error " + code); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Exactly start then complete: no stop or error callback may arrive in between, and the
        // player must no longer be busy.
        assertEquals(List.of("start", "complete"), events);
        assertFalse(player.isBusy());
    }

    @Test
    public void callVolumeChangeIsMirroredToMedia() {
        VolumeControlManager vc = VolumeControlManager.Companion.getInstance();
        vc.init(app);
        vc.startObserving(app);
        // With syncing on, a broadcast setting the call stream to its maximum must leave the music
        // stream at its own maximum. The two maxima can differ, so the check compares against
        // maxMusic, not maxCall.
        vc.syncControlMediaVolume(true);
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int maxCall = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        int maxMusic = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_VOICE_CALL)
                .putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", maxCall));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(maxMusic, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Ends observing on the shared instance so later tests start without it.
        vc.stopObserving(app);
    }
}
