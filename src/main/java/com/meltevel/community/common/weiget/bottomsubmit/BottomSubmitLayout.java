/*
 * Horizontal bar that collects SubmitButtonFactory entries. On build it removes its current child
 * views, asks each factory for a new view and lays them out as equal-width cells 44 dp tall, with
 * 8 dp padding and 8 dp side margins. Adding entries changes nothing on screen until build or one
 * of its aliases runs.
 */
package com.meltevel.community.common.weiget.bottomsubmit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.meltevel.community.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面底部按钮栏：添加按钮后调用 build 排成一行等宽显示
 */
public class BottomSubmitLayout extends LinearLayout {

    /**
     * Kept across builds; addButton appends to the list and setSubmitButton replaces its contents.
     */
    private final List<SubmitButtonFactory> buttons = new ArrayList<>();

    public BottomSubmitLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomSubmitLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomSubmitLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void addButton(SubmitButtonFactory button) {
        buttons.add(button);
    }

    public void addItem(SubmitButtonFactory button) {
        addButton(button);
    }

    /** 只保留这一个按钮 */
    public void setSubmitButton(SubmitButtonFactory button) {
        buttons.clear();
        buttons.add(button);
    }

    /** 按已添加的按钮重建并显示 */
    public void build() {
        // Clearing first keeps repeated builds from stacking duplicate buttons.
        removeAllViews();
        int margin = DensityUtil.dp2px(8);
        setPadding(margin, margin, margin, margin);
        for (SubmitButtonFactory button : buttons) {
            // A width of 0 with weight 1 gives every button an equal share of the width left after
            // padding and margins; for example, two buttons each get half.
            LayoutParams params = new LayoutParams(0, DensityUtil.dp2px(44), 1);
            params.setMargins(margin, 0, margin, 0);
            addView(button.createView(getContext()), params);
        }
        // The bar is made visible even when no buttons have been added.
        setVisibility(VISIBLE);
    }

    public void init() {
        build();
    }

    public void refresh() {
        build();
    }

    public void show() {
        build();
    }
}
