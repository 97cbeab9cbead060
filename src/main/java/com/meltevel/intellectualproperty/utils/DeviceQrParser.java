/*
 * Checks scanned QR text against the kind of device being added and reports the outcome through a
 * callback, called synchronously. JSON content is accepted by its "type" field, or by "sn" alone
 * for door and patrol devices. Text that fastjson cannot parse is accepted as a bare serial
 * number.
 */
package com.meltevel.intellectualproperty.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.bean.DeviceQRCodeResult;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.community.common.util.StringUtils;

public class DeviceQrParser {
    public interface ParseCallback {
        void onResult(boolean isValid, DeviceQRCodeResult result);
    }


    public static void parseDeviceQr(DeviceTypeEm deviceType, String content, ParseCallback callback) {
        if (callback == null)
            return;

        DeviceQRCodeResult deviceQRCodeResult = new DeviceQRCodeResult();
        if (StringUtils.isEmpty(content)) {
            callback.onResult(false, deviceQRCodeResult);
            return;
        }

        try {
            JSONObject jsonObject = JSON.parseObject(content);
            boolean isType = jsonObject.containsKey("type");
            boolean isSn = jsonObject.containsKey("sn");
            // Content with neither key is rejected, but content with only "sn" or only "type"
            // continues; with only "type", sn below is null.
            if (!isType && !isSn) {
                callback.onResult(false, deviceQRCodeResult);
                return;
            }


            String sn = jsonObject.getString("sn");
            if (isType) {

                String type = jsonObject.getString("type");
                deviceQRCodeResult.setType(type);
                // Extension with "IN" and Parking with "NONV" also read the model from "m", while
                // Door with "EN" or "CH" sets only sn. For example,
                // {"type":"IN","sn":"A1","m":"M2"} scanned as Extension is valid with model M2.
                if (deviceType == DeviceTypeEm.Extension && type.equals("IN")) {
                    deviceQRCodeResult.setModel(jsonObject.getString("m"));
                    deviceQRCodeResult.setSn(sn);
                    callback.onResult(true, deviceQRCodeResult);
                } else if (deviceType == DeviceTypeEm.Door && (type.equals("EN") || type.equals("CH"))) {
                    deviceQRCodeResult.setSn(sn);
                    callback.onResult(true, deviceQRCodeResult);
                } else if (deviceType == DeviceTypeEm.Parking && type.equals("NONV")) {
                    deviceQRCodeResult.setModel(jsonObject.getString("m"));
                    deviceQRCodeResult.setSn(sn);
                    callback.onResult(true, deviceQRCodeResult);
                } else {
                    // A mismatch is reported invalid, but the result already carries the scanned
                    // type.
                    callback.onResult(false, deviceQRCodeResult);
                }
            } else {
                if (deviceType == DeviceTypeEm.Door || deviceType == DeviceTypeEm.Patrol) {
                    deviceQRCodeResult.setSn(sn);
                    callback.onResult(true, deviceQRCodeResult);
                } else {
                    callback.onResult(false, deviceQRCodeResult);
                }
            }
        } catch (JSONException e) {
            // Text that is not JSON, such as a plain serial string, is passed through whole as sn
            // and reported valid for any kind of device.
            deviceQRCodeResult.setSn(content);
            callback.onResult(true, deviceQRCodeResult);
        }
    }
}
