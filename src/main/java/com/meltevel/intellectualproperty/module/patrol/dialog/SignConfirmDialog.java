/*
 * Shows a confirmation dialog with a title, a message, one confirm button and a close image, then
 * reports the outcome through SignConfirmListener. The constructor builds and shows the dialog at
 * once, and create is a static shortcut to it. The confirmed flag links the confirm button to the
 * dismiss listener. The button sets it before dismissing, so a confirmation yields onConfirm
 * alone, while any other dismissal yields onCancel.
 */
package com.meltevel.intellectualproperty.module.patrol.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.callback.DialogDismissListener;
import com.meltevel.community.common.dialog.v3.AudioRecordDialog;
import com.meltevel.community.common.weiget.bottomsubmit.BottomSubmitLayout;
import com.meltevel.community.common.weiget.bottomsubmit.SubmitButtonFactory;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.databinding.PatrolDialogSignConfirmBinding;

public class SignConfirmDialog {
    private AppCompatActivity activity;
    private SignConfirmListener listener;
    private PatrolDialogSignConfirmBinding binding;
    private AudioRecordDialog dialog;
    /**
     * Set to true only by the confirm button and never reset. Each instance shows its dialog once,
     * from the constructor, so one flag per dialog is enough.
     */
    private boolean confirmed;

    private String title;
    private String message;

    public interface SignConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Fields are assigned before showDialog because onBind reads title, message and listener when
     * the layout is bound.
     */
    public SignConfirmDialog(AppCompatActivity activity, String title, String message, SignConfirmListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.title = title;
        this.message = message;
        showDialog();
    }

    private void showDialog() {
        dialog = AudioRecordDialog.build(activity, R.layout.patrol_dialog_sign_confirm, new AudioRecordDialog.DialogViewCallback() {
            @Override
            public void onBind(AudioRecordDialog dialogFragment, View view) {
                // 绑定布局
                binding = PatrolDialogSignConfirmBinding.bind(view);
                binding.titleText.setText(title);
                binding.messageText.setText(message);

                // 创建底部按钮
                BottomSubmitLayout layout = binding.submitLayout;
                layout.addButton(SubmitButtonFactory.create("确认签到", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is set before dismiss so that the dismiss listener, whenever it
                        // runs, finds it true and skips onCancel. Without this, a confirmation
                        // would also report a cancel.
                        confirmed = true;
                        dialog.dismiss();
                        // onConfirm runs after the dialog is dismissed; a null listener is allowed
                        // and just suppresses the callback.
                        if (listener != null) listener.onConfirm();
                    }
                }));
                layout.refresh();

                // 取消图片点击事件
                binding.closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only dismisses; confirmed stays false, so the dismiss listener reports
                        // onCancel.
                        dialogFragment.dismiss();
                    }
                });
            }
        });
        // Runs on any dismissal other than a confirmation, so onCancel alone does not mean the
        // close image was tapped.
        dialog.setOnDismissListener(new DialogDismissListener() {
            @Override
            public void onDismiss() {
                if (!confirmed && listener != null) listener.onCancel();
            }
        });
        // The dismiss listener is registered before show, so any dismissal after showing reaches
        // it.
        dialog.show();
    }

    public static SignConfirmDialog create(AppCompatActivity activity, String title, String message, SignConfirmListener listener) {
        return new SignConfirmDialog(activity, title, message, listener);
    }
}
