/*
 * Shows a bottom-aligned, non-cancelable dialog where the user draws a signature. It then either
 * saves the signature as a PNG and passes the file to SignatureCallback.onSigned, or calls
 * onSkipped. The constructor builds and shows the dialog at once, and every click handler is wired
 * inside the bind callback, where binding is assigned. Close, skip and submit each ask for
 * confirmation through DialogFactory before acting. The dismiss listener releases the signature
 * view, whichever of these paths closed the dialog.
 */
package com.meltevel.intellectualproperty.signature;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.community.app.dialog.callback.DialogDismissListener;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.AudioRecordDialog;
import com.meltevel.community.common.util.BitmapUtils;
import com.meltevel.community.common.util.FileUtils;
import com.meltevel.community.common.util.ScreenUtils;
import com.meltevel.community.common.weiget.bottomsubmit.BottomSubmitLayout;
import com.meltevel.community.common.weiget.bottomsubmit.SubmitButtonFactory;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.databinding.JobDialogSignatureBinding;

import java.io.File;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 工单签名弹窗 Dialog
 */
public class SignatureDialog {

    private AppCompatActivity activity;
    private AudioRecordDialog dialog;
    private JobDialogSignatureBinding binding;
    private SignatureCallback callback;
    /**
     * After the first confirmed submit this stays true for the life of the object, so a repeat tap
     * on the confirm button returns true at once without saving another file.
     */
    private boolean isSubmit = false;

    /**
     * onSigned receives the saved PNG file, and onSkipped runs after a confirmed skip. Closing
     * through the close button calls neither method.
     */
    public interface SignatureCallback {
        void onSigned(File signatureFile);

        void onSkipped();
    }

    public SignatureDialog(final AppCompatActivity activity, SignatureCallback callback) {
        this.activity = activity;
        this.callback = callback;

        // binding is assigned only inside this callback, so every handler below and the dismiss
        // listener read the binding that was set here.
        dialog = AudioRecordDialog.create(activity, R.layout.job_dialog_signature, new AudioRecordDialog.BindViewCallback() {
            @Override
            public void onBindView(AudioRecordDialog boundDialog, View view) {
                binding = JobDialogSignatureBinding.bind(view);

                // 关闭弹窗
                binding.closeView.setOnClickListener(v -> {
                    DialogFactory.showConfirmDialog(activity, "工单签名", "是否退出签名？", "退出", "取消")
                            .setViewCallback(new DialogViewCallback() {
                                @Override
                                public boolean onViewClick(BaseDialog baseDialog, View view) {
                                    // Confirming exit dismisses the dialog without notifying the
                                    // callback.
                                    dialog.dismiss();
                                    return false;
                                }
                            });
                });

                // 跳过
                binding.skipView.setOnClickListener(v -> {
                    DialogFactory.showConfirmDialog(activity, "工单签名", "是否确定跳过签名？", "跳过", "取消")
                            .setViewCallback(new DialogViewCallback() {
                                @Override
                                public boolean onViewClick(BaseDialog baseDialog, View view) {
                                    // The dialog is dismissed first, and only then is onSkipped
                                    // called, if a callback was given.
                                    dialog.dismiss();
                                    if (SignatureDialog.this.callback != null)
                                        SignatureDialog.this.callback.onSkipped();
                                    return false;
                                }
                            });
                });

                // 提交按钮
                BottomSubmitLayout submitLayout = binding.bottomSubmitLayout;
                submitLayout.addButton(SubmitButtonFactory.createButton("提交", v -> {
                    // An empty pad is rejected with a toast before any confirmation dialog
                    // appears.
                    if (binding.signatureView.isEmpty()) {
                        ToastHelper.showToast(activity, "请写上你的签名");
                        return;
                    }
                    DialogFactory.showConfirmDialog(activity, "工单签名", "是否确定提交签名？", "完成提交", "取消")
                            .setViewCallback(new DialogViewCallback() {
                                @Override
                                public boolean onViewClick(BaseDialog baseDialog, View view) {
                                    if (isSubmit) return true;
                                    isSubmit = true;

                                    // Without a callback nothing is written to disk, but the
                                    // dialog still closes below.
                                    if (SignatureDialog.this.callback != null) {
                                        Bitmap bitmap = binding.signatureView.getSignatureBitmap(false);
                                        String savePath = activity.getExternalCacheDir().getAbsolutePath() + "/signature";
                                        // The current-millisecond timestamp in the name gives each
                                        // save its own file under the signature folder of the
                                        // external cache.
                                        File file = new File(savePath, "signature_" + System.currentTimeMillis() + ".png");
                                        // Any file already at that path is deleted before the
                                        // bitmap is written.
                                        FileUtils.deleteFile(file);
                                        BitmapUtils.saveBitmap(bitmap, file.getAbsolutePath(), Bitmap.CompressFormat.PNG);
                                        SignatureDialog.this.callback.onSigned(file);
                                    }
                                    dialog.dismiss();
                                    return false;
                                }
                            });
                }));
                submitLayout.build();

                // 清空按钮
                binding.clearView.setOnClickListener(v -> {
                    // Clearing an empty pad is skipped.
                    if (binding.signatureView.isEmpty()) return;
                    binding.signatureView.clear();
                });

                // 初始化签名控件
                binding.signatureView.setBackgroundColor(Color.WHITE);
                // The pad spans the full screen width and is 420 dp tall in pixels; on a screen
                // with 3x density that height is 1260 px.
                binding.signatureView.init(ScreenUtils.getScreenWidth(), AutoSizeUtils.dp2px(activity, 420), null);
                binding.signatureView.setPaintWidth(3);
            }
        });
        dialog.setAlign(BaseDialog.ALIGN.BOTTOM);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogDismissListener() {
            @Override
            public void onDismiss() {
                // The pad is released on every dismissal, whether it came from close, skip or
                // submit.
                if (binding.signatureView != null) {
                    binding.signatureView.release();
                }
            }
        });
        dialog.show();
    }

    /**
     * It is the same as calling the constructor, so the dialog is shown as soon as the instance
     * exists.
     */
    public static SignatureDialog newInstance(AppCompatActivity activity, SignatureCallback callback) {
        return new SignatureDialog(activity, callback);
    }
}
