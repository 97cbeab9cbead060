/*
 * Keeps at most one MediaPlayer in a static field: play releases any current player before
 * creating the next, prepares it asynchronously and starts it once ready, and stop releases it and
 * clears the field.
 */
package com.meltevel.community.common.weiget.audio;

import android.media.MediaPlayer;

import com.meltevel.community.common.util.EventTracker;

import java.io.IOException;

/**
 * 语音播放（同一时间只播放一段）
 */
public class AudioPlayer {

    private static MediaPlayer player;

    /**
     * 播放本地路径或网络地址，播放完成时回调并释放
     */
    public static void play(String path, final MediaPlayer.OnCompletionListener listener) {
        stop();
        final MediaPlayer mediaPlayer = new MediaPlayer();
        // Stored before preparing, so a stop() while preparation is still running releases this
        // player.
        player = mediaPlayer;
        mediaPlayer.setOnCompletionListener(mp -> {
            // The player is released before the listener runs, so the listener receives a player
            // that is already released.
            stop();
            if (listener != null)
                listener.onCompletion(mp);
        });
        mediaPlayer.setOnPreparedListener(mp -> mp.start());
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            EventTracker.logError(e.getMessage());
            stop();
        }
    }

    public static void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
