/*
 * Call-settings screen that explains, using the app name from AppConfig, how to let the app start
 * in the background and at boot. It offers two shortcuts into MIUI system pages. initView fills in
 * the title and texts, and initListener wires the two buttons. initData does nothing, and
 * getLayoutId supplies the layout.
 */
package com.meltevel.intellectualproperty.module.system;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.config.AppConfig;
import com.meltevel.community.common.util.DeviceUtils;

@Route(path = "/Common/SystemSetting")
public class SystemSettingActivity extends AppActivity {
    @Override
    public void initView() {
        // Both texts are string-resource templates; AppConfig.APP_NAME is substituted into their
        // format placeholder.
        setTitleBar("通话设置");
        ((TextView) findViewById(R.id.tip)).setText(getString(R.string.system_setting_tip, AppConfig.APP_NAME));
        ((TextView) findViewById(R.id.goInAutoStart)).setText(getString(R.string.go_in_auto_start, AppConfig.APP_NAME));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

        // Opens the MIUI permission editor for this package, preselected through the extra_pkgname
        // extra.
        findViewById(R.id.goInBackgroundStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String manufacturer = DeviceUtils.getManufacturer();
                // Only a manufacturer string exactly equal to "Xiaomi" triggers the intent. On any
                // other device the tap has no effect. The null check comes first so that equals is
                // never called on null.
                if(manufacturer != null&&manufacturer.equals("Xiaomi")){
                    Intent i = new Intent();
                    i.setAction("miui.intent.action.APP_PERM_EDITOR");
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    i.putExtra("extra_pkgname", getPackageName());
                    startActivity(i);
                }

            }
        });
        // Unlike the background-start button, this one checks no manufacturer. It always targets
        // the MIUI auto-start management activity by its explicit package and class name.
        findViewById(R.id.goInAutoStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The explicit component belongs to another app, and it is launched with
                // FLAG_ACTIVITY_NEW_TASK so that it starts in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter."+"autostart."+"AutoStartManagementActivity");
                intent.setComponent(componentName);
                startActivity(intent);

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_setting;
    }
}
