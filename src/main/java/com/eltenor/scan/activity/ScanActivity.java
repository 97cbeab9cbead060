/*
 * QR scanning screen at "/Scan/Main", built on an HMS RemoteView and run in one of two modes
 * chosen by the "scanType" extra. In normal mode the decoded text is offered to the handlers in
 * the fixed order patrol, web, article, door code, text, and the first whose canHandle returns
 * true executes. In device-auth mode the text is parsed for the device type given by the
 * "deviceType" extra and returned to the caller as an activity result. resultHandled lets only the
 * first result count; it is reset on resume or when a code is rejected.
 */
package com.eltenor.scan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltenor.scan.R;
import com.eltenor.scan.action.ArticleScanHandler;
import com.eltenor.scan.action.DoorCodeScanHandler;
import com.eltenor.scan.action.PatrolScanHandler;
import com.eltenor.scan.action.ScanHandler;
import com.eltenor.scan.action.TextScanHandler;
import com.eltenor.scan.action.WebScanHandler;
import com.eltenor.scan.databinding.ScanActivityBinding;
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.auth.AuthConstant;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.DeviceQRCodeResult;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.em.scan.ScanType;
import com.meltevel.intellectualproperty.utils.DeviceQrParser;

/**
 * 扫码
 */
@Route(path = "/Scan/Main")
public class ScanActivity extends BaseActivity2<ScanActivityBinding> implements OnResultCallback {

    /**
     * Created in initView; each lifecycle override forwards to it only when it is non-null.
     */
    private RemoteView remoteView;

    private ScanType scanType;

    /**
     * Set only in device-auth mode, falling back to Door when the extra matches no device type.
     */
    private DeviceTypeEm deviceType;

    /**
     * Raw extra value, returned unchanged as the result's "type" even when it matched no device
     * type.
     */
    private int deviceTypeValue;

    /**
     * Guards onResult so later callbacks are ignored once a result is being processed.
     */
    private boolean resultHandled;

