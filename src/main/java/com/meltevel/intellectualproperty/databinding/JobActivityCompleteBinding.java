/*
 * Binds the job completion layout: a LinearLayout root holding a title bar, a form container and a
 * bottom submit bar. inflate builds R.layout.job_activity_complete and hands the root to bind.
 * bind finds the three views by id and builds the binding only when all exist, throwing on the
 * first absent one.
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
 * Binding for job_activity_complete: a LinearLayout root with a title bar, the form and the bottom
 * submit bar.
 */
public final class JobActivityCompleteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BottomSubmitLayout bottomSubmitLayout;

    @NonNull
    public final FormContainer formContainer;

    @NonNull
    public final TitleBar titleBar;

    private JobActivityCompleteBinding(@NonNull LinearLayout rootView,
            @NonNull BottomSubmitLayout bottomSubmitLayout, @NonNull FormContainer formContainer,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.bottomSubmitLayout = bottomSubmitLayout;
        this.formContainer = formContainer;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JobActivityCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JobActivityCompleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params; attaching is left to the addView below.
        View root = inflater.inflate(R.layout.job_activity_complete, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JobActivityCompleteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This layout's ids are bottom_submit_layout and form_container, not the
            // bottomSubmitLayout and formContainer ids used by the feedback form, so each layout
            // must keep its own names for its binding to find the views.
            id = R.id.bottom_submit_layout;
            BottomSubmitLayout bottomSubmitLayout = rootView.findViewById(id);
            if (bottomSubmitLayout == null) {
                break missingId;
            }

            id = R.id.form_container;
            FormContainer formContainer = rootView.findViewById(id);
            if (formContainer == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new JobActivityCompleteBinding((LinearLayout) rootView, bottomSubmitLayout,
                    formContainer, titleBar);
        }
        // With id left at the failed lookup, e.g. R.id.form_container, the message carries its
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
