/*
 * Shows the outcome of a patrol sign-in. The success flag picks both the image and the sound, the
 * title and message fill two text views, and a non-empty buttonText adds one green bottom button.
 * The constructor stores every argument and shows the dialog immediately, and show is a static
 * shortcut that returns the new instance. Layout work happens in onBind. The dialog object is kept
 * in a field so the button handler can dismiss it before calling the caller's listener.
 */
package com.meltevel.intellectualproperty.module.patrol.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.common.dialog.v3.MaterialDialog;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.weiget.bottomsubmit.BottomSubmitLayout;
import com.meltevel.community.common.weiget.bottomsubmit.SubmitButtonFactory;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.databinding.Patrol2SignResultDialogBinding;
import com.meltevel.intellectualproperty.utils.SoundPlayer;

/**
 * 巡更结果提示框
 */
public class SignResultDialog {
    private AppCompatActivity activity;

    private boolean success;
    private String title;
    private String message;
    private String buttonText;
    private View.OnClickListener buttonListener;

    private MaterialDialog dialog;
    private Patrol2SignResultDialogBinding binding;

    /**
     * Arguments are stored before showResultDialog because onBind reads all of them when the view
     * is bound.
     */
    public SignResultDialog(AppCompatActivity activity, boolean success, String title, String message, String buttonText, View.OnClickListener buttonListener) {
        this.activity = activity;
        this.success = success;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.buttonListener = buttonListener;

        this.showResultDialog();
    }

    private void showResultDialog() {
        MaterialDialog dialog = DialogFactory.showMaterialDialog(activity, R.layout.patrol2_sign_result_dialog, new MaterialDialog.MaterialDialogCallback() {
            @Override
            public void onBind(MaterialDialog dialog, View view) {
                binding = Patrol2SignResultDialogBinding.bind(view);

                // 显示图片
                if (success) {
                    binding.resultImage.setImageResource(R.mipmap.stairs_success);
                    SoundPlayer.getInstance().play(activity, R.raw.sign_success);
                } else {
                    binding.resultImage.setImageResource(R.mipmap.ic_facility_sign_logo);
                    SoundPlayer.getInstance().play(activity, R.raw.sign_failure);
                }

                // 显示标题
                binding.titleText.setText(title);

                // 显示内容
                binding.messageText.setText(message);

                // 底部按钮
                if (!StringUtils.isEmpty(buttonText)) {
                    binding.submitLayout.setVisibility(View.VISIBLE);
                    SubmitButtonFactory factory = SubmitButtonFactory.create(buttonText, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the outer field rather than onBind's dialog parameter. The
                            // dialog is dismissed first; then buttonListener, if not null,
                            // receives the clicked view.
                            SignResultDialog.this.dialog.dismiss();
                            if (buttonListener != null) buttonListener.onClick(v);
                        }
                    });
                    factory.setColor(ContextCompat.getColor(activity, R.color.btn_green_normal));

                    BottomSubmitLayout layout = binding.submitLayout;
                    layout.addButton(factory);
                    layout.refresh();
                } else {
                    binding.submitLayout.setVisibility(View.GONE);
                }
            }
        });

        // 底部按钮
        dialog.setCancelText("关闭");

        // The field is assigned before show, so the button handler can reach the dialog when it is
        // tapped.
        this.dialog = dialog;

        // 显示弹框
        this.dialog.show();
    }

    // 显示
    public static SignResultDialog show(AppCompatActivity activity, boolean success, String title, String message, String buttonText, View.OnClickListener buttonListener) {
        return new SignResultDialog(activity, success, title, message, buttonText, buttonListener);
    }
}
