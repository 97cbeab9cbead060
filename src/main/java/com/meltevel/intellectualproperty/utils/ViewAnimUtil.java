package com.meltevel.intellectualproperty.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.view.ViewCompat;

import com.meltevel.intellectualproperty.base.R;

public class ViewAnimUtil {
    /**
     * 将一个 view 动态加载到界面上
     * @param view view
     * @param animResId anim id
     */
    public static void animateIn(View view, int animResId) {
        animateInWithListener(view, animResId, null);
    }

    /**
     * 将一个 view 动态加载到界面上
     * @param view view
     * @param animResId 动画 id
     * @param listener listener
     */
    public static void animateInWithListener(View view, int animResId, Animation.AnimationListener listener) {
        view.setVisibility(View.VISIBLE);

        ViewCompat.animate(view).cancel();

        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animResId);

        if (listener != null) {
            animation.setAnimationListener(listener);
        }

        animation.setStartOffset(25);

        view.startAnimation(animation);
    }

    /**
     * 渐渐显示
     * @param view view
     */
    public static void fadeInView(final View view) {
        animateIn(view, R.anim.fade_and_translate_in);
    }

    /**
     * 从界面上移除一个 view
     * @param view view
     * @param animResId anim id
     */
    public static void animateOutAndHide(final View view, int animResId) {
        ViewCompat.animate(view).cancel();

        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animResId);

        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });

        animation.setStartOffset(25);

        view.startAnimation(animation);
    }

    /**
     * 渐渐消失，并将其隐藏
     * @param view view
     */
    public static void fadeOutAndHide(final View view) {
        animateOutAndHide(view, R.anim.fade_and_translate_out);
    }


}
