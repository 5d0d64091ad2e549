package com.meta.common.manager.volume

import android.content.Context
import android.media.AudioManager
import android.os.Build
import com.meta.common.manager.ActivityManager
import com.meta.core.log.MetaLog

/**
 * Process-wide singleton that ties media-stream volume to voice-call volume; call init once before
 * startObserving or syncControlMediaVolume, otherwise the observer and audio manager stay null and
 * those calls change nothing.
 */
class VolumeControlManager private constructor() {
    private var audioManager: AudioManager? = null

    private var volumeObserver: VolumeChangeObserver ?= null

    private var controlEnabled: Boolean = false

    private var maxMediaVolume = 0f

    private var minCallVolume = 1

    private var maxCallVolume = 1f

    companion object {
        private const val TAG = "VolumeControlManager"

        @Volatile
        private var instance: VolumeControlManager ?= null

        /**
         * Double-checked locking: the second read inside synchronized, together with the volatile
         * field, keeps two threads from each creating an instance.
         */
        fun getInstance(): VolumeControlManager {
            var manager = instance

            if (manager == null) {
                synchronized(this) {
                    manager = instance

                    if (manager == null) {
                        manager = VolumeControlManager()

                        instance = manager
                    }
                }
            }

            return manager!!
        }
    }

    fun init(context: Context) {
        audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getStreamMinVolume needs API 28, so older devices keep the default floor of 1.
            minCallVolume = audioManager?.getStreamMinVolume(AudioManager.STREAM_VOICE_CALL) ?: 1
        }

        // The 1f fallback keeps the call-to-media scaling from dividing by zero when no audio
        // manager is available.
        maxCallVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)?.toFloat() ?: 1f

        maxMediaVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: 0f

        MetaLog.debug(TAG, "init->maxCallVoiceVolume:$maxCallVolume")

        MetaLog.debug(TAG, "init->maxMediaVoiceVolume:$maxMediaVolume")

        volumeObserver = VolumeChangeObserver()

        // Each call-stream change the observer reports is routed through
        // setOnVolumeChangeListener, which acts only while controlEnabled is true.
        volumeObserver!!.setListener(object: VolumeChangeObserver.OnVolumeChangeListener {
            override fun onVolumeChange(streamType: Int, volume: Int) {
               setOnVolumeChangeListener(streamType, volume)
            }
        })
    }

    // Mirrors a call-volume change onto the media stream, scaled between the two maximums
    private fun setOnVolumeChangeListener(streamType: Int, volume: Int) {
         if (audioManager != null && controlEnabled) {
             if (streamType == AudioManager.STREAM_VOICE_CALL) {
                 // Volumes at or below the call floor mute media; otherwise, with maxCall 5 and
                 // maxMedia 15, call volume 3 gives 3 / 5 * 15 = 9.
                 val targetVolume: Int = if (volume <= minCallVolume) {
                     0
                 } else {
                     ((volume / maxCallVolume) * maxMediaVolume).toInt()
                 }
                 MetaLog.debug(TAG, "setOnVolumeChangeListener-> volume:${volume} targetVolume:${targetVolume}")
                 audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0)
             }
         }
    }

    fun onKeyDown(keyCode: Int) {
    }

    fun stopObserving(context: Context) {
        volumeObserver?.unregister(context)
    }

    fun startObserving(context: Context) {
        volumeObserver?.register(context)
    }

    fun syncControlMediaVolume(isSyncControl: Boolean?) {
        // A null argument disables mirroring, but because of the check below it leaves the audio
        // mode unchanged.
        controlEnabled = isSyncControl ?: false

        MetaLog.debug(TAG, "syncControlMediaVolume->isSyncControl:${isSyncControl}")

        val currentActivity = ActivityManager.getInstance().getCurrentActivity()

        try {
            if (audioManager != null && isSyncControl != null) {
                if (isSyncControl) {
                    // The mode switches to communication before the call volume is read back and
                    // set, so the mapped value lands on the stream now in use.
                    audioManager!!.setMode(AudioManager.MODE_IN_COMMUNICATION)

                    val currentMediaVoiceVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)

                    var targetVolume: Int

                    if (currentMediaVoiceVolume <= minCallVolume) {
                        targetVolume = minCallVolume

                        MetaLog.debug(TAG, "syncControlMediaVolume->当前的媒体音量如果小与最小通话音量时需要将目标音量设置为最小的通话音量:${minCallVolume}")
                    } else {
                        // This is the reverse of the listener's mapping: media 9 of 15 with
                        // maxCall 5 gives 9 / 15 * 5 = 3, rounded down by toInt.
                        targetVolume = ((currentMediaVoiceVolume / maxMediaVolume) * maxCallVolume).toInt()
                    }

                    // While this activity is in front, the hardware volume keys adjust the music
                    // stream rather than the call stream.
                    currentActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC)

                    MetaLog.debug(TAG, "syncControlMediaVolume->setStreamVolume:${targetVolume}")

                    audioManager!!.setStreamVolume(AudioManager.STREAM_VOICE_CALL, targetVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)

                } else {
                    // Returning to normal mode does not restore the media volume that the listener
                    // changed.
                    audioManager!!.setMode(AudioManager.MODE_NORMAL)
                }
            }
        } catch (e: Exception) {
            // controlEnabled is already updated before the try block, so a failure here still
            // leaves mirroring on or off as requested.
            e.printStackTrace()
        }
    }
}
