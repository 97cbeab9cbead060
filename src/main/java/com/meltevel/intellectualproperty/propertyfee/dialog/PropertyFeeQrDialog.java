/*
 * Shows a modal dialog with a QR code for paying one property fee. Constructing it raises screen
 * brightness, builds a PropertyFeePayPresenter bound to this object, and shows the dialog; once
 * the layout exists the views are bound and pay() is called. The presenter reports back through
 * showLoading, showMessage (whose text becomes the QR image) and showError. Dismissing releases
 * the presenter and restores brightness.
 */
package com.meltevel.intellectualproperty.propertyfee.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.community.app.dialog.callback.DialogDismissListener;
import com.meltevel.community.common.dialog.v3.AudioRecordDialog;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.propertyfee.PropertyFee;
import com.meltevel.intellectualproperty.propertyfee.presenter.PropertyFeePayPresenter;
import com.meltevel.intellectualproperty.propertyfee.view.PropertyFeeBaseView;
import com.meltevel.intellectualproperty.utils.BrightnessController;
import com.meltevel.intellectualproperty.utils.QrCodeUtil;
import com.meltevel.widget.progress.DotProgressBar;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PropertyFeeQrDialog implements PropertyFeeBaseView {
    private AppCompatActivity activity;
    private AudioRecordDialog dialog;
    private ImageView qrImageView;
    private TextView titleView;
    private BrightnessController windowBrightness;
    private PropertyFeePayPresenter presenter;
    private PropertyFee fee;

    private DotProgressBar progressBar;

    /**
     * Has side effects: the dialog is shown and brightness changed before the constructor returns,
     * so no separate show call is needed.
     */
    public PropertyFeeQrDialog(AppCompatActivity activity, PropertyFee fee) {
        this.activity = activity;
        this.fee = fee;
        initDialog();
    }

    private void initDialog() {
        // full window brightness while the QR code is shown
        windowBrightness = new BrightnessController(activity.getWindow());
        windowBrightness.setBrightness(255);

        presenter = new PropertyFeePayPresenter(this, fee);

        dialog = AudioRecordDialog.create(activity, R.layout.propertyfee_query_dialog_charge, new AudioRecordDialog.DialogViewCallback() {
            @Override
            public void onViewCreated(AudioRecordDialog audioRecordDialog, View view) {
                titleView = view.findViewById(R.id.tv_title);
                qrImageView = (ImageView) view.findViewById(R.id.iv_qrcode);
                progressBar = view.findViewById(R.id.main_progress);

                titleView.setText(fee.getHouseName());

                view.findViewById(R.id.close_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) dialog.dismiss();
                    }
                });
                ViewUtils.applySingleClick(view.findViewById(R.id.close_image));

                // Called only after the title, QR image and progress bar are bound, because the
                // view callbacks use qrImageView and progressBar directly and would hit null if
                // the presenter answered earlier.
                presenter.pay();
            }
        });
        // Runs on dismissal, including via the close icon, releasing the presenter and restoring
        // brightness through the same controller that raised it.
        dialog.setDismissListener(new DialogDismissListener() {
            @Override
            public void onDismiss() {
                releasePresenter();
                if (windowBrightness != null) windowBrightness.restoreBrightness();
            }
        });
        dialog.show();
    }

    private void releasePresenter() {
        if (presenter != null) presenter.onDestroy();
    }


    /**
     * Same as the constructor, so calling it shows the dialog immediately.
     */
    public static PropertyFeeQrDialog newInstance(AppCompatActivity activity, PropertyFee fee) {
        return new PropertyFeeQrDialog(activity, fee);
    }

    /**
     * Hides any earlier QR and starts the dot spinner; it touches the bound views, so it is only
     * valid after onViewCreated.
     */
    @Override
    public void showLoading() {
        qrImageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.startProgress();
    }

    /**
     * The message text is encoded as a square QR bitmap 220dp on a side, converted to pixels for
     * the display (660 px at density 3), then shown in place of the spinner.
     */
    @Override
    public void showMessage(String msg) {
        int qrSize = AutoSizeUtils.dp2px(activity, 220f);
        Bitmap qrBitmap = QrCodeUtil.createQrBitmap(msg, qrSize, qrSize);
        qrImageView.setImageBitmap(qrBitmap);
        progressBar.stopProgress();
        qrImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Errors are toasted and the QR hidden, but the dialog stays open so the user can still close
     * it.
     */
    @Override
    public void showError(String msg) {
        ToastHelper.showToast(activity, msg);
        progressBar.stopProgress();
        qrImageView.setVisibility(View.GONE);
    }

}
