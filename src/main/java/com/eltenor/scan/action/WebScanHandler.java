/*
 * Accepts scan texts that PhoneValidator.isUrl reports as URLs, opens them in the "/Web/Ex" web
 * screen and finishes the activity.
 */
package com.eltenor.scan.action;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.common.util.PhoneValidator;
import com.meltevel.community.common.util.StringUtils;

/**
 * 网页
 */
public class WebScanHandler extends ScanHandler {

    public WebScanHandler(AppCompatActivity activity, String scanText, ScanCallback callback) {
        super(activity, scanText, callback);
    }

    public boolean canHandle() {
        // The empty check runs first, so the validator is never given empty or null text.
        if (StringUtils.isEmpty(this.getText())) {
            return false;
        }
        return PhoneValidator.isUrl(this.getText());
    }

    public void execute() {
        this.getCallback().onFinished();
        ARouter.getInstance().build("/Web/Ex").withString("url", this.getText()).navigation();
        this.getActivity().finish();
    }

}
