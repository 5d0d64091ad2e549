/*
 * Singleton that runs voice recording as a state machine. It holds five IAudioState objects and
 * starts in idleState. Public calls, the focus-loss listener and main-looper Handler messages 2, 7
 * and 8 all become AudioStateMessage objects handed to currentState.onMessage. Results go back
 * through sendingCallback as a five-element array: status code, seconds, milliseconds, file path
 * or message, and isSendEnabled. Recording needs the RECORD_AUDIO and READ_PHONE_STATE permissions
 * and is refused during a phone call. The output file comes from setAudioFilePath or a default in
 * the app cache directory.
 */
package com.meta.common.manager.audio

import android.Manifest
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.PermissionUtils
import com.meta.common.manager.ActivityManager
import com.meta.core.callback.OnCallbackResult
import com.meta.core.log.MetaLog
import com.meta.core.utils.StringUtils
import com.meta.core.utils.Utils
import java.io.File

/**
 * Implements Handler.Callback so that messages posted to the main-looper handler by the states
 * come back through handleMessage.
 */
class AudioRecordManager private constructor() : Handler.Callback {

    var mediaRecorder: MediaRecorder? = null

    var currentState: IAudioState? = null
    /**
     * sendAudioFile subtracts this from SystemClock.elapsedRealtime(), so it must hold an
     * elapsedRealtime value taken when recording began.
     */
    var startRecTime: Long = 0
    private var audioManager: AudioManager? = null

    private var volumeCallback: OnCallbackResult<Int>? = null
    private var sendingCallback: OnCallbackResult<Array<Any>>? = null
    private var audioFocusListener: AudioManager.OnAudioFocusChangeListener? = null
    /**
     * Bound to the main looper with this object as callback, so handler messages and posted events
     * run on the main thread.
     */
    private var handler: Handler = Handler(Looper.getMainLooper(), this)
    private var audioUri: Uri? = null
    /**
     * The states that take the handler share this single instance with the manager, so
     * removeMessages in destroy also clears their pending messages.
     */
    var idleState: IAudioState = IdleState(handler)
    var recordState: IAudioState = RecordState(handler)
    var sendingState: IAudioState = SendingState()
    var cancelState: IAudioState = CancelState(handler)
    var timerState: IAudioState = TimerState(handler)

