/*
 * Counts down on a Button or TextView, rewriting its text once per second from a template and
 * showing a final text when time runs out. The Android timer drives onTick and onFinish. finished
 * is cleared on every tick and set only in onFinish, so isFinished reports whether the last
 * callback was the end.
 */
package com.meltevel.intellectualproperty.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.meltevel.community.common.util.StringUtils;

public class CountDownTextTimer extends CountDownTimer {
    private String tickTemplate;
    private String finishText;

    private Button button;
    private TextView textView;
    private boolean finished;

    public CountDownTextTimer(long duration, View view, String tickTemplate, String finishText) {
        super(duration, 1000);
        this.tickTemplate = tickTemplate;
        this.finishText = finishText;

        // Button is a TextView, so either branch ends in setText. Any other kind of view leaves
        // both fields null, and all text updates are dropped.
        if (view instanceof Button)
            this.button = (Button) view;
        else if (view instanceof TextView)
            this.textView = (TextView) view;
        this.finished = false;
    }

    private void setTimerText(String text) {
        if (button != null) {
            button.setText(text);
        } else if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * 标识该倒计时是否已结束
     *
     * @return 是否结束
     */
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void onFinish() {
        setTimerText(this.finishText);
        this.finished = true;
    }

    /**
     * 每秒变化
     *
     * @param millisUntilFinished 剩余时间（毫秒）
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (StringUtils.isNotEmpty(this.tickTemplate)) {
            if (this.tickTemplate.indexOf("%s") != -1) {
                // Integer division floors the remaining time, so 4999 ms shows as "4".
                String time = "" + millisUntilFinished / 1000;
                setTimerText(String.format(this.tickTemplate, time));
            } else {
                setTimerText(this.tickTemplate);
            }
        }
        this.finished = false;
    }
}
