package com.meltevel.intellectualproperty.mvp.propertyfee.helper;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.intellectualproperty.bean.propertyfee.PropertyFee;
import com.meltevel.intellectualproperty.propertyfee.dialog.PropertyFeeQrDialog;

/**
 * Shows a household's pay QR code; the dialog raises the brightness and shows itself.
 */
public class PropertyFeePayHelper {

    public static void showPay(AppCompatActivity activity, PropertyFee fee) {
        PropertyFeeQrDialog.newInstance(activity, fee);
    }
}
