/*
 * Form item of type Custom that wraps a View supplied by the caller and returns it unchanged from
 * getView.
 */
package com.meltevel.community.common.weiget.form.item;

import android.view.View;

/**
 * 自定义视图表单项
 */
public class FormCustomItem extends FormItem {

    private final View customView;

    public FormCustomItem(View customView) {
        this.customView = customView;
    }

    @Override
    public Type getType() {
        return Type.Custom;
    }

    public View getView() {
        return customView;
    }
}
