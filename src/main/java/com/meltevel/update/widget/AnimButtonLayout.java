package com.meltevel.update.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds an {@link AnimDownloadProgressButton} as its child 0, filling it, and hands the button's
 * setters and click listener on to it.
 */
public class AnimButtonLayout extends FrameLayout {

    private final AnimDownloadProgressButton button;

    public AnimButtonLayout(Context context) {
        this(context, null);
    }

    public AnimButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new AnimDownloadProgressButton(context);
        addView(button, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The click goes to the button, so the click handler gets (and may disable) the button.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        button.setOnClickListener(l);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        button.setEnabled(enabled);
    }

    public void setState(int state) {
        button.setState(state);
    }

    public void setProgress(float progress) {
        button.setProgress(progress);
    }

    public void setCurrentText(CharSequence text) {
        button.setCurrentText(text);
    }

    public void setTextSize(float size) {
        button.setTextSize(size);
    }
}