    @Override
    protected void onPreInit(Bundle savedInstanceState) {
        super.onPreInit(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra means normal scanning.
        this.scanType = ScanType.fromValue(this.getIntent().getIntExtra("scanType", ScanType.Normal.getValue()));
        if (this.scanType == ScanType.DeviceAuth) {
            this.deviceTypeValue = this.getIntent().getIntExtra("deviceType", DeviceTypeEm.Door.getValue());
            this.deviceType = DeviceTypeEm.fromValue(this.deviceTypeValue);
            if (this.deviceType == null) {
                this.deviceType = DeviceTypeEm.Door;
            }
        }

        // Decoding is restricted to QR codes.
        this.remoteView = new RemoteView.
                Builder().setContext(this).setBoundingBox(null).setFormat(HmsScanBase.QRCODE_SCAN_TYPE).build();
        // 设置结果回调。
        this.remoteView.setOnResultCallback(this);
        // The flash button is shown once the light becomes available and is not hidden again here.
        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {
            @Override
            public void onVisibleChanged(boolean visible) {
                if (visible) {
                    binding.flashButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // The view receives the activity's saved state, and from here on it gets each lifecycle
        // call below.
        this.remoteView.onCreate(savedInstanceState);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.binding.scanContainer.addView(this.remoteView, params);

        this.binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScanActivity.this.finish();
            }
        });

        this.binding.flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true status means the light is on, so switching turns it off and shows the off
                // icon; the else branch does the reverse.
                if (remoteView.getLightStatus()) {
                    remoteView.switchLight();
                    binding.flashButton.setImageResource(R.mipmap.ic_flash_off);
                } else {
                    remoteView.switchLight();
                    binding.flashButton.setImageResource(R.mipmap.ic_flash_on);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.remoteView != null) {
            this.remoteView.onStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.remoteView != null) {
            this.remoteView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here lets scanning resume when the user returns to this screen after a handler
        // navigated away without finishing it.
        this.resultHandled = false;
        if (this.remoteView != null) {
            this.remoteView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.remoteView != null) {
            this.remoteView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.remoteView != null) {
            this.remoteView.onDestroy();
        }
    }

    @Override
    public void onResult(HmsScan[] hmsScans) {
        // Empty or absent results return before the guard is set, so they never block the next
        // scan; only the first decoded code is used.
        if (hmsScans == null || hmsScans.length == 0 || StringUtils.isEmpty(hmsScans[0].getOriginalValue())) {
            return;
        }
        if (this.resultHandled) {
            return;
        }
        this.resultHandled = true;
        // 处理扫描结果。
        String scanText = hmsScans[0].getOriginalValue();
        this.showSuccessToast(this.getString(R.string.geting));
        if (this.scanType == ScanType.Normal) {
            if (StringUtils.isEmpty(scanText)) {
                this.showMessage9("无效的二维码");
                this.hideKeyboard();
                return;
            }
            ScanHandler.ScanCallback callback = new ScanHandler.ScanCallback() {
                @Override
                public void onFinished() {
                    ScanActivity.this.hideKeyboard();
                }
            };
            // Order matters: JSON with "sn" and "type" is taken as a patrol code before the other
            // handlers see it. The text handler comes last because it accepts anything non-empty.
            PatrolScanHandler patrolScanHandler = new PatrolScanHandler(this.getAppCompatActivity(), scanText, callback);
            if (patrolScanHandler.canHandle()) {
                patrolScanHandler.execute();
                // An offline code that matches no stored point only shows a toast: scanning goes on.
                if (!this.isFinishing() && AppSession.getInstance().getAuthConfig().hasPermission(AuthConstant.Patrol)) {
                    // Without patrol permission a dialog is showing, so the guard stays set until
                    // dismissing it finishes the activity.
                    this.resultHandled = false;
                }
                return;
            }
            WebScanHandler webScanHandler = new WebScanHandler(this.getAppCompatActivity(), scanText, callback);
            if (webScanHandler.canHandle()) {
                webScanHandler.execute();
                return;
            }
            ArticleScanHandler articleScanHandler = new ArticleScanHandler(this.getAppCompatActivity(), scanText, callback);
            if (articleScanHandler.canHandle()) {
                articleScanHandler.execute();
                return;
            }
            DoorCodeScanHandler doorCodeScanHandler = new DoorCodeScanHandler(this.getAppCompatActivity(), scanText, callback);
            if (doorCodeScanHandler.canHandle()) {
                doorCodeScanHandler.execute();
                return;
            }
            TextScanHandler textScanHandler = new TextScanHandler(this.getAppCompatActivity(), scanText, callback);
            if (textScanHandler.canHandle()) {
                textScanHandler.execute();
                return;
            }
            // Reached only for text that every handler rejected. The guard is cleared so the next
            // scan is processed.
            this.showMessage9("无效的二维码");
            this.hideKeyboard();
            this.resultHandled = false;
        } else if (this.scanType == ScanType.DeviceAuth) {
            // On success the parsed result and the raw device type go back as RESULT_OK and the
            // screen closes. On failure a message is shown and the guard is cleared for another
            // try. The keyboard is hidden either way.
            DeviceQrParser.parseDeviceQr(this.deviceType, scanText, new DeviceQrParser.ParseCallback() {
                @Override
                public void onResult(boolean success, DeviceQRCodeResult result) {
                    if (success) {
                        Intent intent = new Intent();
                        intent.putExtra("result", result);
                        intent.putExtra("type", ScanActivity.this.deviceTypeValue);
                        ScanActivity.this.setResult(RESULT_OK, intent);
                        ScanActivity.this.finish();
                    } else {
                        ScanActivity.this.showMessage9("无效的二维码");
                        ScanActivity.this.resultHandled = false;
                    }
                    ScanActivity.this.hideKeyboard();
                }
            });
        }
    }
}
