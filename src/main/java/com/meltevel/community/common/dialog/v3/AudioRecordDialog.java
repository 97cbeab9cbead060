package com.meltevel.community.common.dialog.v3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltevel.community.common.dialog.util.BaseDialog;

/**
 * The custom-layout dialog (CustomDialog): shows a layout, or a ready view such as the voice
 * recorder, and hands it to the bind callback when it is first shown. build/create only build;
 * showCustomLayout also shows.
 */
public class AudioRecordDialog extends BaseDialog {

    /**
     * Receives the dialog and its view once, when the view is made. Callers override one of
     * these names; each one hands on to the next, so whichever is overridden runs.
     */
    public interface DialogViewCallback {

        default void onBind(AudioRecordDialog dialog, View view) {
            onViewCreated(dialog, view);
        }

        default void onViewCreated(AudioRecordDialog dialog, View view) {
            onBindView(dialog, view);
        }

        default void onBindView(AudioRecordDialog dialog, View view) {
            bindView(dialog, view);
        }

        default void bindView(AudioRecordDialog dialog, View view) {
            onViewClick(dialog, view);
        }

        default void onViewClick(AudioRecordDialog dialog, View view) {
        }
    }

    /**
     * The bind callback with onBind to implement; usable as a lambda.
     */
    public interface BindCallback extends DialogViewCallback {
        @Override
        void onBind(AudioRecordDialog dialog, View view);
    }

    public interface OnBindView extends DialogViewCallback {
        @Override
        void onBind(AudioRecordDialog dialog, View view);
    }

    public interface BindViewCallback extends DialogViewCallback {
        @Override
        void onBindView(AudioRecordDialog dialog, View view);
    }

    private int layoutId;
    private View customView;
    private DialogViewCallback callback;

    private AudioRecordDialog(Context context) {
        super(context);
    }

    public static AudioRecordDialog build(Context context, int layoutId, DialogViewCallback callback) {
        AudioRecordDialog dialog = new AudioRecordDialog(context);
        dialog.layoutId = layoutId;
        dialog.callback = callback;
        return dialog;
    }

    public static AudioRecordDialog build(Context context, int layoutId, BindCallback callback) {
        return build(context, layoutId, (DialogViewCallback) callback);
    }

    public static AudioRecordDialog create(Context context, int layoutId, DialogViewCallback callback) {
        return build(context, layoutId, callback);
    }

    /**
     * A dialog holding the given view, e.g. the voice recorder.
     */
    public static AudioRecordDialog create(Context context, View view) {
        AudioRecordDialog dialog = new AudioRecordDialog(context);
        dialog.customView = view;
        return dialog;
    }

    public static AudioRecordDialog showCustomLayout(Context context, int layoutId, DialogViewCallback callback) {
        AudioRecordDialog dialog = build(context, layoutId, callback);
        dialog.show();
        return dialog;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = customView;
        if (view == null) {
            view = inflate(inflater, layoutId);
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (callback != null) callback.onBind(this, view);
        return view;
    }
}
