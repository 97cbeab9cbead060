/*
 * Debug screen for one meter that requests a remote photo and displays it. photoState drives the
 * whole UI through updatePhotoView. State 1 allows a photo command. State 2 waits, running a
 * 50-second CountDownTimer that fetches the photo URL when it ends. State 3 shows the loaded image
 * with a refresh button. The presenter's callbacks move between states: showInfo goes to 1,
 * showInfoError to 2, and showInfoMessage loads the URL with Glide and goes to 3. A
 * DEVICE_METER_RECEIVE_IMAGE event for this meter also triggers a fetch.
 */
package com.meltevel.intellectualproperty.module.device.activity;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.device.DeviceMeter;
import com.meltevel.intellectualproperty.device.presenter.DeviceCommandPresenter;
import com.meltevel.intellectualproperty.mvp.device.contract.DeviceInfoView;

/**
 * ARouter route; the launcher must also supply the meter under the "data" extra.
 */
@Route(path = "/Device/MeterDebug")
public class DeviceMeterDebugActivity extends BaseMvpActivity<DeviceInfoView, DeviceCommandPresenter, BaseEvent> implements DeviceInfoView {

    /**
     * These views are bound by ButterKnife from the ids in activity_device_meter_debug.
     */
    @BindView(R.id.tvLabel)
    TextView tvLabel;
    @BindView(R.id.flPhotoEmpty)
    FrameLayout flPhotoEmpty;
    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;
    @BindView(R.id.btnOptRight)
    TextView btnOptRight;
    @BindView(R.id.btnCommit)
    TextView btnCommit;
    @BindView(R.id.rlOpt)
    RelativeLayout rlOpt;
    @BindView(R.id.tvBurName)
    TextView tvBurName;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSn)
    TextView tvSn;

    /**
     * Read from the "data" extra in initData; every presenter call uses its id, so the extra must
     * be present.
     */
    private DeviceMeter meter;
    // 1: ready to take a photo, 2: waiting for the photo, 3: photo shown
    private int photoState = 0;
    /**
     * updatePhotoView cancels this timer and sets it to null on every call, so any state change
     * stops a running countdown.
     */
    private CountDownTimer countDownTimer;
    /**
     * Empty until showInfoMessage stores a URL; in state 2 a non-empty value keeps the last photo
     * visible instead of the placeholder.
     */
    private String photoUrl = "";

    private void showMeterInfo() {
        tvBurName.setText(meter.getBrName());
        tvName.setText(meter.getAlias());
        tvSn.setText(meter.getSn());
    }

    /**
     * Cancelling first means a countdown left over from an earlier wait cannot fire fetchPhotoUrl
     * after the state has moved on.
     */
    private void updatePhotoView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        switch (photoState) {
            // Ready state: placeholder visible, options row hidden, commit button enabled.
            case 1:
                flPhotoEmpty.setVisibility(View.VISIBLE);
                ivPhoto.setVisibility(View.GONE);
                rlOpt.setVisibility(View.INVISIBLE);
                tvLabel.setText(getString(R.string.request_image_text));
                btnCommit.setEnabled(true);
                btnCommit.setText("远程拍照");
                break;
            case 2:
                // While waiting, a previously loaded photo stays on screen if there is one;
                // otherwise the empty placeholder shows.
                if (!StringUtils.isEmpty(photoUrl)) {
                    flPhotoEmpty.setVisibility(View.GONE);
                    ivPhoto.setVisibility(View.VISIBLE);
                } else {
                    flPhotoEmpty.setVisibility(View.VISIBLE);
                    ivPhoto.setVisibility(View.GONE);
                }
                rlOpt.setVisibility(View.INVISIBLE);
                // The 50 here matches the 50000 ms timer, so the first label agrees with the later
                // ticks; changing one without the other makes them disagree.
                tvLabel.setText(getString(R.string.request_image_loading_text, 50));
                btnCommit.setEnabled(false);
                btnCommit.setText(String.format("重新远程拍照(%d秒)", 50));
                startCountdown();
                break;
            // Photo shown: the options row and refresh button appear and a new command is allowed
            // again.
            case 3:
                flPhotoEmpty.setVisibility(View.GONE);
                ivPhoto.setVisibility(View.VISIBLE);
                rlOpt.setVisibility(View.VISIBLE);
                btnOptRight.setVisibility(View.VISIBLE);
                btnOptRight.setText("刷新图片");
                tvLabel.setText(getString(R.string.request_image_text));
                btnCommit.setEnabled(true);
                btnCommit.setText("远程拍照");
                break;
        }
    }

    private void startCountdown() {
        if (countDownTimer == null) {
            // 50000 ms total with 1000 ms ticks; millisUntilFinished / 1000 floors to whole
            // seconds, so for example 42600 ms shows 42.
            countDownTimer = new CountDownTimer(50000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnCommit.setText(String.format("重新远程拍照(%d秒)", millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // When the wait runs out the URL is fetched anyway, with true as the first
                    // argument, as in loadData.
                    presenter.fetchPhotoUrl(true, meter.getId());
                }
            };
            countDownTimer.start();
        } else {
            // If a timer already exists it is cancelled and restarted after 500 ms from the same
            // 50-second start.
            countDownTimer.cancel();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDownTimer.start();
                }
            }, 500);
        }
    }

    /**
     * The message is shown, yet the screen still enters the waiting state and starts the
     * countdown.
     */
    @Override
    public void showInfoError(String message) {
        showMessage(message);
        photoState = 2;
        updatePhotoView();
    }

    /**
     * Back to the ready state, which re-enables the photo command button.
     */
    @Override
    public void showInfo(String message) {
        showMessage(message);
        photoState = 1;
        updatePhotoView();
    }

    @Override
    protected DeviceCommandPresenter createPresenter() {
        return new DeviceCommandPresenter(this, this);
    }

    @Override
    protected void loadData() {
        // The initial fetch uses true, the same as the countdown's end; event-driven and refresh
        // fetches use false.
        presenter.fetchPhotoUrl(true, meter.getId());
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showLoading(String message) {
        showProgressDialog(message);
    }

    @Override
    public void initListener() {}

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_meter_debug;
    }

    @Override
    public void initData() {
        // meter must be set before showMeterInfo dereferences it; the screen then starts in the
        // ready state.
        meter = (DeviceMeter) getIntent().getSerializableExtra("data");
        showMeterInfo();
        photoState = 1;
        updatePhotoView();
    }

    @Override
    public void onUserEvent(BaseEvent event) {
        super.onUserEvent(event);
        switch (event.getType()) {
            case DEVICE_METER_RECEIVE_IMAGE:
                // The event data is cast to int and compared with this meter's id, so images for
                // other meters are ignored; the null check covers events that arrive before
                // initData.
                if (null != meter && meter.getId() == (int) event.getData()) {
                    presenter.fetchPhotoUrl(false, meter.getId());
                }
                break;
        }
    }

    @Override
    public void initView() {
        setTitleText("调试设备");
    }

    /**
     * Taps are gated by state: refresh only works in state 3, and a new command only in states 1
     * or 3, so a tap during the wait does nothing.
     */
    @OnClick({R.id.btnOptRight, R.id.btnCommit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOptRight:
                if (photoState == 3)
                    presenter.fetchPhotoUrl(false, meter.getId());
                break;
            case R.id.btnCommit:
                if (photoState == 1 || photoState == 3)
                    presenter.sendCommand(meter.getId());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from calling the presenter after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    public void showInfoWarning(String message) {
        showMessage(message);
    }

    @Override
    public void showInfoMessage(String url) {
        showMessage("获取成功");
        // The URL is stored before the state change so that a later wait can keep showing this
        // photo.
        this.photoUrl = url;
        Glide.with(this).load(url).into(ivPhoto);
        // Moving to state 3 also cancels any running countdown through updatePhotoView.
        photoState = 3;
        updatePhotoView();
    }
}
