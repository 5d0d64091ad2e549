/*
 * The voice-recording state machine of AudioRecordManager. Each state reacts to event codes in
 * AudioStateMessage, and moveTo swaps the manager's currentState and runs the new state's onEnter.
 * IdleState starts the recorder on event 1, RecordState sends itself volume ticks until the
 * time-nearly-up event, and TimerState handles the last seconds. CancelState and SendingState do
 * all their work in onEnter and go straight back to idle. Every state shares the manager singleton
 * and its Handler, so each way out of recording removes the delayed messages it left queued.
 */
package com.meta.common.manager.audio

import android.media.MediaRecorder
import android.os.Handler
import android.os.SystemClock
import com.meta.core.log.MetaLog

// The five states of AudioRecordManager. Events: 1 start, 2 time nearly up, 3 cancel, 4 abort,
// 5 send, 6 focus lost, 7 volume tick (obj = seconds left while counting down).

private const val VOLUME_TICK_MS = 150L
/**
 * Seconds of countdown before the maximum duration; it also caps the count when maxDuration is
 * shorter.
 */
private const val COUNTDOWN_S = 10

/**
 * Looked up on every call instead of cached, so each state always reaches the current singleton.
 */
private fun manager() = AudioRecordManager.getInstance()

/**
 * currentState is set before onEnter runs, so a state that calls moveTo from its own onEnter
 * (Cancel, Sending) leaves the later state current.
 */
private fun moveTo(state: IAudioState) {
    manager().currentState = state
    state.onEnter()
}

/** The end events shared by the recording and counting-down states; true when handled. */
private fun handleEnd(handler: Handler, what: Int): Boolean {
    val m = manager()
    when (what) {
        3 -> moveTo(m.cancelState)
        // Abort and focus loss stop the recorder and delete the file, then go idle without calling
        // notifyCanceled as CancelState does.
        4, 6 -> {
            // Removes queued ticks and the warning first, so none of them fires after this
            // recording.
            handler.removeMessages(7); handler.removeMessages(8); handler.removeMessages(2)
            m.stopMediaRecord(true)
            m.deleteAudioFile()
            moveTo(m.idleState)
        }
        5 -> moveTo(m.sendingState)
        else -> return false
    }
    return true
}

/**
 * Waits for event 1. Its onEnter clears every message code the other states post, so each
 * recording starts with an empty queue.
 */
class IdleState(private val handler: Handler) : IAudioState() {
    override fun onEnter() {
        handler.removeMessages(7); handler.removeMessages(8); handler.removeMessages(2)
    }

    override fun onMessage(message: AudioStateMessage) {
        if (message.what != 1) return
        val m = manager()
        // Without an output path there is nothing to record to, so the start event is dropped and
        // the state stays idle.
        val path = m.getAudioUri()?.path ?: return
        try {
            m.muteAudioFocus(true)
            // MediaRecorder needs this order: source, then format, then encoder, rate and file,
            // then prepare before start. Any throw lands in the catch below.
            m.mediaRecorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AMR_WB)
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB)
                setAudioSamplingRate(AudioRecordManager.samplingRate)
                setOutputFile(path)
                prepare()
                start()
            }
        } catch (e: Exception) {
            MetaLog.info(AudioRecordManager.TAG, "start record failed $e")
            // Cleans up through the manager and reports a cancel. currentState stays idle, so a
            // later event 1 can try again.
            m.stopMediaRecord(false)
            m.deleteAudioFile()
            m.notifyCanceled()
            return
        }
        // elapsedRealtime does not jump when the wall clock is changed.
        m.startRecTime = SystemClock.elapsedRealtime()
        // Example: maxDuration 60 sends the warning after 50000 ms. A maxDuration below 10 is
        // clamped to 0, so the warning is sent at once.
        val warnAt = (AudioRecordManager.maxDuration - COUNTDOWN_S).coerceAtLeast(0) * 1000L
        handler.sendEmptyMessageDelayed(2, warnAt)
        moveTo(m.recordState)
    }
}

class RecordState(private val handler: Handler) : IAudioState() {
    override fun onEnter() {
        // Starts the volume loop with an immediate tick.
        handler.sendEmptyMessage(7)
    }

    override fun onMessage(message: AudioStateMessage) {
        when (message.what) {
            7 -> {
                manager().notifyVolumeChanged()
                // Each tick queues the next one 150 ms later, so the loop runs until event 7 is
                // removed.
                handler.sendEmptyMessageDelayed(7, VOLUME_TICK_MS)
            }
            2 -> {
                // TimerState reads a tick with no obj as zero seconds left and would send at once,
                // so queued ticks go first.
                handler.removeMessages(7)
                moveTo(manager().timerState)
            }
            else -> handleEnd(handler, message.what)
        }
    }
}

class TimerState(private val handler: Handler) : IAudioState() {
    override fun onEnter() {
        // Example: maxDuration 60 starts at 10 seconds left; maxDuration 6 starts at 6.
        val left = minOf(COUNTDOWN_S, AudioRecordManager.maxDuration)
        handler.sendMessage(handler.obtainMessage(8, left))
    }

    override fun onMessage(message: AudioStateMessage) {
        // Every code other than 7 goes to the shared end handling, so cancel, abort, send and
        // focus loss still work during the countdown.
        if (message.what != 7) {
            handleEnd(handler, message.what)
            return
        }
        // A missing or non-Int obj counts as zero seconds left.
        val left = message.obj as? Int ?: 0
        manager().notifyVolumeChanged()
        // Example: left 3 queues a message carrying 2, one second later. Left 0 ends the countdown
        // and sends the recording.
        if (left > 0) handler.sendMessageDelayed(handler.obtainMessage(8, left - 1), 1000L)
        else moveTo(manager().sendingState)
    }
}

class CancelState(private val handler: Handler) : IAudioState() {
    override fun onEnter() {
        handler.removeMessages(7); handler.removeMessages(8); handler.removeMessages(2)
        val m = manager()
        m.stopMediaRecord(false)
        m.deleteAudioFile()
        m.notifyCanceled()
        // Moves on from inside onEnter, so this state is current only during the call and ignores
        // messages.
        moveTo(m.idleState)
    }

    override fun onMessage(message: AudioStateMessage) {}
}

class SendingState : IAudioState() {
    override fun onEnter() {
        val m = manager()
        // The order is destroy, stop, send, then idle. Queued messages are not removed here;
        // IdleState.onEnter clears them on the way back.
        m.destroy()
        m.stopMediaRecord(false)
        m.sendAudioFile()
        moveTo(m.idleState)
    }

    override fun onMessage(message: AudioStateMessage) {}
}
