/*
 * Touch handler on an input row's record button that lets recording start only when an activity is
 * bound and the microphone permission is granted, then hands every touch to the container's shared
 * recorder. The recorder is built on the first permitted touch with the container's audio cache
 * folder and record limit. Each touch gets a new callback that carries this listener's item and
 * view back into the container.
 */
package com.meltevel.community.common.weiget.form;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.meltevel.community.app.permission.PermissionDialog;
import com.meltevel.community.common.util.EventTracker;
import com.meltevel.community.common.weiget.audiorecord.AudioRecorderView;
import com.meltevel.community.common.weiget.audiorecord.RecordPermissionAction;
import com.meltevel.community.common.weiget.form.item.FormInputItem;

class AudioTouchListener implements View.OnTouchListener {

    final FormContainer formContainer;
    final FormInputItem item;
    final View view;

    AudioTouchListener(FormContainer formContainer, FormInputItem item, View view) {
        this.formContainer = formContainer;
        this.item = item;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a bound activity the permission dialog and the recording dialog cannot be shown,
        // so the touch is logged and left unconsumed.
        if (formContainer.activity == null) {
            EventTracker.log(FormContainer.TAG,"build()参数里的AppCompat不能为空!!");
            return false;
        }
        // If the microphone is not granted, a permission dialog opens and the touch is dropped, so
        // the user must press again after granting.
        if(ContextCompat.checkSelfPermission(formContainer.getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED){
            PermissionDialog dialog = new PermissionDialog(formContainer.activity);
            dialog.show(new RecordPermissionAction(null));
            return false;
        }

        // The container nulls audioRecorder when its recording dialog is dismissed, so each
        // session builds a fresh recorder here.
        if (formContainer.audioRecorder == null) {
            formContainer.audioRecorder = new AudioRecorderView(formContainer.getContext());
            formContainer.audioRecorder.setAudioFileDir(formContainer.getAudioCacheDir(formContainer.getContext()).getAbsolutePath());
            formContainer.audioRecorder.setMaxTime(formContainer.maxRecordTime);
        }
        return formContainer.audioRecorder.handleTouch(v, event, new AudioRecordCallback(this));
    }
}
