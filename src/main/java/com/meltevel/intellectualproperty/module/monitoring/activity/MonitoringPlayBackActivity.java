/*
 * Plays one camera's recorded video for one chosen day. The day field holds the choice and starts
 * as today. play turns that day into a time range, shows the date, and starts the shared
 * VsModePlayer with a record URL. The date picker updates day and calls play again. loadData must
 * create the player before any play call, and the player follows the activity lifecycle like the
 * live screen's player.
 */
package com.meltevel.intellectualproperty.module.monitoring.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.call.vsmode.player.VsModePlayer;
import com.meltevel.ezui.EZUIPlayer;
import com.meltevel.ezui.EzUrls;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.monitoring.MonitoringCamera;
import com.meltevel.intellectualproperty.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 录像回放：选一天，播放当天 0 点到当天结束（今天为到现在）的录像
 */
@Route(path = "/Monitoring/PlayBack")
public class MonitoringPlayBackActivity extends AppActivity<BaseEvent> {

    @BindView(R.id.player)
    EZUIPlayer mPlayer;
    @BindView(R.id.scaleText)
    TextView mScaleText;
    @BindView(R.id.errorContainer)
    FrameLayout mErrorContainer;
    @BindView(R.id.errorText)
    TextView mErrorText;
    @BindView(R.id.tvDate)
    TextView mDateText;

    private MonitoringCamera camera;
    private VsModePlayer vsModePlayer;
    /**
     * Only its date part matters, because play resets the hour, minute and second.
     */
    private Calendar day = Calendar.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.monitoring_activity_play;
    }

    @Override
    protected void parseIntent() {
        camera = (MonitoringCamera) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView() {
        setTitleText(camera.getName());
        initBack();
        // The date label in the shared play layout is made visible on this screen only.
        mDateText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {
        vsModePlayer = new VsModePlayer(this, mPlayer, mScaleText, mErrorContainer, mErrorText);
        play();
    }

    private void play() {
        Calendar begin = (Calendar) day.clone();
        begin.set(Calendar.HOUR_OF_DAY, 0);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        Calendar end = (Calendar) begin.clone();
        // The end is one second before the next midnight, so day D gives D 00:00:00 to D 23:59:59.
        end.add(Calendar.DAY_OF_MONTH, 1);
        end.add(Calendar.SECOND, -1);
        // For today that end lies in the future, so it is cut to the current time; past days keep
        // 23:59:59.
        Date endTime = end.getTime().after(new Date()) ? new Date() : end.getTime();
        mDateText.setText(DateUtil.formatDate(begin.getTime(), "yyyy-MM-dd"));
        vsModePlayer.play(camera.getAppKey(), camera.getAccessToken(),
                EzUrls.buildRecordUrl(camera.getUserName(), camera.getDeviceSerial(), camera.getChannelNo(), begin.getTime(), endTime));
    }

    @OnClick(R.id.tvDate)
    public void onViewClicked(View view) {
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based like Calendar's, so it is stored unchanged. The
                // time of day kept in day is irrelevant because play resets it.
                day.set(year, month, dayOfMonth);
                play();
            }
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Dates after today cannot be picked, so the range start is never in the future.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (vsModePlayer != null) vsModePlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vsModePlayer != null) vsModePlayer.pause();
    }

    @Override
    protected void onDestroy() {
        if (vsModePlayer != null) vsModePlayer.release();
        super.onDestroy();
    }
}
