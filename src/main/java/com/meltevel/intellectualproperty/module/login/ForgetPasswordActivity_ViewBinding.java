/*
 * Wires ForgetPasswordActivity to its layout: the constructor looks up each view by id, assigns
 * the annotated fields, and sends clicks on get-code, commit and hidden to onViewClick through
 * debouncing listeners. Lookups go through the required-view helpers, so every id must exist in
 * the source view. unbind undoes all of it and may run only once.
 */
package com.meltevel.intellectualproperty.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity_ViewBinding;

public class ForgetPasswordActivity_ViewBinding extends AppActivity_ViewBinding {
    /**
     * Held until unbind; null means the bindings have already been cleared.
     */
    private ForgetPasswordActivity target;

    /**
     * These three views are kept only so that unbind can detach their click listeners.
     */
    private View getCodeView;
    private View commitView;
    private View hiddenView;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneEdit'", EditText.class);
        target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCodeEdit'", EditText.class);
        target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEdit'", EditText.class);
        // Get-code is both a bound field and a click source, so it is found once, cast to
        // TextView, and also gets a listener.
        view = Utils.findRequiredView(source, R.id.getCode, "field 'mGetCodeText' and method 'onViewClick'");
        target.mGetCodeText = Utils.castView(view, R.id.getCode, "field 'mGetCodeText'", TextView.class);
        getCodeView = view;
        // The debouncing listener suppresses rapid repeated clicks before calling onViewClick,
        // which also limits duplicate code or submit requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mPasswordVisibleCheckBox = Utils.findRequiredViewAsType(source, R.id.passwordVisible, "field 'mPasswordVisibleCheckBox'", CheckBox.class);
        target.mPageTitleText = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'mPageTitleText'", TextView.class);
        // Commit and hidden have no field on the activity, only a click handler.
        view = Utils.findRequiredView(source, R.id.commit, "method 'onViewClick'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hidden, "method 'onViewClick'");
        hiddenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // A second call to unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneEdit = null;
        target.mCodeEdit = null;
        target.mPasswordEdit = null;
        target.mGetCodeText = null;
        target.mPasswordVisibleCheckBox = null;
        target.mPageTitleText = null;

        // Removing the listeners stops the views from keeping the activity reachable through them
        // after unbind.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        hiddenView.setOnClickListener(null);
        hiddenView = null;

        // The superclass clears its own bindings after this class has cleared its own.
        super.unbind();
    }
}
