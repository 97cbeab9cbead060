/*
 * Older-style abstract activity base that binds views with ButterKnife and tracks whether the
 * activity is alive. onCreate runs in this order: swipe helper, super.onCreate, the onPreCreate
 * hook, forward animation, alive flag, registration in ActivityStack, initPresenter, view binding,
 * status bar, then initView, initData and initListener. onDestroy reverses the alive flag, binding
 * and stack registration. runIfAlive uses the flag to drop UI work posted after destruction.
 */
package com.meltevel.intellectualproperty.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.community.common.util.ActivityStack;
import com.meltevel.intellectualproperty.utils.StatusBarUtil;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;

public abstract class BaseAppActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {

    private Unbinder unbinder;
    protected BGASwipeBackHelper swipeBackLayout;
    /**
     * Volatile because runIfAlive can read it from any thread while the main thread sets it in
     * onCreate and onDestroy.
     */
    private volatile boolean isAlive = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initSwipeBack();
        super.onCreate(savedInstanceState);
        onPreCreate();
        if (isSupportSwipeBack())
            swipeBackLayout.executeForwardAnim();
        isAlive = true;
        ActivityStack.getInstance().addActivity(this);
        initPresenter();
        // Binding happens before initView, so the layout must already be set by onPreCreate or
        // initPresenter, the only earlier hooks.
        unbinder = ButterKnife.bind(this);
        applyStatusBar();
        initView();
        initData();
        initListener();
    }

    private void initSwipeBack() {
        if (isSupportSwipeBack()) {
            swipeBackLayout = new BGASwipeBackHelper(this, this);
            swipeBackLayout.setShadowResId(R.drawable.bga_sbl_shadow);
        }
    }

    protected void onPreCreate() {
    }

    /**
     * Immersive mode and title bar padding are applied only when getTitleBarResId is non-zero and
     * that view exists and is VISIBLE; the light status bar depends only on shouldUseStatusBar.
     */
    private void applyStatusBar() {
        View titleBar = null;
        if (getTitleBarResId() != 0)
            titleBar = findViewById(getTitleBarResId());
        if (titleBar != null && titleBar.getVisibility() == View.VISIBLE) {
            StatusBarUtil.setImmersive(this);
            StatusBarUtil.setTitleBarPadding(this, titleBar);
        }

        if (shouldUseStatusBar())
            StatusBarUtil.setLightStatusBar(this);
    }

    public boolean shouldUseStatusBar() {
        return false;
    }

    protected final int getColorCompat(@ColorRes int id) {
        return ContextCompat.getColor(this, id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAlive = false;
        // unbinder is assigned only once onCreate reaches ButterKnife.bind.
        unbinder.unbind();
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * Zero means there is no title bar, which skips immersive mode.
     */
    public int getTitleBarResId() {
        return 0;
    }

    /**
     * 初始化Presenter
     */
    public abstract void initPresenter();

    /**
     * 初始化布局控件
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化监听
     */
    public abstract void initListener();

    /**
     * Null or empty messages show nothing.
     */
    public final void showMessage(String msg) {
        if (StringUtils.isEmpty(msg)) return;
        ToastHelper.showToast(this, msg);
    }

    /**
     * msg is a string resource id, not text.
     */
    public final void showToast(int msg) {
        ToastHelper.showToastRes(this, msg);
    }


    /**
     * 是否使用右滑关闭功能
     */
    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void d4() {
    }

    @Override
    public void onSwipeBackLayoutSlide(float fractionAnchor) {
    }

    @Override
    public void N2() {
        swipeBackLayout.swipeBackward();
    }

    @Override
    public void finish() {
        super.finish();
        // 结束时交给滑动返回助手处理
        if (isSupportSwipeBack() && swipeBackLayout != null) {
            swipeBackLayout.executeBackwardAnim();
        }
    }

    @Override
    public void onBackPressed() {
        if (!isSupportSwipeBack()) {
            super.onBackPressed();
            return;
        }
        // While the helper reports sliding, the press is ignored instead of starting another
        // backward move.
        if (swipeBackLayout.isSliding()) {
            return;
        }
        swipeBackLayout.backward();
    }

    /**
     * Reapplies width-based density conversion, or cancels it, on every call.
     */
    @Override
    public Resources getResources() {
        if (shouldAdaptWidth())
            AutoSizeCompat.autoConvertDensityBaseOnWidth(super.getResources(), AutoSizeConfig.getInstance().getDesignWidthInDp());
        else
            AutoSizeCompat.cancelAdapt(super.getResources());
        return super.getResources();
    }

    public Context getContext() {
        return this;
    }

    public AppCompatActivity getAppCompatActivity() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * 当前布局宽度适配
     */
    protected boolean shouldAdaptWidth() {
        return true;
    }

    /**
     * The flag is checked before posting and again on the UI thread: if onDestroy runs between the
     * two checks, the posted runnable is skipped.
     */
    public final void runIfAlive(Runnable runnable) {
        if (!isAlive)
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAlive)
                    runnable.run();
            }
        });
    }
}
