/*
 * Bridges Unity with native audio recording, audio playback and IM voice-file lookup.
 * `onReceiverUnityMessage` routes each incoming message by name to a handler. Each handler drives
 * the shared recorder or player singleton and answers through `doCallUnityHandler` under the
 * module name "Media". Media storage results from Unity are turned into event numbers and posted
 * to a LiveData for native observers. One lazily created instance holds that LiveData and the last
 * requested `audioUrl`, which the playback callbacks fall back to when they receive no uri.
 */
package com.lannelix.unity.bridge.media;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.meta.common.manager.audio.AudioRecordManager;
import com.meta.common.manager.audio.IAudioState;
import com.meta.common.manager.audio.SamplingRate;
import com.meta.common.manager.audio.player.AudioPlayManager;
import com.meta.common.manager.audio.player.IAudioPlayListener;
import com.meta.common.manager.im.IMManager;
import com.meta.core.log.MetaLog;
import com.meta.core.thread.ThreadManager;
import com.meta.core.utils.StringUtils;
import com.meta.core.utils.livedata.LockedLiveData;
import com.lannelix.unity.bridge.ModuleEvent;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;
import com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate;

import java.io.File;

public class MediaModuleDelegate extends BaseModuleDelegate {

    private static MediaModuleDelegate sInstance;
    /**
     * Every storage result that maps to an event reaches observers through this single holder, as
     * a `ModuleEvent` posted by `postEvent`.
     */
    private LockedLiveData<ModuleEvent<JSONObject>> eventLiveData = new LockedLiveData<>();

    /**
     * Rewritten on every player action, and set to empty when the key is absent. Listener
     * callbacks read the current value, not the one from when play began, so a later request
     * changes what an earlier playback reports on error or null uri.
     */
    private String audioUrl = "";

    private MediaModuleDelegate() {
    }

    /**
     * The second null check inside the lock keeps two threads that both passed the first check
     * from each building an instance.
     */
    public static MediaModuleDelegate getInstance() {
        if (sInstance == null) {
            synchronized (MediaModuleDelegate.class) {
                if (sInstance == null) {
                    sInstance = new MediaModuleDelegate();
                }
            }
        }
        return sInstance;
    }

