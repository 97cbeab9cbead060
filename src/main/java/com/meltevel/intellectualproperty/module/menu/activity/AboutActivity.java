/*
 * Shows the page reached by the /Common/AboutUs route. It displays the app name and version and a
 * QR code drawn from AppConfig.QR_CODE_URL, and it has two rows that open the user agreement or
 * the privacy policy in the /Web/Ex web screen. initView fills in the text and initData renders
 * the QR bitmap. onClick, bound to both rows through ButterKnife, routes by view id through
 * ARouter.
 */
package com.meltevel.intellectualproperty.module.menu.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.common.util.AppInfoUtils;
import com.meltevel.community.common.util.DensityUtil;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.config.AppConfig;
import com.meltevel.intellectualproperty.utils.QrCodeUtil;

@Route(path = "/Common/AboutUs")
public class AboutActivity extends AppActivity {

    @BindView(R.id.appName)
    TextView mAppNameText;
    @BindView(R.id.versionName)
    TextView mVersionNameText;
    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.about_our));
        // 220 dp is converted to pixels, so the square QR bitmap keeps the same physical size on
        // any screen density.
        int size = DensityUtil.dp2px(220);
        Bitmap bitmap =QrCodeUtil.createQrBitmapWithHints(AppConfig.QR_CODE_URL,size,size);
        ivQRCode.setImageBitmap(bitmap);
    }

    @Override
    public void initView() {
        mAppNameText.setText(AppConfig.APP_NAME);
        // The version comes from AppInfoUtils and is placed after the fixed label in the format
        // string.
        mVersionNameText.setText(String.format("版本 %s", AppInfoUtils.getVersionName()));
    }

    @Override
    public void initListener() {

    }

    @Override
    @OnClick({R.id.llUserAgree, R.id.llPrivacyAgree})
    public void onClick(View v) {
        // super.onClick runs first, so any handling in AppActivity still applies.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llUserAgree:
                // Both rows open the same web route and differ only in the url extra.
                ARouter.getInstance().build("/Web/Ex").withString("url", AppConfig.USER_AGREEMENT_URL)
                        .navigation();
                break;
            case R.id.llPrivacyAgree:
                ARouter.getInstance().build("/Web/Ex").withString("url", AppConfig.PRIVACY_POLICY_URL)
                        .navigation();
                break;
        }
    }

}
