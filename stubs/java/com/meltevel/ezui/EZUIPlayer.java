/** Stand-in for the Ezviz video service's player, EZUIKit's EZUIPlayer (not served): checks the ezopen:// address and the access token and reports playing and stopping to its callback; no video is decoded or drawn. */
package com.meltevel.ezui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Calendar;

/**
 * 萤石云视频播放器：播放 ezopen:// 地址（见 EzUrls）
 */
public class EZUIPlayer extends FrameLayout {

    public static final int STATUS_INIT = 0;
    public static final int STATUS_STOP = 2;
    public static final int STATUS_PLAY = 3;

    public interface PlayerCallback {
        /**
         * 播放失败，错误码（如 UE007）放在 DeviceSerial 的 serial 里
         */
        void onPlayFail(DeviceSerial deviceSerial);

        void onPrepared();

        /**
         * This stub never calls onProgressChange, onPlayFinish or onPlayTime, which the real
         * player reports while playing.
         */
        void onProgressChange(int progress, int total);

        void onPlayFinish();

        void onPlayStop();

        void onPlayTime(Calendar calendar);

        void onPlaySuccess();
    }

    private final ZoomableTextureView textureView;
    private View loadingView;
    private PlayerCallback callback;
    private String url;
    private int status = STATUS_INIT;

    public EZUIPlayer(Context context) {
        this(context, null);
    }

    public EZUIPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new ZoomableTextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnScaleChangeListener(ZoomableTextureView.OnScaleChangeListener listener) {
        textureView.setOnScaleChangeListener(listener);
    }

    public void setSurfaceSize(int width, int height) {
        LayoutParams params = (LayoutParams) textureView.getLayoutParams();
        params.width = width;
        params.height = height;
        textureView.setLayoutParams(params);
    }

    public void setLoadingView(View view) {
        if (loadingView != null) {
            removeView(loadingView);
        }
        loadingView = view;
        view.setVisibility(GONE);
        addView(view);
    }

    public void setCallBack(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置播放地址，地址有效且已设置 AccessToken 时回调 onPrepared
     */
    public void setUrl(String url) {
        this.url = url;
        if (callback == null) {
            return;
        }
        Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        if (uri == null || !"ezopen".equals(uri.getScheme()) || uri.getPathSegments().size() < 2) {
            callback.onPlayFail(new DeviceSerial("UE007", 0));
            return;
        }
        if (TextUtils.isEmpty(EZUIConfig.getAppKey()) || TextUtils.isEmpty(EZUIConfig.getAccessToken())) {
            callback.onPlayFail(new DeviceSerial("UE006", 0));
            return;
        }
        callback.onPrepared();
    }

    public void startPlay() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        status = STATUS_PLAY;
        if (callback != null) {
            // Success is reported at once, with no device contacted and no stream received, unlike
            // the real player.
            callback.onPlaySuccess();
        }
    }

    public void stopPlay() {
        if (status == STATUS_INIT || status == STATUS_STOP) {
            return;
        }
        status = STATUS_STOP;
        if (callback != null) {
            callback.onPlayStop();
        }
    }

    public void releasePlayer() {
        status = STATUS_INIT;
        url = null;
        callback = null;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 正在播放的地址
     */
    public String getUrl() {
        return url;
    }
}
