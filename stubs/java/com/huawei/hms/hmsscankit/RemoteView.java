/** Stand-in for the Huawei HMS Scan Kit (not served): the camera view; it decodes the images a test hands it with ZXing. */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.hms.ml.scan.HmsScan;

/**
 * Only QR codes are read (the one format the app asks for). A view scans from onResume to onPause, as the
 * camera runs.
 */
public class RemoteView extends FrameLayout {
    private static RemoteView scanning;
    private OnResultCallback resultCallback;
    private boolean lightOn;

    private RemoteView(Context context) {
        super(context);
    }

    public static class Builder {
        private Activity context;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context);
        }
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.resultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
    }

    public boolean switchLight() {
        lightOn = !lightOn;
        return lightOn;
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        scanning = this;
    }

    public void onPause() {
        if (scanning == this) {
            scanning = null;
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * Test hook: the camera of the scanning view sees this image. A QR code found in it goes to the result
     * callback; returns whether one was found.
     */
    public static boolean scanImage(Bitmap image) {
        RemoteView view = scanning;
        if (view == null) {
            return false;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Result result;
        try {
            result = new QRCodeReader().decode(bitmap);
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return false;
        }
        if (view.resultCallback != null) {
            view.resultCallback.onResult(new HmsScan[]{new HmsScan(result.getText())});
        }
        return true;
    }
}
