/*
 * Abstract base for form items. Subclasses report their kind through getType, and the base holds
 * the label, the required flag and the attached view.
 */
package com.meltevel.community.common.weiget.form.item;

import android.view.View;

/**
 * 表单项基类：标签、是否必填、创建后的视图
 */
public abstract class FormItem {

    public enum Type {
        Input, Photo, Custom
    }

    private String label;
    private boolean required;
    private View view;

    public abstract Type getType();

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * setTitle and initAttributes both just store their argument as the label.
     */
    public void setTitle(String title) {
        setLabel(title);
    }

    public void initAttributes(String label) {
        setLabel(label);
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setView(View view) {
        this.view = view;
    }
}
