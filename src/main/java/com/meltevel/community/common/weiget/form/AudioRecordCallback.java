/*
 * Handles recorder events for one input row, reaching the item, row view and container through the
 * touch listener that created it. A finished recording is stored on the item and its play row
 * redrawn. When recording starts or stops, the container's recording dialog opens or closes.
 */
package com.meltevel.community.common.weiget.form;

import com.meltevel.community.common.weiget.audiorecord.AudioRecorderView;
import com.meltevel.community.common.weiget.form.item.FormInputItem;

import java.io.File;

class AudioRecordCallback implements AudioRecorderView.RecordCallback {

    final AudioTouchListener touchListener;

    AudioRecordCallback(AudioTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public void onRecordFinished(String audioFile, int duration) {
        // Marks the item as having a recording before setting the file and duration, which
        // refreshAudioRecordPlayer then shows.
        FormInputItem item = touchListener.item;
        item.setHasAudioRecord(true);
        item.setAudioFile(new File(audioFile));
        item.setAudioDuration(duration);
        touchListener.formContainer.refreshAudioRecordPlayer(touchListener.item, touchListener.view);
    }

    @Override
    public void onRecordingChanged(boolean isRecording) {
        if (isRecording) {
            touchListener.formContainer.showAudioDialog();
        } else {
            touchListener.formContainer.dismissAudioDialog();
        }
    }
}
