/*
 * TextView for a tip bar at the top of a page. setTipText sets the text and makes the bar visible,
 * and the constructors add nothing to AppCompatTextView.
 */
package com.meltevel.community.common.weiget.tip;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 页面顶部提示条
 */
public class HeadTip extends AppCompatTextView {

    public HeadTip(Context context) {
        super(context);
    }

    public HeadTip(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadTip(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 设置提示文字并显示 */
    public void setTipText(CharSequence text) {
        setText(text);
        setVisibility(VISIBLE);
    }
}
