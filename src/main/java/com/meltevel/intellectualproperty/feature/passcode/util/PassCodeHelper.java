/*
 * Builds the logged-in property staff member's pass QR code and shows it in a dialog. start
 * returns at once when no user is logged in. Otherwise it wraps the pmuid in JSON, DES-encrypts
 * it, and nests the ciphertext beside the PropertyManager type value. When the dialog's view is
 * bound, that outer JSON is rendered as a square bitmap.
 */
package com.meltevel.intellectualproperty.feature.passcode.util;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.meltevel.community.common.dialog.v3.AudioRecordDialog;
import com.meltevel.community.common.util.DensityUtil;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.em.common.OpenDoorCodeTypeEm;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.utils.DesCipher;
import com.meltevel.intellectualproperty.utils.QrCodeUtil;

/**
 * 物业人员通行码：二维码内容为 {type: PropertyManager, content: DES({d: pmuid})}，扫码时由
 * DoorCodeScanHandler 解出 pmuid。
 */
public class PassCodeHelper {

    public static void start(AppCompatActivity activity) {
        UserBean user = App.getInstance().getCurrentUser();
        if (user == null) return;
        JSONObject raw = new JSONObject();
        raw.put("d", user.getPmuid());
        JSONObject code = new JSONObject();
        code.put("type", OpenDoorCodeTypeEm.PropertyManager.getValue());
        // Only the inner object is encrypted, so a scanner can read the type field in plain text
        // and must decrypt content to get the pmuid.
        code.put("content", DesCipher.encryptDes(raw.toJSONString(), "YOUR_DES_KEY"));
        // Converted once to pixels for the screen density, and the same value is used as both the
        // width and the height of the code.
        int size = DensityUtil.dp2px(220);
        AudioRecordDialog.create(activity, R.layout.passcode_dialog_code, new AudioRecordDialog.DialogViewCallback() {
            @Override
            public void onViewClick(AudioRecordDialog dialog, View view) {
                ((ImageView) view.findViewById(R.id.ivQRCode)).setImageBitmap(QrCodeUtil.createQrBitmap(code.toJSONString(), size, size));
                view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing only dismisses the dialog; each call to start builds the code
                        // again from the current user.
                        dialog.dismiss();
                    }
                });
            }
        }).show();
    }
}