    /**
     * Sends the request outward; Unity answers later with `ON_MEDIA_STORAGE_HANDLER`.
     */
    public void doMediaStorage(JSONObject data) {
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.DO_MEDIA_STORAGE, data);
    }

    public LockedLiveData<ModuleEvent<JSONObject>> getEventLiveData() {
        return eventLiveData;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public String getModuleName() {
        return "Media";
    }

    @Override
    public void onReceiverUnityMessage(String message, JSONObject data) {
        if (Function.InterfaceName.ON_MEDIA_STORAGE_HANDLER.equals(message)) {
            handleMediaStorageResult(data);
        } else if (Function.InterfaceName.DO_RECORD_AUDIO.equals(message)) {
            handleRecordAudio(data);
        } else if (Function.InterfaceName.DO_RECORD_AUDIO_STATUS.equals(message)) {
            sendRecordAudioStatus();
        } else if (Function.InterfaceName.DO_AUDIO_PLAYER.equals(message)) {
            ThreadManager.getInstance().execute(() -> handleAudioPlayer(data));
        } else if (Function.InterfaceName.DO_AUDIO_PLAYER_STATUS.equals(message)) {
            sendAudioPlayerStatus();
        } else if (Function.InterfaceName.GET_RCIM_VOICE_FILE_PATH.equals(message)) {
            handleVoiceFilePathRequest(data);
        }
    }

    private void handleRecordAudio(JSONObject data) {
        // Any exception in this block is swallowed, so a failed request sends nothing back to
        // Unity. A present but null `action` fails on unboxing and ends here the same way.
        try {
            AudioRecordManager recordManager =  AudioRecordManager.Companion.getInstance();
            // Callbacks are installed on every call, even one without an action, replacing those
            // set earlier.
            recordManager.setOnResultCallback(results-> sendRecordAudioResult(results));
            recordManager.setOnVolumeCallback(power-> sendRecordAudioVolume(power));
            if (data == null || !data.containsKey("action")) {
                return;
            }
            int action = data.getInteger("action");
            // Action 1 toggles recording: start when idle, otherwise cancel and release. Action 2
            // cancels and releases, and action 3 only stops. Any other value does nothing beyond
            // installing the callbacks.
            if (action == 1) {
                if (data.containsKey("recordDuration")) {
                    AudioRecordManager.Companion.setRecordDuration(data.getInteger("recordDuration"));
                }
                if (data.containsKey("qualityType")) {
                    // A value of 3 or more selects high quality; for example 2 gives false and 4
                    // gives true.
                    AudioRecordManager.Companion.setHighQuality(data.getInteger("qualityType") >= 3);
                }
                if (data.containsKey("filePath")) {
                    String path = data.getString("filePath");
                    if (StringUtils.isNotEmpty(path)) {
                        // An existing file gets its parent directory created. Any other path,
                        // including one that does not exist yet, is created as a directory itself.
                        File f = new File(path);
                        if (f.isFile()) {
                            File fileDir = f.getParentFile();
                            if (fileDir != null && !fileDir.exists()) {
                                fileDir.mkdirs();
                            }
                        } else {
                            if (!f.exists()) {
                                f.mkdirs();
                            }
                        }
                    }
                    // Set even when the path is empty, since only directory creation depends on
                    // the emptiness check.
                    recordManager.setFilePath(path);
                }
                if (recordManager.getState() != recordManager.getIdleState()) {
                    // Cancel runs before stop on this branch, as it does for action 2. Action 3
                    // calls stop alone.
                    recordManager.cancelRecord();//取消录制
                    recordManager.stopRecord();//释放音频录制端口
                } else {
                    recordManager.startRecord();//打开录制
                }
            } else if (action == 2) {
                recordManager.cancelRecord();//取消录制
                recordManager.stopRecord(); //释放音频录制端口
            } else if (action == 3) {
                recordManager.stopRecord();//结束录制
            }
        }catch (Exception e){
        }
    }

    private void sendRecordAudioStatus() {
        JSONObject data = new JSONObject();
        AudioRecordManager recordManager = AudioRecordManager.Companion.getInstance();
        IAudioState states = recordManager.getState();
        // Reported as the string "1" only in the recording state, and "0" otherwise, including
        // when the state is null.
        if (states != null && states == recordManager.getRecordingState()) {
            data.put("recordStatus", "1");
        } else {
            data.put("recordStatus", "0");
        }
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.ON_RECORD_AUDIO_STATUS, data);
    }

    private void sendRecordAudioVolume(int power) {
        JSONObject data = new JSONObject();
        data.put("volume", power);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.ON_RECORD_AUDIO_VOLUME, data);
    }

    private void sendRecordAudioResult(Object[] results) {
        // Expects at least five slots: errorCode, duration, duration in milliseconds, path and
        // isSendEnabled. A shorter array sends nothing to Unity.
        if (results == null || results.length < 5) {
            return;
        }
        // Slot 4 (isSendEnabled) is not forwarded to Unity.
        JSONObject data = new JSONObject();
        data.put("errorCode", results[0]);
        data.put("recordDuration", results[1]);
        data.put("recordDurationMillis", results[2]);
        data.put("filePath", results[3]);
        // The quality is the one set for the recording: 16 kHz reports 3, anything else 2.
        if (AudioRecordManager.Companion.getSamplingRate() == SamplingRate.SAMPLE_RATE_16000) {
            data.put("qualityType", 3);
        } else {
            data.put("qualityType", 2);
        }
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.ON_RECORD_AUDIO_RESULT, data);
    }

    private void handleAudioPlayer(JSONObject data) {
        handleAudioPlayerAction(data);
    }

    /**
     * Returns without reply when there is no action. Actions other than 1 and 2 only update
     * `audioUrl`.
     */
    private void handleAudioPlayerAction(JSONObject jsonObject) {
        if (jsonObject == null || !jsonObject.containsKey("action")) {
            return;
        }
        int action = jsonObject.getInteger("action");
        if (jsonObject.containsKey("audioUrl")) {
            audioUrl = jsonObject.getString("audioUrl");
        } else {
            audioUrl = "";
        }
        AudioPlayManager audioPalyer = AudioPlayManager.Companion.getInstance();
        if (action == 1) {
            if (audioPalyer.isPlaying()) {
                //正在播放
                Uri url = audioPalyer.getPlayingUri();
                audioPalyer.stop();//停止播放
                if (url != null && StringUtils.isNotEmpty(audioUrl)) {
                    // 再次请求正在播放的音频时只停止播放
                    if (url.getPath().equals(Uri.parse(audioUrl).getPath())) {
                        return;
                    }
                }
                if (audioPalyer.isBusy() && audioPalyer.isLocked()) {
                    // Reports status 0 with response code 1 and skips playback when the player is
                    // busy and locked.
                    sendAudioPlayerCallback(audioUrl, 0, 1);
                    return;
                }
            }
            // An empty url with action 1 therefore only stops any current playback.
            if (StringUtils.isNotEmpty(audioUrl)) {
                // Callbacks report status 1 on start, 2 on stop, 3 on completion, and 0 with the
                // player's code on error.
                audioPalyer.play(Uri.parse(audioUrl), new IAudioPlayListener() {
                    @Override
                    public void onComplete(Uri uri) {
                        sendAudioPlayerCallback(uri != null ? uri.getPath() : audioUrl, 3, 0);
                    }

                    @Override
                    public void onError(int code) {
                        sendAudioPlayerCallback(audioUrl, 0, code);
                    }

                    @Override
                    public void onStart(Uri uri) {
                        sendAudioPlayerCallback(uri != null ? uri.getPath() : audioUrl, 1, 0);
                    }

                    @Override
                    public void onStop(Uri uri) {
                        sendAudioPlayerCallback(uri != null ? uri.getPath() : audioUrl, 2, 0);
                    }
                });
            }
        } else if (action == 2) {
            audioPalyer.stop();
        }
    }

    private void sendAudioPlayerStatus() {
        AudioPlayManager audioPlayManagerr = AudioPlayManager.Companion.getInstance();
        JSONObject data = new JSONObject();
        // 1 while playing, else 0; sent as a number, unlike the recording status.
        data.put("playerStatus", audioPlayManagerr.isPlaying() ? 1 : 0);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.ON_AUDIO_PLAYER_STATUS, data);
    }

    private void sendAudioPlayerCallback(String url, int state, int code) {
        JSONObject data = new JSONObject();
        data.put("audioUrl", url);
        data.put("playerStatus", state);
        data.put("responseCode", code);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.ON_AUDIO_PLAYER_CALLBACK, data);
    }

    /**
     * A missing key sends no reply, while an empty id replies at once with an empty path.
     */
    private void handleVoiceFilePathRequest(JSONObject data) {
        if (data == null || !data.containsKey("messageUId")) {
            return;
        }
        String messageUId = data.getString("messageUId");
        if (StringUtils.isNotEmpty(messageUId)) {
            // The reply is sent only when the IM lookup invokes this callback.
            IMManager.Companion.getInstance().getVoiceMessageByUid(messageUId, path-> sendVoiceFilePathResponse(path));
        } else {
            sendVoiceFilePathResponse("");
        }
    }

    private void sendVoiceFilePathResponse(String audioFilePath) {
        JSONObject data = new JSONObject();
        data.put("audioFilePath", audioFilePath);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.ON_RCIM_VOICE_FILE_PATH_RESPONSE, data);
    }

    private void handleMediaStorageResult(JSONObject data) {
        // A null result, when conversion fails, posts no event.
        MediaBridgeResultBean mediaBridgeResultBean = (MediaBridgeResultBean) toBridgeResultAs(data, MediaBridgeResultBean.class);
        if (mediaBridgeResultBean == null) {
            return;
        }
        mediaBridgeResultBean.getExtJsonInfo();//扩展字段 ，暂时先不用
        int mediaType = mediaBridgeResultBean.getMediaType();
        // -1 marks "no event". For example, audio with status 3 gives 6, and video with status 1
        // gives 3.
        int event = -1;
        if (mediaType == MediaCameraStatus.MediaType.MEDIA_TYPE_AUDIO) {
            if (mediaBridgeResultBean.getStatus() == MediaCameraStatus.Image.IMAGE_STATUS_0) {
                event = MediaEvent.EVENT_1;
            } else if (mediaBridgeResultBean.getStatus() == MediaCameraStatus.Image.IMAGE_STATUS_3) {
                event = MediaEvent.EVENT_6;
            }
        } else if (mediaBridgeResultBean.getMediaType() == MediaCameraStatus.MediaType.MEDIA_TYPE_VIDEO) {
            if (mediaBridgeResultBean.getStatus() == MediaCameraStatus.Video.VIDEO_STATUS_0) {
                event = MediaEvent.EVENT_2;
            } else if (mediaBridgeResultBean.getStatus() == MediaCameraStatus.Video.VIDEO_STATUS_1) {
                event = MediaEvent.EVENT_3;
            } else if (mediaBridgeResultBean.getStatus() == MediaCameraStatus.Video.VIDEO_STATUS_2) {
                event = MediaEvent.EVENT_4;
            } else if (mediaBridgeResultBean.getStatus() == MediaCameraStatus.Video.VIDEO_STATUS_3) {
                event = MediaEvent.EVENT_5;
            }
        }
        // Media types or statuses outside the mapping post nothing.
        if (event != -1) {
            postEvent(event, mediaBridgeResultBean.getExtJsonInfo());
        }
    }

    /**
     * Wraps the number and extension data into one event, logs it with the current thread name,
     * then posts it to the LiveData.
     */
    public void postEvent(int event, JSONObject data) {
        ModuleEvent<JSONObject> moduleEvent = new ModuleEvent<>(event, data);
        MetaLog.Companion.error("interfaceMessage", getModuleName() + " postEvent:" + event + " threadName:" + Thread.currentThread().getName(), true);
        eventLiveData.postValue(moduleEvent);
    }
}
