package com.meltevel.intellectualproperty.weiget.voiceRecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.meltevel.community.common.weiget.audiorecord.AudioRecorderView;

/**
 * Hold-to-record voice note for a layout: the community AudioRecorderView (which shows the
 * seconds recorded) under the names the work-order form uses.
 */
public class ShortVoiceRecorderView extends FrameLayout {

    public interface RecordCallback {
        void onRecordStateChanged(boolean recording);

        void onRecordFinished(String filePath, int duration);
    }

    private final AudioRecorderView recorder;

    public ShortVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recorder = new AudioRecorderView(context);
        addView(recorder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVoiceFileDir(String dir) {
        recorder.setAudioFileDir(dir);
    }

    public void setMaxTime(int seconds) {
        recorder.setMaxTime(seconds);
    }

    public boolean handleTouch(View v, MotionEvent event, final RecordCallback callback) {
        return recorder.handleTouch(v, event, new AudioRecorderView.RecordCallback() {
            @Override
            public void onRecordFinished(String audioFile, int duration) {
                callback.onRecordFinished(audioFile, duration);
            }

            @Override
            public void onRecordingChanged(boolean isRecording) {
                callback.onRecordStateChanged(isRecording);
            }
        });
    }
}
