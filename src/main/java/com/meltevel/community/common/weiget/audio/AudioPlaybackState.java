/*
 * Plain holder of four button-state flags, all false by default; only active and playing have
 * getters, so selected and enabled can be set but not read back through this class.
 */
package com.meltevel.community.common.weiget.audio;

/**
 * 语音播放按钮状态
 */
public class AudioPlaybackState {

    private boolean active;
    private boolean selected;
    private boolean enabled;
    private boolean playing;

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }
}
