/*
 * Shows a visitor pass in a dialog opened on the given activity as soon as the object is
 * constructed, using a QR-code panel or a car-plate panel depending on the record's data.
 * Construction works out the code type, sets the window brightness, creates the presenter and
 * opens the dialog. The dialog's view callback then binds the layout and fills in the chosen
 * panel. The QR-code panel asks the presenter for a code at once and then every minute while the
 * dialog is showing, and the presenter answers through showLoading, showQrCode and showError.
 * Dismissing the dialog stops the timer, destroys the presenter and restores the brightness.
 */
package com.meltevel.intellectualproperty.visitor.code;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.community.app.dialog.callback.DialogDismissListener;
import com.meltevel.community.common.dialog.v3.MaterialDialog;
import com.meltevel.community.common.share.Platform;
import com.meltevel.community.common.share.ShareContent;
import com.meltevel.community.common.share.builder.ShareBuilder;
import com.meltevel.community.common.util.ActivityStack;
import com.meltevel.community.common.util.ImageUtils;
import com.meltevel.community.common.util.SpanUtils;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.visitor.VisitorRecordResult;
import com.meltevel.intellectualproperty.config.AppConfig;
import com.meltevel.intellectualproperty.databinding.VisitorCodeDialogBinding;
import com.meltevel.intellectualproperty.em.visitor.VisitorCodeTypeEm;
import com.meltevel.intellectualproperty.visitor.contract.VisitorCodeView;
import com.meltevel.intellectualproperty.module.visitor.presenter.VisitorCodePresenter;
import com.meltevel.intellectualproperty.utils.AppHelper;
import com.meltevel.intellectualproperty.utils.BrightnessController;
import com.meltevel.intellectualproperty.utils.QrCodeUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 访客通行码对话框
 */

public class VisitorCodeDialog implements VisitorCodeView {
    /**
     * Stays null when no code type could be worked out, so dismissDialog does nothing in that
     * case.
     */
    private MaterialDialog dialog;
    private VisitorCodeDialogBinding binding;
    private AppCompatActivity activity;
    private VisitorRecordResult visitorRecord;
    private VisitorCodeTypeEm codeType;
    private VisitorCodePresenter presenter;

    /**
     * Created only for the QR-code panel. It stays null for car plates, which is why
     * releaseResources checks it.
     */
    private Handler refreshHandler;

    private BrightnessController windowBrightness;

    /**
     * Reposts itself every 60000 ms (one minute). It stops rescheduling once the dialog is no
     * longer showing or there is no presenter, and releaseResources also removes it on dismiss.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (presenter == null)
                return;

            if (null == dialog || !dialog.showing)
                return;

            presenter.refreshCode(visitorRecord);
            refreshHandler.postDelayed(this, 60000);
        }
    };

    /**
     * Building the object also shows the dialog, so create it only when the pass should appear.
     */
    public VisitorCodeDialog(AppCompatActivity activity, VisitorRecordResult visitorRecord) {
        this.activity = activity;
        this.visitorRecord = visitorRecord;
        init();
    }

