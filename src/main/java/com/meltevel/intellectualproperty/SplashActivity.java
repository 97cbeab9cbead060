/*
 * Launch screen that forwards to the /Main/Init route, passing along any push message parsed in
 * onMessage, and finishes itself with the activity_none transition.
 */
package com.meltevel.intellectualproperty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.utils.StatusBarUtil;
import com.meltevel.launchstarter.LaunchTracer;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import io.rong.common.rlog.RLog;

import org.json.JSONObject;

/**
 * Description: 启动页
 *
 */

public class SplashActivity extends UmengNotifyClickActivity {
    private UMessage pushMessage;

    @Override
    public void finish() {
        super.finish();
        // Enter and exit both use R.anim.activity_none on every finish, including the one in
        // onCreate.
        overridePendingTransition(R.anim.activity_none, R.anim.activity_none);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LaunchTracer.start(SplashActivity.class);
        setContentView(R.layout.activity_splash);

        StatusBarUtil.makeImmersive(SplashActivity.this);
        StatusBarUtil.applyStatusBarStyle(SplashActivity.this);

        Postcard postcard = ARouter.getInstance().build("/Main/Init");
        // hasMessage is false whenever onMessage has not set pushMessage by this point, and
        // InitActivity then reads no message extras.
        postcard.withBoolean("hasMessage", pushMessage != null);
        if (pushMessage != null) {
            postcard.withString("customMessage", pushMessage.custom);
            postcard.withString("textMessage", pushMessage.text);
        }
        postcard.navigation(this);
        finish();
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String message = null;
        try {
            // A null intent gives an empty body, which is skipped; a body that is not valid JSON
            // throws and is swallowed, leaving pushMessage unchanged.
            message = intent != null ? intent.getStringExtra("body") : "";
            RLog.d("SplashActivity", "onMessage body: " + message);
            if (!TextUtils.isEmpty(message)) {
                JSONObject object = new JSONObject(message);
                pushMessage = new UMessage(object);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Back presses are ignored: the body is empty and super is not called.
     */
    @Override
    public void onBackPressed() {
    }
}
