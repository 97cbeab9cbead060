/*
 * Text view whose clicks start or stop playback of its url through the shared AudioPlayer. It
 * tracks playback in its own flag, which a click, the player's completion callback or detaching
 * from the window clears.
 */
package com.meltevel.community.common.weiget.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 语音附件：点击播放 setUrl 给的地址，播放中再点击停止
 */
public class AudioPlayView extends AppCompatTextView {

    private String url;
    private boolean playing;

    public AudioPlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag belongs to this view and changes only through this view's clicks, its
                // completion callback and detach.
                if (playing) {
                    AudioPlayer.stop();
                    playing = false;
                } else if (url != null) {
                    playing = true;
                    // A null url makes the click do nothing; the completion callback runs after
                    // AudioPlayer has already released the player.
                    AudioPlayer.play(url, mp -> playing = false);
                }
            }
        });
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops shared playback only if this view started it, so detaching an idle view leaves
        // other audio alone.
        if (playing) AudioPlayer.stop();
        playing = false;
    }
}
