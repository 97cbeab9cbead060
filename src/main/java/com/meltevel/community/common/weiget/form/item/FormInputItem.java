/*
 * Holds an Input-type form item's hint, text, line count, input type and the EditText it is bound
 * to. It also holds optional voice-recording state: a flag, the recorded file and its duration.
 * These recording fields are set from outside, and clearAudioRecord resets them together.
 */
package com.meltevel.community.common.weiget.form.item;

import android.widget.EditText;

import java.io.File;

/**
 * 输入表单项：提示文字、行数、输入类型，可带一段语音
 */
public class FormInputItem extends FormItem {

    private final String hint;
    private String text;
    private int maxLines;
    private int inputType = -1;
    private EditText editText;

    private boolean audio;
    private boolean hasAudioRecord;
    private File audioFile;
    private int audioDuration;

    public FormInputItem(String hint, int maxLines) {
        this.hint = hint;
        this.maxLines = maxLines;
    }

    @Override
    public Type getType() {
        return Type.Input;
    }

    public String getHint() {
        return hint;
    }

    public String getText() {
        return text;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    /** -1 表示未指定 */
    public int getInputType() {
        return inputType;
    }

    /**
     * Keeps a reference so that getEditText can return it later; this class neither reads from nor
     * writes to the EditText.
     */
    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    public EditText getEditText() {
        return editText;
    }

    /** 是否带语音录制 */
    public boolean hasAudio() {
        return audio;
    }

    public boolean hasAudioRecord() {
        return hasAudioRecord;
    }

    public void setHasAudioRecord(boolean hasAudioRecord) {
        this.hasAudioRecord = hasAudioRecord;
    }

    public File getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(File audioFile) {
        this.audioFile = audioFile;
    }

    /** 语音时长（秒） */
    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    /** 删除已录语音 */
    public void clearAudioRecord() {
        // The boolean returned by File.delete is ignored, so the fields below are reset even if
        // the file could not be removed.
        if (audioFile != null)
            audioFile.delete();
        // All three recording fields are reset together, so afterwards the item reads as having no
        // recording.
        audioFile = null;
        audioDuration = 0;
        hasAudioRecord = false;
    }
}
