/*
 * One shared player for short raw sounds: play releases any current MediaPlayer, creates one for
 * the resource and starts it, and the completion listener releases it again.
 */
package com.meltevel.intellectualproperty.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays short raw sounds (sign and check results); a new sound stops the one still playing.
 */
public class SoundPlayer {

    private static final SoundPlayer INSTANCE = new SoundPlayer();

    private MediaPlayer player;

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    public void play(Context context, int rawId) {
        // Stopping first keeps at most one player alive, so a new sound cuts off the one still
        // playing.
        stop();
        player = MediaPlayer.create(context.getApplicationContext(), rawId);
        // MediaPlayer.create returns null when the resource cannot be prepared, and play then does
        // nothing.
        if (player == null) return;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        player.start();
    }

    private void stop() {
        if (player == null) return;
        player.release();
        // Clearing the field keeps a later stop from releasing the same player twice.
        player = null;
    }
}
