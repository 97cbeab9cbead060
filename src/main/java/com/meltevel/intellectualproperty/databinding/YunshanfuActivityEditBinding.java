/*
 * Binds the YunShanFu photo upload layout. inflate creates the layout and passes it to bind. bind
 * finds the title bar, the form container and the submit bar in that order. It then returns an
 * immutable binding, or throws naming the first id missing from the tree.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltevel.community.common.weiget.bottomsubmit.BottomSubmitLayout;
import com.meltevel.community.common.weiget.form.FormContainer;
import com.meltevel.intellectualproperty.R;
import com.meltevel.widget.titlebar.TitleBar;

/**
 * Binding for the YunShanFu photo upload layout: a title bar, the form and the bottom submit bar.
 */
public final class YunshanfuActivityEditBinding implements ViewBinding {
    /**
     * Top-level LinearLayout of the layout, returned by getRoot.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Looked up by the id form_container, not by this field's spelling.
     */
    @NonNull
    public final FormContainer formContainer;

    @NonNull
    public final BottomSubmitLayout bottomSubmit;

    /**
     * Private, so instances come only from bind with all three views already checked against null.
     */
    private YunshanfuActivityEditBinding(@NonNull LinearLayout rootView,
            @NonNull TitleBar titleBar,
            @NonNull FormContainer formContainer,
            @NonNull BottomSubmitLayout bottomSubmit) {
        this.root = rootView;
        this.titleBar = titleBar;
        this.formContainer = formContainer;
        this.bottomSubmit = bottomSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static YunshanfuActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: no attaching and no parent layout params for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YunshanfuActivityEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, shapes the root's layout params only; attaching is a separate step
        // that needs a non-null parent.
        View root = inflater.inflate(R.layout.yunshanfu_activity_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YunshanfuActivityEditBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        // A break here skips the return, leaving id at the lookup that failed.
        missingId: {
            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.form_container;
            FormContainer formContainer = rootView.findViewById(id);
            if (formContainer == null) {
                break missingId;
            }

            // The snake_case ids differ from the camelCase field names: bottom_submit fills
            // bottomSubmit.
            id = R.id.bottom_submit;
            BottomSubmitLayout bottomSubmit = rootView.findViewById(id);
            if (bottomSubmit == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root is a LinearLayout.
            return new YunshanfuActivityEditBinding((LinearLayout) rootView, titleBar, formContainer, bottomSubmit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, a layout missing the form yields a message whose name ends in
        // id/form_container.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
