/*
 * Keeps one MediaPlayer at a time in a process-wide singleton. It drives the player through async
 * prepare, start, stop and release, and reports each step to the listener given to play. play
 * always stops the earlier playback first, so the old listener hears onStop before the new source
 * is prepared. Every end path (completion, error, failed setup, stop) goes through release.
 * release clears player, listener, uri and the preparing flag together, so isBusy and isLocked
 * fall back to false.
 */
package com.meta.common.manager.audio.player

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import com.blankj.utilcode.util.Utils

/** Plays one voice file or URL at a time and reports start, stop, completion and errors. */
class AudioPlayManager private constructor() {
    private var player: MediaPlayer? = null
    private var listener: IAudioPlayListener? = null
    private var playingUri: Uri? = null
    private var preparing = false

    /**
     * A player still preparing counts as not playing. If isPlaying throws in an illegal state,
     * runCatching turns that into false.
     */
    fun isPlaying(): Boolean = player != null && !preparing && runCatching { player!!.isPlaying }.getOrDefault(false)

    fun getPlayingUri(): Uri? = playingUri

    /** A player is still held. */
    fun isBusy(): Boolean = player != null

    /** A source is still being prepared; a new one must wait. */
    fun isLocked(): Boolean = preparing

    fun play(uri: Uri?, playListener: IAudioPlayListener?) {
        // A null or empty uri gets ERROR_1000 before the current playback is touched.
        if (uri == null || uri.toString().isEmpty()) {
            playListener?.onError(IAudioPlayListener.ErrorCode.ERROR_1000)
            return
        }
        stop()
        listener = playListener
        playingUri = uri
        val mp = MediaPlayer()
        player = mp
        try {
            mp.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
            mp.setDataSource(Utils.getApp(), uri)
            // Starts playback and reports onStart with the uri held when preparing ends.
            mp.setOnPreparedListener {
                preparing = false
                it.start()
                listener?.onStart(playingUri)
            }
            mp.setOnCompletionListener {
                // Listener and uri are copied first because release clears both before the
                // callback runs.
                val l = listener
                val u = playingUri
                release()
                l?.onComplete(u)
            }
            mp.setOnErrorListener { _, _, _ ->
                val l = listener
                release()
                l?.onError(IAudioPlayListener.ErrorCode.ERROR_1001)
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            // Set just before prepareAsync, so isLocked stays true until the prepared callback, an
            // error or a stop clears it.
            preparing = true
            mp.prepareAsync()
        } catch (e: Exception) {
            // setDataSource or setAudioAttributes failed; the half-built player is released and
            // the caller gets ERROR_1001.
            val l = listener
            release()
            l?.onError(IAudioPlayListener.ErrorCode.ERROR_1001)
        }
    }

    /** Stops the current playback, if any, and tells its listener. */
    fun stop() {
        if (player == null) return
        val l = listener
        val u = playingUri
        // Skips stop while still preparing and relies on release. runCatching drops any exception
        // from stop.
        runCatching { if (!preparing) player?.stop() }
        release()
        l?.onStop(u)
    }

    private fun release() {
        runCatching { player?.release() }
        player = null
        listener = null
        playingUri = null
        preparing = false
    }

    companion object {
        @Volatile
        private var instance: AudioPlayManager? = null

        fun getInstance(): AudioPlayManager =
            instance ?: synchronized(this) { instance ?: AudioPlayManager().also { instance = it } }
    }
}
