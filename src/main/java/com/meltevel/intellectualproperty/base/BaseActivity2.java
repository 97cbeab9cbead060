/*
 * Abstract activity base that inflates the subclass's ViewBinding by reflection, attaches an
 * optional title bar and status-bar styling, and adds swipe-to-close through BGASwipeBackHelper.
 * onCreate fixes the order: the swipe helper is built before super.onCreate, then routing
 * injection, the onPreInit hook and the forward animation run. After that come binding inflation,
 * title bar lookup and window style, and finally initView. getResources reapplies density
 * adaptation on each call. The toast and loading helpers forward to TipDialogs and ToastHelper.
 */
package com.meltevel.intellectualproperty.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.utils.StatusBarUtil;
import com.meltevel.widget.titlebar.OnTitleBarListener;
import com.meltevel.widget.titlebar.TitleBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;

public abstract class BaseActivity2<VB extends ViewBinding> extends AppCompatActivity
        implements BGASwipeBackHelper.Delegate, OnTitleBarListener {

    protected VB binding;
    private TitleBar titleBar;
    protected BGASwipeBackHelper swipeBackLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initSwipeBack();
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        onPreInit(savedInstanceState);
        if (isSupportSwipeBack())
            swipeBackLayout.executeForwardAnim();

        // 通过泛型参数反射调用 ViewBinding 的 inflate 方法
        ParameterizedType pt = (ParameterizedType) this.getClass().getGenericSuperclass();
        // The first type argument of the direct generic superclass is used, so the concrete class
        // must extend BaseActivity2<SomeBinding> directly; a deeper subclass's superclass is not a
        // ParameterizedType and the cast fails.
        Type type = pt.getActualTypeArguments()[0];
        Class<VB> vbClass = (Class<VB>) type;
        try {
            // Looks up the static inflate(LayoutInflater) that generated view binding classes
            // declare.
            Method method = vbClass.getDeclaredMethod("inflate", LayoutInflater.class);
            // inflate is the binding's static method, so the receiver is null. A reflection
            // failure is rethrown with its original cause.
            binding = (VB) method.invoke(null, getLayoutInflater());
            setContentView(binding.getRoot());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("Cannot inflate " + vbClass.getName(), e);
        }
        // Must follow setContentView, because the title bar is searched for under binding's root.
        initTitleBar();
        // Runs after initTitleBar so that titleBar is already resolved when the padding is
        // applied.
        applyWindowStyle();

        initView(savedInstanceState);
    }

    /**
     * The helper exists only when swipe-back is supported; otherwise swipeBackLayout stays null.
     */
    private void initSwipeBack() {
        if (isSupportSwipeBack()) {
            swipeBackLayout = new BGASwipeBackHelper(this, this);
            swipeBackLayout.setShadowResId(R.drawable.bga_sbl_shadow);
        }
    }

    /**
     * Hook that runs after ARouter injection and before the binding is inflated, so no views exist
     * yet.
     */
    protected void onPreInit(Bundle savedInstanceState) {
    }

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * Layouts without a view with id title_bar leave titleBar null, and the title bar callbacks
     * are then never registered.
     */
    private void initTitleBar() {
        titleBar = binding.getRoot().findViewById(R.id.title_bar);
        if (titleBar == null)
            return;
        titleBar.setOnTitleBarListener(this);
    }

    /**
     * The immersive mode and light status bar are chosen independently; padding is added only when
     * a title bar was found.
     */
    private void applyWindowStyle() {
        if (useStatusBar()) {
            StatusBarUtil.setImmersive(this);
            if (titleBar != null) {
                StatusBarUtil.setTitleBarPadding(this, titleBar);
            }
        }
        if (isTransparentStatusBar()) {
            StatusBarUtil.setLightStatusBar(this);
        }
    }

    protected boolean shouldAdaptWidth() {
        return true;
    }

    protected boolean isTransparentStatusBar() {
        return false;
    }

    protected boolean useStatusBar() {
        return true;
    }

    public void showSuccessToast(String msg) {
        TipDialogs.showSuccessTip(this, msg);
    }

    public void showErrorToast(String msg) {
        TipDialogs.showErrorTip(this, msg);
    }

    public void showToast3(String msg) {
        TipDialogs.showMessage(this, msg);
    }

    public Context getContext() {
        return this;
    }

    /**
     * Null or empty messages are dropped; showMessage and showToast both route here.
     */
    public void showMessage9(String msg) {
        if (StringUtils.isEmpty(msg)) return;
        ToastHelper.showToast(this, msg);
    }

    /**
     * Only dismisses the TipDialogs wait dialog; hideLoading and prepareExit both call this.
     */
    public void hideKeyboard() {
        TipDialogs.dismissWaitDialog();
    }

    public void showMessage(String msg) {
        showMessage9(msg);
    }

    public void showToast(String msg) {
        showMessage9(msg);
    }

    public void hideLoading() {
        hideKeyboard();
    }

    /**
     * 离开页面前关闭提示框
     */
    protected void prepareExit() {
        hideKeyboard();
    }


    /*- ----------------------- 开启右滑关闭 Activity 功能 ----------------------- -*/

    // 是否开启右滑关闭 Activity 功能。默认开启
    protected boolean isSwipeEnabled() {
        return true;
    }

    /**
     * Subclasses switch swipe-back off by overriding isSwipeEnabled, which is also read during
     * onCreate to decide whether the helper is built.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return isSwipeEnabled();
    }

    @Override
    public void d4() {
    }

    @Override
    public void onSwipeBackLayoutSlide(float fractionAnchor) {
    }

    /**
     * Assumes the helper exists, i.e. swipe-back was enabled when onCreate ran.
     */
    @Override
    public void N2() {
        swipeBackLayout.swipeBackward();
    }

    /**
     * super.finish runs first, then the helper plays its backward animation.
     */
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
        // With swipe-back off, the default back behaviour applies. Otherwise, when isSliding()
        // returns true the press is consumed here and backward() is not called.
        if (!isSupportSwipeBack()) {
            super.onBackPressed();
            return;
        }
        if (swipeBackLayout.isSliding()) {
            return;
        }
        swipeBackLayout.backward();
    }

    /**
     * Each call converts density from the configured design width in dp, or cancels adaptation
     * when shouldAdaptWidth is false, so the result follows the current choice.
     */
    @Override
    public Resources getResources() {
        if (shouldAdaptWidth())
            AutoSizeCompat.autoConvertDensityBaseOnWidth(super.getResources(), AutoSizeConfig.getInstance().getDesignWidthInDp());
        else
            AutoSizeCompat.cancelAdapt(super.getResources());
        return super.getResources();
    }

    public AppCompatActivity getAppCompatActivity() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }


    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * The title bar's left button behaves exactly like a back press, including the swipe-back
     * handling.
     */
    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View view) {
    }

    @Override
    public void onTitleClick(View view) {

    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

}
