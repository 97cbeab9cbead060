/*
 * Builds a centred, white-text TextView button with a rounded solid background and a click
 * listener. The static factories capture the text and listener, setColor optionally overrides the
 * background, and createView builds a fresh view from the stored values on each call.
 */
package com.meltevel.community.common.weiget.bottomsubmit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltevel.community.R;
import com.meltevel.community.common.util.DensityUtil;

/**
 * 底部提交按钮：文字、点击事件、背景色
 */
public class SubmitButtonFactory {

    private final String text;
    private final View.OnClickListener listener;
    private int color;

    private SubmitButtonFactory(String text, View.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public static SubmitButtonFactory create(String text, View.OnClickListener listener) {
        return new SubmitButtonFactory(text, listener);
    }

    public static SubmitButtonFactory createButton(String text, View.OnClickListener listener) {
        return create(text, listener);
    }

    public SubmitButtonFactory setColor(int color) {
        this.color = color;
        return this;
    }

    TextView createView(Context context) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFFFFFFFF);
        button.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        // A color of 0 means none was set, so the bottom_submit_normal resource is used instead;
        // fully transparent black therefore cannot be chosen.
        background.setColor(color != 0 ? color : ContextCompat.getColor(context, R.color.bottom_submit_normal));
        // The corner radius is 4dp converted to pixels for the current screen.
        background.setCornerRadius(DensityUtil.dp2px(4));
        button.setBackground(background);
        button.setOnClickListener(listener);
        return button;
    }
}
