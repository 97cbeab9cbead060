/*
 * Builds each fragment view inside the same base shell the activities use, inflating the subclass
 * layout into its content frame and binding ButterKnife against that root. visibleOnce is kept on
 * the fragment, not on its view. It makes onFirstVisible fire once, from whichever comes first: a
 * resume while shown, or a switch to shown. Hiding calls onHide every time.
 */
package com.meltevel.intellectualproperty.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.intellectualproperty.R;

/**
 * ButterKnife base fragment: the layout from getLayoutId() under the same title bar as AppActivity.
 * Runs initView, initData, initListener and initEvent once the view exists; onFirstVisible the first
 * time it is shown, onHide when hidden, releaseViews when the view goes.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    private View titleBar;
    /**
     * Outlives onDestroyView, so a view recreated in the same fragment does not get onFirstVisible
     * again.
     */
    private boolean visibleOnce;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot false because the fragment manager adds the returned root to the container.
        View root = inflater.inflate(R.layout.app_activity_base, container, false);
        titleBar = root.findViewById(R.id.base_title_bar);
        inflater.inflate(getLayoutId(), (ViewGroup) root.findViewById(R.id.base_content_fl), true);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        initListener();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a tab fragment added hidden resumes with isHidden() true, so nothing fires
        // here; the later show calls onHiddenChanged(false), which fires onFirstVisible.
        if (!visibleOnce && !isHidden()) {
            visibleOnce = true;
            onFirstVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHide();
        } else if (!visibleOnce) {
            visibleOnce = true;
            onFirstVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // releaseViews runs before unbind, so bound fields still point at views while it cleans
        // up.
        releaseViews();
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected void initView(View view) {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initEvent() {
    }

    protected void onFirstVisible() {
    }

    public void onHide() {
    }

    protected void releaseViews() {
    }

    public void setTitleBarVisibility(int visibility) {
        titleBar.setVisibility(visibility);
    }

    public void setTitleVisibility(int visibility) {
        setTitleBarVisibility(visibility);
    }

    public void showToast(String msg) {
        // getContext() is null once the fragment is detached, and the toast is skipped then.
        if (TextUtils.isEmpty(msg) || getContext() == null) return;
        ToastHelper.showToast(getContext(), msg);
    }

    public AppCompatActivity getBaseActivity() {
        // Null when the fragment is not attached, and the cast assumes the host is an
        // AppCompatActivity.
        return (AppCompatActivity) getActivity();
    }
}
