/*
 * Press-and-hold voice recorder: the host forwards touch events to handleTouch, a press starts a
 * MediaRecorder writing AAC into an MPEG-4 file in the configured directory, and release or cancel
 * stops it. While recording, a Runnable posted every second updates the shown seconds and stops
 * recording at maxTime. On stop the callback is told that recording ended, and then receives the
 * file path and length if at least one whole second was recorded; otherwise the file is deleted.
 */
package com.meltevel.community.common.weiget.audiorecord;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.meltevel.community.common.util.EventTracker;

import java.io.File;
import java.io.IOException;

/**
 * 按住录音：按下开始、抬起结束，显示已录秒数；到达最长时长自动结束，不足1秒的录音丢弃
 */
public class AudioRecorderView extends AppCompatTextView {

    public interface RecordCallback {
        void onRecordFinished(String audioFile, int duration);

        void onRecordingChanged(boolean isRecording);
    }

    /**
     * Must be set before the first press; it is the parent directory of each new file.
     */
    private String audioFileDir;
    /**
     * Limit in seconds; defaults to 60.
     */
    private int maxTime = 60;

    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;
    /**
     * Replaced on every touch event, so stopRecording reports to the callback passed with the
     * latest event; it must not be null, because start and stop both call it.
     */
    private RecordCallback callback;

    /**
     * Runs on the view's thread through postDelayed and schedules itself again one second later
     * until maxTime is reached.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int seconds = getElapsedSeconds();
            setText(seconds + "\"");
            // Example: with maxTime 60, the tick that reads 60 s stops recording and the reported
            // duration is capped at 60.
            if (seconds >= maxTime)
                stopRecording();
            else
                postDelayed(this, 1000);
        }
    };

    public AudioRecorderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(24);
    }

    public void setAudioFileDir(String audioFileDir) {
        this.audioFileDir = audioFileDir;
    }

    /** @param maxTime 最长录音秒数 */
    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    /**
     * Always returns true, so the view keeps receiving the rest of the gesture after ACTION_DOWN;
     * other actions such as MOVE are ignored.
     */
    public boolean handleTouch(View v, MotionEvent event, RecordCallback callback) {
        this.callback = callback;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRecording();
                break;
        }
        return true;
    }

    private void startRecording() {
        // A second press while already recording is ignored.
        if (recorder != null)
            return;
        // The millisecond timestamp gives a different file name to presses made in different
        // milliseconds.
        audioFile = new File(audioFileDir, "audio_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            EventTracker.logError(e.getMessage());
            recorder.release();
            recorder = null;
            return;
        }
        // startTime is taken only after start() succeeds, so setup time is not counted.
        startTime = SystemClock.elapsedRealtime();
        setText("0\"");
        callback.onRecordingChanged(true);
        postDelayed(tick, 1000);
    }

    private void stopRecording() {
        // Does nothing when not recording, as on a release after a failed start or after the tick
        // has already stopped at maxTime.
        if (recorder == null)
            return;
        // The tick is removed first so that it cannot fire again after the recorder is released.
        removeCallbacks(tick);
        // Whole seconds are truncated, so 1.9 s counts as 1 and 0.8 s counts as 0, which is
        // discarded below.
        int duration = Math.min(getElapsedSeconds(), maxTime);
        boolean saved = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录音时间过短时 stop 会失败
            saved = false;
        }
        recorder.release();
        recorder = null;
        // Sent on every real stop, before the choice between reporting and deleting the file.
        callback.onRecordingChanged(false);
        if (saved && duration >= 1)
            callback.onRecordFinished(audioFile.getAbsolutePath(), duration);
        else
            audioFile.delete();
    }

    private int getElapsedSeconds() {
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }
}