    private void init() {
        resolveCodeType();

        // Without a QR message or a car plate there is nothing to show, so no brightness change,
        // presenter or dialog is created and there is nothing to restore later.
        if (codeType == null)
            return;

        windowBrightness = new BrightnessController(activity.getWindow());
        windowBrightness.setBrightness(255);

        presenter = new VisitorCodePresenter(this);

        MaterialDialog dialog = DialogFactory.showMaterialDialog(
                activity,
                R.layout.visitor_code_dialog,
                new MaterialDialog.MaterialDialogCallback() {
                    @Override
                    public void onViewCreated(MaterialDialog d, View dialogView) {
                        // binding is set here, before either panel or any presenter callback uses
                        // it.
                        binding = VisitorCodeDialogBinding.bind(dialogView);

                        binding.tvUnitName.setText(visitorRecord.getPunitName());

                        binding.ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        });
                        ViewUtils.applyClickEffect(binding.ivClose);

                        switch (codeType) {
                            case QRCode:
                                showQrCodePanel();
                                break;
                            case CarPlate:
                                showCarPlatePanel();
                                break;
                        }
                    }
                });
        dialog.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_visitor_code_end));
        // Cleanup is attached to dismissal, so the close icon and any other dismiss that reaches
        // this listener stop the refresh timer and restore the brightness.
        dialog.setOnDismissListener(new DialogDismissListener() {
            @Override
            public void onDismiss() {
                releaseResources();

                if (windowBrightness != null) {
                    windowBrightness.restoreBrightness();
                }
            }
        });

        this.dialog = dialog;
    }

    /**
     * 启动刷新动码倒计时
     */
    private void startRefreshTimer() {
        // The first timed refresh comes one minute after the immediate refresh made in
        // showQrCodePanel. A Handler built with no argument uses the calling thread's looper.
        refreshHandler = new Handler();
        refreshHandler.postDelayed(refreshTask, 60000);
    }

    /**
     * 解析通行码类型
     */
    private void resolveCodeType() {
        if (visitorRecord == null)
            return;

        // A QR message takes priority. A record with both a QR message and a plate gets the
        // QR-code panel, and a record with neither leaves codeType null.
        if (!StringUtils.isEmpty(visitorRecord.getQRCodeMsg())) {
            codeType = VisitorCodeTypeEm.QRCode;
        } else if (!StringUtils.isEmpty(visitorRecord.getCarPlate())) {
            codeType = VisitorCodeTypeEm.CarPlate;
        }
    }

    /**
     * 显示内容为车牌类型的通行码面板
     */
    private void showCarPlatePanel() {
        binding.layoutQrCode.setVisibility(View.GONE);
        binding.layoutCarPlate.setVisibility(View.VISIBLE);

        binding.tvCarPlate.setText(String.format("%s车辆已登记", visitorRecord.getCarPlate()));

        ViewUtils.applyClickEffect(binding.btnShare);
        binding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When AppConfig reports development mode, sharing stops at a toast and nothing is
                // sent.
                if (AppConfig.isDevelopment()) {
                    ToastHelper.showToast(activity, "开发中，暂不支持分享");
                    return;
                }

                // WeChat and SMS both receive the same plain-text SMS message for a car-plate
                // pass.
                ShareContent shareContent = ShareContent.ofText(visitorRecord.getSMSMsg());

                ShareBuilder shareBuilder = new ShareBuilder(activity);
                shareBuilder.setTitle("访客通行");
                shareBuilder.setMobile(visitorRecord.getMobile());
                shareBuilder.setUrl(AppConfig.shareUrl);
                shareBuilder.addPlatform(Platform.WeChat, shareContent);
                shareBuilder.addPlatform(Platform.ShortMessage, shareContent);
                shareBuilder.build().share();
            }
        });
    }

    /**
     * 显示内容为二维码类型的通行码面板
     */
    private void showQrCodePanel() {
        binding.layoutQrCode.setVisibility(View.VISIBLE);
        binding.layoutCarPlate.setVisibility(View.GONE);

        // The code is shown framed as *code#. For example, "1234" becomes "*1234#", while "*1234#"
        // is kept as it is so the markers are not doubled.
        if (!StringUtils.isEmpty(visitorRecord.getCode())
                && visitorRecord.getCode().startsWith("*")
                && visitorRecord.getCode().endsWith("#")) {
            binding.tvCode.setText(visitorRecord.getCode());
        } else {
            binding.tvCode.setText("*" + visitorRecord.getCode() + "#");
        }

        // The label and the validity time are appended as two segments with different colours, and
        // create then applies the result to tvValidDate.
        SpanUtils spanUtils = SpanUtils.with(binding.tvValidDate);
        spanUtils.append("有效日期：");
        spanUtils.setForegroundColor(ContextCompat.getColor(activity, R.color.item_label));
        spanUtils.append(visitorRecord.getTime());
        spanUtils.setForegroundColor(ContextCompat.getColor(activity, R.color.item_title));
        spanUtils.create();

        binding.btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the displayed text, so the clipboard gets the framed *code# form.
                AppHelper.copyToClipboard(activity, binding.tvCode.getText().toString());
                ToastHelper.showToast(activity, "通行密码已复制到剪贴板");
            }
        });

        ViewUtils.applyClickEffect(binding.btnShare);
        binding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.isDevelopment()) {
                    ToastHelper.showToast(activity, "开发中，暂不支持分享");
                    return;
                }

                // For SMS, a sentence with the QR-code URL is appended only when that URL is
                // present. WeChat instead gets a web page for that URL with the plain SMS message
                // and the compressed app icon.
                StringBuffer smsMessage = new StringBuffer(visitorRecord.getSMSMsg());
                if (!StringUtils.isEmpty(visitorRecord.getQRCodeUrl())) {
                    smsMessage.append("，");
                    smsMessage.append("点击");
                    smsMessage.append(" ");
                    smsMessage.append(visitorRecord.getQRCodeUrl());
                    smsMessage.append(" ");
                    smsMessage.append("查看访客二维码。");
                }

                ShareBuilder shareBuilder = new ShareBuilder(activity);
                shareBuilder.setTitle("访客通行");
                shareBuilder.setMobile(visitorRecord.getMobile());
                shareBuilder.setUrl(AppConfig.shareUrl);
                shareBuilder.addPlatform(Platform.WeChat, ShareContent.ofWebPage(visitorRecord.getQRCodeUrl(), visitorRecord.getSMSMsg(), ImageUtils.compress(AppConfig.getAppIcon())));
                shareBuilder.addPlatform(Platform.ShortMessage, ShareContent.ofText(smsMessage.toString()));
                shareBuilder.build().share();
            }
        });

        // Fetches a code right away, and the timer then repeats the request once a minute.
        presenter.refreshCode(visitorRecord);
        startRefreshTimer();
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshTask);
        }

        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * 全局展示对话框
     *
     * @param activity        上下文
     * @param visitorRecord   访客口令数据
     */
    public static VisitorCodeDialog show(AppCompatActivity activity, VisitorRecordResult visitorRecord) {
        return new VisitorCodeDialog(activity, visitorRecord);
    }

    /**
     * 延迟显示二维码对话框
     */
    public static void showDelayed(final VisitorRecordResult visitorRecord) {
        // After 500 ms the dialog is shown on whatever activity ActivityStack reports on top. A
        // missing, finishing or destroyed activity, or one that is not an AppCompatActivity, means
        // no dialog. new Handler() binds to the calling thread's looper, so the caller's thread
        // must have one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityStack.getTopActivity();

                if (activity == null || activity.isFinishing() || activity.isDestroyed())
                    return;

                if (activity instanceof AppCompatActivity) {
                    VisitorCodeDialog.show((AppCompatActivity)activity, visitorRecord);
                }
            }
        }, 500L);
    }

    @Override
    public final void showQrCode(String qrCode) {
        // The QR code is rendered as a square bitmap 220 dp wide, converted to pixels for this
        // activity.
        int qrCodeSize = AutoSizeUtils.dp2px(activity, 220);
        Bitmap bitmap = QrCodeUtil.createQrBitmap(qrCode, qrCodeSize, qrCodeSize);
        binding.ivQrCode.setImageBitmap(bitmap);
        binding.loadingView.j();
        binding.ivQrCode.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showLoading() {
        // Hides the previous image while a new code is loading.
        binding.ivQrCode.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.loadingView.r();
    }

    @Override
    public final void showError(String message) {
        // On failure the image stays hidden, so an out-of-date code is not left on screen.
        ToastHelper.showToast(activity, message);
        binding.loadingView.j();
        binding.ivQrCode.setVisibility(View.GONE);
    }

    /**
     * Does nothing when no dialog was created because the record had no usable code.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
