/*
 * Marks which resident form fields are required by showing views in parent whose tag is
 * "required:" plus a field name. loadRequiredFields starts the lookup and keeps the returned
 * Disposable in request. On success the field names are passed as an array to
 * onRequiredFieldsLoaded; on failure a toast shows the error message and an empty array is passed,
 * so earlier marks are hidden. onSelected hides the marks it showed last time before showing the
 * new ones, and release or onDestroy disposes the pending request.
 */
package com.meltevel.intellectualproperty.module.common.v;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.intellectualproperty.R;
import com.rxjava.rxlife.f_2;

import io.reactivex.rxjava3.disposables.Disposable;
import rxhttp.k;

/**
 * 住户表单的必填项：加载项目设置的必填字段（getPeopleRequiredFields），在 parent 中显示这些字段的
 * 必填标记（tag 为 "required:" + 字段名的视图）。内容视图是加载中的提示。
 * 加载完成回调 onRequiredFieldsLoaded，再到 onSelected；页面覆写其一。
 */
public class MultiSelectView {

    private final Activity activity;
    private final View parent;
    private final View contentView;
    private Disposable request;
    /**
     * Keys whose marks are currently shown; it starts empty, so the first onSelected has nothing
     * to hide.
     */
    private String[] shownKeys = new String[0];

    public MultiSelectView(Activity activity, View parent) {
        this.activity = activity;
        this.parent = parent;
        contentView = LayoutInflater.from(activity).inflate(R.layout.people_view_required_loading, null);
    }

    public View getContentView() {
        return contentView;
    }

    public View getView() {
        return getContentView();
    }

    public void loadRequiredFields(String punitId) {
        // The activity is cast to LifecycleOwner, so it must implement that interface. Each call
        // replaces request with the new Disposable.
        request = k.p("getPeopleRequiredFields")
                .c("punitId", punitId)
                .i(String.class)
                .to(f_2.c((LifecycleOwner) activity))
                .a(fields -> onRequiredFieldsLoaded(fields.toArray(new String[0])), e -> {
                    ToastHelper.showToast(activity, e.getMessage());
                    onRequiredFieldsLoaded(new String[0]);
                });
    }

    public void loadPunitData(String punitId) {
        loadRequiredFields(punitId);
    }

    public void onRequiredFieldsLoaded(String[] requiredFields) {
        onSelected(requiredFields);
    }

    /**
     * 显示各必填字段的标记
     */
    public void onSelected(String[] keys) {
        // Hiding the earlier set first means a field dropped from the new list loses its mark;
        // e.g. going from {name, phone} to {name} hides phone, then shows name again.
        for (String key : shownKeys) {
            View mark = parent.findViewWithTag("required:" + key);
            if (mark != null) {
                mark.setVisibility(View.GONE);
            }
        }
        shownKeys = keys;
        // Fields with no tagged view in parent are skipped without error.
        for (String key : keys) {
            View mark = parent.findViewWithTag("required:" + key);
            if (mark != null) {
                mark.setVisibility(View.VISIBLE);
            }
        }
    }

    public void release() {
        // null when loadRequiredFields was never called.
        if (request != null) {
            request.dispose();
        }
    }

    public void onDestroy() {
        release();
    }
}
