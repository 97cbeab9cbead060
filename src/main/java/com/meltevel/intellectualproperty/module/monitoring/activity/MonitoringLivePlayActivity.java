/*
 * Plays a camera's live stream. The camera arrives as the Serializable "data" extra, the title
 * shows its name, and a right-hand button opens playback for the same camera. loadData builds a
 * VsModePlayer on the bound player views and starts it with the camera's app key, access token and
 * a live URL from EzUrls. The player is then resumed, paused and released in step with the
 * activity lifecycle.
 */
package com.meltevel.intellectualproperty.module.monitoring.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.call.vsmode.player.VsModePlayer;
import com.meltevel.ezui.EZUIPlayer;
import com.meltevel.ezui.EzUrls;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.monitoring.MonitoringCamera;

/**
 * 摄像机直播（萤石云），标题右侧进入录像回放
 */
@Route(path = "/Monitoring/LivePlay")
public class MonitoringLivePlayActivity extends AppActivity<BaseEvent> {

    @BindView(R.id.player)
    EZUIPlayer mPlayer;
    @BindView(R.id.scaleText)
    TextView mScaleText;
    @BindView(R.id.errorContainer)
    FrameLayout mErrorContainer;
    @BindView(R.id.errorText)
    TextView mErrorText;

    private MonitoringCamera camera;
    private VsModePlayer vsModePlayer;

    @Override
    public int getLayoutId() {
        return R.layout.monitoring_activity_play;
    }

    @Override
    protected void parseIntent() {
        // The extra must be present, since initView and loadData read the camera without a null
        // check.
        camera = (MonitoringCamera) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView() {
        setTitleText(camera.getName());
        initBack();
        setTitleRightLayout(R.layout.layout_header_blue_btn_right);
        TextView playBackText = mTitleRightLayout.findViewById(R.id.info);
        playBackText.setText("回放");
        playBackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback receives the same camera under the same "data" key that this screen
                // reads.
                ARouter.getInstance().build("/Monitoring/PlayBack").withSerializable("data", camera).navigation(MonitoringLivePlayActivity.this);
            }
        });
    }

    @Override
    protected void loadData() {
        vsModePlayer = new VsModePlayer(this, mPlayer, mScaleText, mErrorContainer, mErrorText);
        vsModePlayer.play(camera.getAppKey(), camera.getAccessToken(),
                EzUrls.buildLiveUrl(camera.getUserName(), camera.getDeviceSerial(), camera.getChannelNo(), false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips lifecycle calls made while loadData has not yet created the player.
        if (vsModePlayer != null) vsModePlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vsModePlayer != null) vsModePlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // Creation in loadData and release here bound the player's life, so playback stops when
        // the screen closes.
        if (vsModePlayer != null) vsModePlayer.release();
        super.onDestroy();
    }
}
