/*
 * Builds a 48 dp bar in code: a back-arrow image at the start, a single-line centered title, and a
 * padded text at the end that can carry an icon on its right side. The title, right text and right
 * icon come from XML attributes and can be changed later through chained setters that return the
 * bar. The bar itself listens to clicks on all three children and passes each click to the
 * OnTitleBarListener method for the view that was clicked.
 */
package com.meltevel.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.meltevel.intellectualproperty.R;

/**
 * 标题栏: a back arrow on the left, the title in the middle and an optional text or icon on the
 * right. Clicks on the three parts go to the {@link OnTitleBarListener}.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final ImageView leftView;
    private final TextView titleView;
    private final TextView rightView;

    private OnTitleBarListener listener;

    /**
     * 默认背景色，应用启动时设置
     */
    private static int defaultBackgroundColor = Color.WHITE;

    /**
     * A static shared by every bar and read only in the constructor, so bars already built keep
     * their color.
     */
    public static void setDefaultBackgroundColor(int color) {
        defaultBackgroundColor = color;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int barHeight = dp(48);
        setMinimumHeight(barHeight);
        // A background from XML or a style takes priority; the default applies only when there is
        // none.
        if (getBackground() == null) {
            setBackgroundColor(defaultBackgroundColor);
        }

        leftView = new ImageView(context);
        leftView.setScaleType(ImageView.ScaleType.CENTER);
        leftView.setImageDrawable(AppCompatResources.getDrawable(context,
                androidx.appcompat.R.drawable.abc_ic_ab_back_material));
        // Square, one bar height on each side, so the whole area at the start of the bar takes the
        // tap.
        addView(leftView, new LayoutParams(barHeight, barHeight, Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight,
                Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Equal margins of one bar height on both sides keep the title clear of the back button
        // and still centered in the bar.
        titleParams.leftMargin = barHeight;
        titleParams.rightMargin = barHeight;
        addView(titleView, titleParams);

        rightView = new TextView(context);
        rightView.setTextColor(Color.parseColor("#333333"));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightView.setSingleLine();
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(dp(12), 0, dp(12), 0);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.END | Gravity.CENTER_VERTICAL));

        // getText returns null for an unset attribute, which leaves that text empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setTitle(a.getText(R.styleable.TitleBar_title));
        setRightText(a.getText(R.styleable.TitleBar_rightTitle));
        // The icon is set only when the attribute is present, so an existing right text is not
        // cleared.
        if (a.hasValue(R.styleable.TitleBar_rightIcon))
            setRightIcon(a.getResourceId(R.styleable.TitleBar_rightIcon, 0));
        // The TypedArray is recycled once every attribute has been read.
        a.recycle();

        leftView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Same as {@link #setTitle(CharSequence)}.
     */
    public TitleBar u(CharSequence title) {
        return setTitle(title);
    }

    public TitleBar setRightText(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    public TitleBar setRightIcon(int resId) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                resId != 0 ? AppCompatResources.getDrawable(getContext(), resId) : null, null);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are dropped.
        if (listener == null) return;
        if (v == leftView) {
            listener.onLeftClick(v);
        } else if (v == titleView) {
            listener.onTitleClick(v);
        } else if (v == rightView) {
            listener.onRightClick(v);
        }
    }
}
