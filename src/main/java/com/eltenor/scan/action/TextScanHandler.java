/*
 * Fallback handler that accepts any non-empty text, shows it on the plain text screen and finishes
 * the activity.
 */
package com.eltenor.scan.action;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.common.util.StringUtils;

/**
 * 文本
 */
public class TextScanHandler extends ScanHandler {

    public TextScanHandler(AppCompatActivity activity, String scanText, ScanCallback callback) {
        super(activity, scanText, callback);
    }

    /**
     * Because this accepts every non-empty text, it has to be tried after all the more specific
     * handlers.
     */
    public boolean canHandle() {
        return !StringUtils.isEmpty(this.getText());
    }

    public void execute() {
        this.getCallback().onFinished();
        ARouter.getInstance().build("/Web/Text").withString("text", this.getText()).navigation();
        this.getActivity().finish();
    }

}