    companion object {

        @Volatile
        private var instance: AudioRecordManager? = null
        const val TAG = "AudioRecordManager"
        // Measured in seconds, and also the cap on every duration reported through
        // sendingCallback.
        var maxDuration = 60 //最长录音时间
        var isSendEnabled = true
        var samplingRate = SamplingRate.SAMPLE_RATE_8000

        @JvmStatic
        fun setRecordDuration(seconds: Int) {
            // Zero or negative values are ignored and the previous limit stays.
            if (seconds > 0) maxDuration = seconds
        }

        @JvmStatic
        fun setHighQuality(high: Boolean) {
            samplingRate = if (high) SamplingRate.SAMPLE_RATE_16000 else SamplingRate.SAMPLE_RATE_8000
        }

        // Double-checked locking; the @Volatile instance makes the object created inside the lock
        // visible to other threads.
        fun getInstance(): AudioRecordManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = AudioRecordManager()
                    }
                }
            }
            return instance!!
        }

    }

    /**
     * 判断是否正在通话，
     * @param context
     * @return true :有通话， false ：无
     *
     */
    private fun isInCall(context: Context?): Boolean {
        if (context == null){
            return false
        }
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Both ringing and off-hook count as being in a call.
        return tm.callState != TelephonyManager.CALL_STATE_IDLE
    }


    private fun startRecording() {
        // During a call, code 1 is reported with maxDuration in seconds and milliseconds and an
        // empty path, and no state event is sent.
        if (isInCall(Utils.getApp().applicationContext)) {
            sendingCallback?.onResult(
                arrayOf(
                    1,
                    maxDuration,
                    maxDuration * 1000L,
                    "",
                    isSendEnabled
                )
            )
            return;
        }
        // The audio service comes from the current activity; if there is none, or it is not an
        // AudioManager, nothing happens and no callback fires.
        val context = ActivityManager.getInstance().currentActivity
        val systemService = context?.getSystemService(Activity.AUDIO_SERVICE)
        if (systemService is AudioManager) {
            audioManager = systemService
            // Drops focus held by a listener from an earlier start, so only one listener is
            // registered at a time.
            if (audioFocusListener != null) {
                audioManager!!.abandonAudioFocus(audioFocusListener)
                audioFocusListener = null
            }
            // Only builds the listener here; focus is actually requested later through
            // muteAudioFocus(true).
            audioFocusListener = object : AudioManager.OnAudioFocusChangeListener {
                override fun onAudioFocusChange(focusChange: Int) {
                    MetaLog.debug(
                        TAG,
                        "OnAudioFocusChangeListener :$focusChange"
                    )
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        audioManager!!.abandonAudioFocus(audioFocusListener)
                        audioFocusListener = null
                        // Posted to the handler so that event 6 reaches the state machine on the
                        // main thread.
                        handler.post { dispatchEvent(6) }
                    }
                }
            }
            // Event 1 only goes out after the AudioManager and focus listener are ready.
            dispatchEvent(1)
        }
    }

    fun getAudioManager(): AudioManager? {
        return audioManager
    }


    /**
     * Returns true only if the file existed and was deleted; a missing URI, path or file, or an
     * exception, gives false.
     */
    fun deleteAudioFile(): Boolean {
        MetaLog.debug(
            TAG,
            "deleteAudioFile"
        )
        try {
            audioUri?.apply {
                path?.run {
                    val file = File(path!!)
                    if (file.exists()) {
                        val deleteRst = file.delete()
                        if (!deleteRst) {
                            MetaLog.info(
                                TAG,
                                "deleteAudioFile delete file failed. path :" + audioUri!!.path
                            )
                        }
                        return deleteRst
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Only cancels pending handler messages 7, 8 and 2; it neither releases the recorder nor
     * changes currentState.
     */
    fun destroy() {
        MetaLog.debug(
            TAG,
            "destroy"
        )
        handler.removeMessages(7)
        handler.removeMessages(8)
        handler.removeMessages(2)
    }

    /**
     * 获取或放弃音频焦点
     */
    fun muteAudioFocus(bMute: Boolean) {
        MetaLog.debug(
            TAG,
            "innerMuteAudioFocus $bMute"
        )
        if (audioManager == null) {
            MetaLog.info(
                TAG,
                "audioManager is null"
            )
            return
        }
        // True requests transient focus on STREAM_MUSIC; false abandons it and clears the
        // listener, so a later request passes null until startRecording runs again.
        if (bMute) {
            MetaLog.debug(
                TAG,
                "innerMuteAudioFocus requestAudioFocus"
            )
            audioManager?.requestAudioFocus(
                audioFocusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
        } else {
            audioManager?.abandonAudioFocus(audioFocusListener)
            audioFocusListener = null
        }
    }

    fun sendAudioFile() {
        MetaLog.debug(
            TAG,
            "sendAudioFile path = $audioUri"
        )
        audioUri?.apply {
            path?.run {
                val file = File(path!!)
                // A missing or empty file gives no callback at all, so the caller hears nothing in
                // this case.
                if (!file.exists() || file.length() == 0L) {
                    MetaLog.info(
                        TAG,
                        "sendAudioFile fail cause of file length 0 or audio permission denied"
                    )
                    return
                }

                // Example: 65,400 ms elapsed with maxDuration 60 reports 60 s and 60,000 ms. 2,999
                // ms reports 2 s, because the integer division truncates.
                val audioRecordDuration =
                    SystemClock.elapsedRealtime() - startRecTime
                val audioDuration =
                    audioRecordDuration.toInt() / 1000
                sendingCallback?.onResult(
                    arrayOf(
                        0,
                        audioDuration.coerceAtMost(maxDuration),
                        audioRecordDuration.coerceAtMost(maxDuration * 1000L),
                        file.absolutePath,
                        isSendEnabled
                    )
                )
            }
        }
    }

    /**
     * 停止录音并释放 MediaRecorder，停止失败时删除文件并通知上层
     * @param isFromRecordAbort：默认值是false，为 true 时通过 sendingCallback 通知上层录音被中止
     */
    fun stopMediaRecord(isFromRecordAbort: Boolean? = false) {
            MetaLog.info(
                TAG,
                "stopMediaRecord:isFromRecordAbort=$isFromRecordAbort"
            )
        // A local copy, so that a stop failure can turn off the abort notice at the end.
        var isFromAbort = isFromRecordAbort
        try {
            // Focus is given up before stopping, whatever the outcome of the stop.
            muteAudioFocus(false)
            if (null != mediaRecorder) {
                mediaRecorder?.apply {
                    // Listeners are detached first, so no error or info callback fires while the
                    // recorder is stopped and released.
                    setOnErrorListener(null)
                    setOnInfoListener(null)
                    setPreviewDisplay(null)
                }
                try {
                    // MediaRecorder.stop throws a RuntimeException when no valid data was
                    // recorded, for example when it is stopped right after starting.
                    mediaRecorder?.stop()
                } catch (exception: Exception) {
                    // The field is cleared during the diagnostics and restored at the end of the
                    // catch, so release() below still runs on the same recorder.
                    val stoppedRecorder = mediaRecorder
                    mediaRecorder = null
                    if (audioManager != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Only logs whether another recording is active or the microphone is
                            // muted; it does not change the flow.
                            if (audioManager!!.activeRecordingConfigurations.size > 0) {
                                MetaLog.info(
                                    TAG,
                                    "其他的录音app正在使用麦克风！！！"
                                )
                            }
                        }
                        if (audioManager!!.isMicrophoneMute) {
                            MetaLog.info(
                                TAG,
                                "麦克风被静音，可能被其他应用占用！！！"
                            )
                        } else {
                            MetaLog.debug(
                                TAG,
                                "麦克风未被静音，可以进行录音操作！！！"
                            )
                        }
                    }
                    // Code -1001 is sent only if deleting the file succeeds, and then the abort
                    // code 3 is suppressed; if deletion fails, neither happens this way.
                    if (getInstance().deleteAudioFile()) {
                        isFromAbort = false
                        sendingCallback?.onResult(
                            arrayOf(
                                -1001,
                                maxDuration,
                                maxDuration * 1000L,
                                "record audio stop fail:$exception",
                                isSendEnabled
                            )
                        )
                    }
                    mediaRecorder = stoppedRecorder
                }
                mediaRecorder?.apply {
                    release()
                }
                mediaRecorder = null
            }
        } catch (e: Exception) {
            MetaLog.info(
                TAG,
                "stopRec $e"
            )
            if (audioManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (audioManager!!.activeRecordingConfigurations.size > 0) {
                        MetaLog.info(
                            TAG,
                            "其他的录音app正在使用麦克风！！！"
                        )
                    }
                }
                if (audioManager!!.isMicrophoneMute) {
                    MetaLog.info(
                        TAG,
                        "麦克风被静音，可能被其他应用占用！！！"
                    )
                } else {
                    MetaLog.debug(
                        TAG,
                        "麦克风未被静音，可以进行录音操作！！！"
                    )
                }
            }
            if (getInstance().deleteAudioFile()) {
                isFromAbort = false
                sendingCallback?.onResult(
                    arrayOf(
                        -1001,
                        maxDuration,
                        maxDuration * 1000L,
                        "record audio innerStopMediaRecord fail:$e",
                        isSendEnabled
                    )
                )
            }
        }

        // Code 3 reaches the caller only when an abort was requested and no -1001 was sent.
        if (isFromAbort == true) {
            sendingCallback?.onResult(
                arrayOf(
                    3,
                    maxDuration,
                    maxDuration * 1000L,
                    "Stop audio recording due to certain behaviors",
                    isSendEnabled
                )
            )
        }
    }

    /**
     * Code -1 marks a cancel; the path slot is empty.
     */
    fun notifyCanceled() {
        sendingCallback?.onResult(
            arrayOf(
                -1,
                maxDuration,
                maxDuration * 1000L,
                "",
                isSendEnabled
            )
        )
    }

    /**
     * Builds a message with no obj. Events in this class: 1 start, 2 from handler, 3 cancel, 4
     * abort, 5 send, 6 focus loss. Does nothing while currentState is null.
     */
    fun dispatchEvent(event: Int) {
        val audioStateMessage = AudioStateMessage()
        audioStateMessage.what = event
        currentState?.onMessage(audioStateMessage)
    }

    /**
     * 将消息分发给状态机
     * @param message AudioStateMessage
     */
    fun dispatchMessage(message: AudioStateMessage) {
        currentState?.onMessage(message)
    }

    /**
     * 设置录音文件路径，路径为空或无法使用时生成默认路径
     * @param audioPath String
     */
    fun setAudioFilePath(audioPath: String) {
        // An empty path, or a failure while building the URI, falls through to a generated
        // default.
        if (StringUtils.isNotEmpty(audioPath)) {
            try {
                audioUri = Uri.fromFile(File(audioPath))
                return
            } catch (e: Exception) {
            }
        }
        createAudioUri()
    }

    /**
     * Creates the default URI on first use. It can still return null if the cache directory is
     * unavailable.
     */
    fun getAudioUri(): Uri? {
        if (audioUri == null) {
            createAudioUri()
        }
        return audioUri
    }

    /**
     * The name is the current epoch milliseconds plus "temp.voice". If the cache directory is null
     * or an exception occurs, audioUri keeps its previous value.
     */
    private fun createAudioUri() {
        try {
            val cacheDirFile = Utils.getApp()?.applicationContext?.cacheDir

            cacheDirFile?.apply {
                audioUri = Uri.fromFile(
                    File(
                        cacheDirFile,
                        System.currentTimeMillis().toString() + "temp.voice"
                    )
                )
            }
        } catch (e: Exception) {
        }
    }

    fun requestSend() {
        dispatchEvent(5)
    }

    fun requestCancel() {
        dispatchEvent(3)
    }

    /**
     * 申请录音权限，授权后开始录音
     */
    fun requestPermissionAndRecord() {
        // Recording starts only once both permissions are granted; a denial reports code 2.
        PermissionUtils.permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    startRecording()
                }
                override fun onDenied() {
                    sendingCallback?.onResult(
                        arrayOf(
                            2, maxDuration,
                            maxDuration * 1000L, "", isSendEnabled
                        )
                    )
                }
            })
            .request()
    }


    /**
     * 将当前音量等级通过 volumeCallback 回调
     * volumeCallBack 通过 setVolumeCallback 设置
     */
    fun notifyVolumeChanged() {
            // No volume callback fires while there is no recorder.
            if (mediaRecorder != null) {
                // Example: maxAmplitude 9,000 gives 15, so level 3. Any amplitude from 18,000 up
                // gives level 6, the same value used for out-of-range results. An
                // IllegalStateException gives level 0.
                val audioDB: Int = try {
                    mediaRecorder!!.maxAmplitude / 600
                } catch (exception: IllegalStateException) {
                    MetaLog.info(
                        TAG,
                        "audioDBChanged IllegalStateException"
                    )
                    0
                }
                var level = audioDB / 5
                if (level < 0 || level > 5) {
                    level = 6
                }
                volumeCallback?.onResult(level)
            }

    }

    fun requestAbort() {
        dispatchEvent(4)
    }

    /**
     * Message 7 is forwarded with its obj, message 8 is relabelled as 7 with its obj, and message
     * 2 becomes event 2 without obj. Other codes are ignored. Returning false lets
     * Handler.handleMessage run as well.
     */
    override fun handleMessage(msg: Message): Boolean {
            MetaLog.verbose(
                TAG,
                "handleMessage " + msg.what
            )
        when (msg.what) {
            7 ->{
                val message = AudioStateMessage()
                message.what = msg.what
                message.obj = msg.obj
                dispatchMessage(message)
            }
            2 -> {
                dispatchEvent(2)
            }
            8 -> {
                val audioStateMessage = AudioStateMessage()
                audioStateMessage.what = 7
                audioStateMessage.obj = msg.obj
                dispatchMessage(audioStateMessage)
            }
        }

        return false
    }

    // The names the Unity media delegate calls.
    fun getState(): IAudioState? = currentState
    fun getRecordingState(): IAudioState = recordState
    fun setOnResultCallback(cb: OnCallbackResult<Array<Any>>?) = setSendingCallback(cb)
    fun setOnVolumeCallback(cb: OnCallbackResult<Int>) = setVolumeCallback(cb)
    /**
     * A null path becomes an empty string, which makes setAudioFilePath generate the default cache
     * file.
     */
    fun setFilePath(path: String?) = setAudioFilePath(path ?: "")
    fun startRecord() = requestPermissionAndRecord()
    fun cancelRecord() = requestCancel()
    /**
     * Stopping sends event 5, the same event as requestSend.
     */
    fun stopRecord() = requestSend()

    fun setVolumeCallback(volumeCallBack: OnCallbackResult<Int>) {
        volumeCallback = volumeCallBack
    }

    fun setSendingCallback(sendingCallback: OnCallbackResult<Array<Any>>?) {
        this.sendingCallback = sendingCallback
    }

    /**
     * Runs after the property initializers, so the state objects already exist when idleState is
     * entered.
     */
    init {
        MetaLog.debug(
            TAG,
            "AudioRecordManager"
        )
        currentState = idleState
        currentState?.onEnter()
    }

}
