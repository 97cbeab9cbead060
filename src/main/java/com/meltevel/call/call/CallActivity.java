/*
 * Reads the current call from RtcManager, shows the caller's names and wires the answer and refuse
 * buttons. VsModeController lists the call's cameras and calls back onVsModeSelected, which
 * switches between the EZUI player, the web view and neither. The player and the web view follow
 * the activity's resume, pause and destroy. InternalModuleManager is told when the view loads and
 * when it is destroyed.
 */
package com.meltevel.call.call;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.call.bean.CallExtraInfo;
import com.meltevel.call.rtc2.RtcManager;
import com.meltevel.call.rtc2.bean.CallInfo;
import com.meltevel.call.rtc2.constant.SendHandleMessageStatus;
import com.meltevel.call.vsmode.VsModeController;
import com.meltevel.call.vsmode.VsModeSelectListener;
import com.meltevel.call.vsmode.VsModeTypeEnum;
import com.meltevel.call.vsmode.player.VsModePlayer;
import com.meltevel.call.vsmode.player.VsModeWebView;
import com.meltevel.ezui.EZUIPlayer;
import com.meltevel.ezui.EzUrls;
import com.meltevel.intellectualproperty.rc.rtc.R;

/**
 * 来电界面（rong://包名/call）：显示呼叫方，可切换监控摄像机，接听、挂断。
 * 通话本身的音视频由 RTC 服务传送，这里不绘制。
 */
public class CallActivity extends AppCompatActivity implements VsModeSelectListener {

    /**
     * Parent of the EZUI player, shown only in EZUI mode.
     */
    private View playerLayout;
    private FrameLayout webContainer;
    private VsModePlayer vsModePlayer;
    private VsModeWebView vsModeWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_activity);
        // Called before the null check below, so onViewDestroy in onDestroy always has a matching
        // call, even when the activity finishes at once.
        InternalModuleManager.getInstance().onViewLoaded();
        CallInfo callInfo = RtcManager.getInstance().getCallInfo();
        // 来电已结束（如通知点开时对方已挂断）
        if (callInfo == null) {
            // The fields stay null on this path, which is why the lifecycle methods check them.
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(callInfo.getPunitName() + callInfo.getUnitName());
        playerLayout = findViewById(R.id.playerLayout);
        webContainer = findViewById(R.id.webContainer);
        vsModePlayer = new VsModePlayer(this, (EZUIPlayer) findViewById(R.id.player), (TextView) findViewById(R.id.scaleText),
                (FrameLayout) findViewById(R.id.errorContainer), (TextView) findViewById(R.id.errorText));
        vsModeWebView = new VsModeWebView(this, webContainer);
        new VsModeController(this, findViewById(R.id.vsModeLayout), (TextView) findViewById(R.id.vsModeName), this)
                .bind(callInfo.getExtraInfo());

        final View answer = findViewById(R.id.btnAccept);
        answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // answer() does nothing unless a call is incoming; the button is then hidden.
                RtcManager.getInstance().answer();
                answer.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.btnRefuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After answering this sends HangUp, before answering it sends Reject; RtcManager
                // clears the call if it still has one, and the screen closes.
                RtcManager.getInstance().sendHandleMessage(RtcManager.getInstance().isInCall()
                        ? SendHandleMessageStatus.HangUp : SendHandleMessageStatus.Reject);
                finish();
            }
        });
    }

    /**
     * 融云为通话画面；萤石云摄像机用播放器，其他摄像机用网页播放
     */
    @Override
    public void onVsModeSelected(CallExtraInfo.VsMode mode) {
        VsModeTypeEnum type = VsModeTypeEnum.fromMode(mode.getMode());
        CallExtraInfo.ModeParam params = mode.getParams();
        // Runs on every selection, even RongYun, where both views end up hidden.
        vsModePlayer.release();
        vsModeWebView.clearHistory2();
        playerLayout.setVisibility(type == VsModeTypeEnum.EZUI ? View.VISIBLE : View.GONE);
        // E.g. EZUI shows only the player, RongYun hides both, and any other type shows only the
        // web view.
        webContainer.setVisibility(type == VsModeTypeEnum.EZUI || type == VsModeTypeEnum.RongYun ? View.GONE : View.VISIBLE);
        if (type == VsModeTypeEnum.EZUI) {
            // The EZUI player gets appKey and accessToken plus a live URL built from sn and
            // channelNo.
            vsModePlayer.play(params.getAppKey(), params.getAccessToken(),
                    EzUrls.buildLiveUrl(null, params.getSn(), params.getChannelNo(), false));
        } else if (type != VsModeTypeEnum.RongYun) {
            vsModeWebView.loadUrl2(params.getWebUrl());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null when onCreate finished early without a call.
        if (vsModePlayer != null) vsModePlayer.resume();
        if (vsModeWebView != null) vsModeWebView.onResume2();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vsModePlayer != null) vsModePlayer.pause();
        if (vsModeWebView != null) vsModeWebView.onPause2();
    }

    @Override
    protected void onDestroy() {
        if (vsModePlayer != null) vsModePlayer.release();
        if (vsModeWebView != null) vsModeWebView.onDestroy2();
        InternalModuleManager.getInstance().onViewDestroy();
        super.onDestroy();
    }
}
