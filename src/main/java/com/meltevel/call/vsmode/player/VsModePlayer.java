/*
 * Wraps an EZUIPlayer to play a stream URL and manage its overlay views. The constructor wires the
 * scale listener, prepares the hide timer, clears the error view and sizes the surface. play then
 * sets credentials, a loading view and this object as the callback before setting the URL, and
 * onPrepared starts playback. Zoom changes flash a scale label that hides three seconds after the
 * last change, and failures show the error container until a later success hides it. pause, resume
 * and release follow the host's lifecycle.
 */
package com.meltevel.call.vsmode.player;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.ezui.DeviceSerial;
import com.meltevel.ezui.ErrorMessages;
import com.meltevel.ezui.EZUIConfig;
import com.meltevel.ezui.EZUIPlayer;
import com.meltevel.ezui.R;
import com.meltevel.ezui.ZoomableTextureView;

import java.util.Calendar;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class VsModePlayer implements ZoomableTextureView.OnScaleChangeListener, EZUIPlayer.PlayerCallback {

    private AppCompatActivity activity;
    private EZUIPlayer player;
    private TextView overlayText;
    private FrameLayout errorContainer;
    private TextView errorText;

    /**
     * One timer is shared by every zoom change; each change restarts it instead of stacking
     * timers.
     */
    private CountDownTimer hideTimer;

    /**
     * Set by pause only when playback was stopped from a status other than 2, and cleared by
     * resume.
     */
    private boolean paused = false;

    public VsModePlayer(AppCompatActivity activity, EZUIPlayer ezuiPlayer, TextView textView, FrameLayout errorContainer, TextView errorText) {
        this.activity = activity;
        this.player = ezuiPlayer;
        this.overlayText = textView;
        this.errorContainer = errorContainer;
        this.errorText = errorText;
        init();
    }

    /**
     * A new black full-size layout with a centred spinner is built on each play call and handed to
     * the player as its loading view.
     */
    private View createLoadingView() {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setBackgroundColor(Color.parseColor("#000000"));
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.video_progress));
        relativeLayout.addView(progressBar, layoutParams);
        return relativeLayout;
    }


    private void init() {
        player.setOnScaleChangeListener(this);

        createHideTimer();
        hideError();
        setupPlayerSize();
    }

    private void createHideTimer() {
        // Three-second countdown with one-second ticks; the ticks do nothing and only onFinish
        // matters.
        this.hideTimer = new CountDownTimer(3 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                overlayText.setVisibility(View.GONE);
            }
        };
    }

    private void setupPlayerSize() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Surface width is the full display width in pixels, and height is 300 dp converted to
        // pixels regardless of screen height.
        player.setSurfaceSize(dm.widthPixels, AutoSizeUtils.dp2px(activity, 300));
    }

    private void showError(String msg) {
        errorContainer.setVisibility(View.VISIBLE);
        errorText.setText(msg);
    }

    private void hideError() {
        errorContainer.setVisibility(View.GONE);
        errorText.setText("");
    }

    public void release() {
        if (player != null) {
            player.releasePlayer();
        }
        // Cancelling stops a pending onFinish from touching the overlay after release.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            player.startPlay();
        }
    }

    public void pause() {
        if (player == null) {
            return;
        }
        // At status 2 the player is still stopped, but paused stays false, so the next resume does
        // not restart it.
        if (player.getStatus() != 2) {
            paused = true;
        }
        player.stopPlay();
    }

    @Override
    public void onPlayFail(DeviceSerial deviceSerial) {
        showError(ErrorMessages.getErrorMessage(deviceSerial.getSerial()));
    }

    public void play(String ak, String accessToken, String url) {
        // Configuration, loading view and callback are all set before setUrl, and playback itself
        // waits for onPrepared.
        EZUIConfig.init(activity.getApplication(), ak);
        EZUIConfig.setAccessToken(accessToken);
        player.setLoadingView(createLoadingView());
        player.setCallBack(this);
        player.setUrl(url);
    }


    @Override
    public void onPrepared() {
        player.startPlay();
    }

    @Override
    public void onScaleChange(float scaleValue) {
        hideTimer.cancel();
        overlayText.setVisibility(View.VISIBLE);
        // A scale of 1.5 shows "- 1.5x -", and the label stays until three seconds pass without
        // another change.
        overlayText.setText("- " + scaleValue + "x -");
        hideTimer.start();
    }

    @Override
    public void onProgressChange(int progress, int total) {

    }

    @Override
    public void onPlayFinish() {

    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onPlayTime(Calendar calendar) {

    }

    @Override
    public void onPlaySuccess() {
        hideError();
    }
}
