/*
 * Names the string messages exchanged with Unity by the media module. Names starting with `do` are
 * requests, and names starting with `on` are replies sent back. `ON_MEDIA_STORAGE_HANDLER` is the
 * exception: it arrives from Unity. `DO_MEDIA_STORAGE` is sent out to Unity rather than received.
 */
package com.lannelix.unity.bridge.media;

public @interface Function {

    /**
     * Empty; no constants are declared here.
     */
    public @interface Event {

    }

    public @interface InterfaceName {
        /**
         * Arrives from Unity carrying a media storage result.
         */
        String ON_MEDIA_STORAGE_HANDLER = "onMediaStorageHandler";

        /**
         * Sent to Unity by `doMediaStorage`; it is never matched on receipt.
         */
        String DO_MEDIA_STORAGE = "doMediaStorage";

        //音频录制
        String DO_RECORD_AUDIO = "doRecordAudio";//开启或关闭音频录制
        String DO_RECORD_AUDIO_STATUS = "doRecordAudioStatus";//获取音频录制状态
        String ON_RECORD_AUDIO_STATUS = "onRecordAudioStatus";//返回音频录制状态
        String ON_RECORD_AUDIO_VOLUME = "onRecordAudioVolume";//返回音频录制音量大小
        String ON_RECORD_AUDIO_RESULT = "onRecordAudioResult";//返回音频录制结果及文件路径

        //音频播放
        String DO_AUDIO_PLAYER = "doAudioPlayer";//播放或停止播放音频
        String DO_AUDIO_PLAYER_STATUS = "doAudioPlayerStatus";//获取音频播放状态
        String ON_AUDIO_PLAYER_CALLBACK = "onAudioPlayerCallback";//返回音频播放状态
        String ON_AUDIO_PLAYER_STATUS = "onAudioPlayerStatus";//返回音频播放器状态

        String GET_RCIM_VOICE_FILE_PATH = "getRCIMVoiceFilePath";//获取RCIM语音文件路径
        String ON_RCIM_VOICE_FILE_PATH_RESPONSE = "onRCIMVoiceFilePathResponse";//返回RCIM语音文件路径
    }

}
