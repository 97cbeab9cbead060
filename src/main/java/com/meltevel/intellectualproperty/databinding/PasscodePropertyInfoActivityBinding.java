/*
 * Binds the property staff info layout: a content container and a progress bar over a FrameLayout
 * root, plus five text fields and a face image. bind resolves eight ids in sequence and reuses one
 * id variable, so a failure names exactly the lookup that failed. Every view must exist, or no
 * binding is built and a NullPointerException is thrown. Both inflate overloads end in bind, and
 * the constructor only stores what bind has already checked.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltevel.intellectualproperty.R;

/**
 * Binding for the property staff info layout: the content with the staff fields and face, and the loading view.
 */
public final class PasscodePropertyInfoActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final TextView tvPunitName;

    @NonNull
    public final TextView tvRealName;

    @NonNull
    public final TextView tvMobile;

    @NonNull
    public final TextView tvDepName;

    @NonNull
    public final TextView tvRoleName;

    @NonNull
    public final ImageView ivFace;

    /**
     * The constructor is private, so instances come only from bind, after all eight lookups have
     * returned non-null views.
     */
    private PasscodePropertyInfoActivityBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout contentLayout,
            @NonNull ProgressBar loadingView,
            @NonNull TextView tvPunitName,
            @NonNull TextView tvRealName,
            @NonNull TextView tvMobile,
            @NonNull TextView tvDepName,
            @NonNull TextView tvRoleName,
            @NonNull ImageView ivFace) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.loadingView = loadingView;
        this.tvPunitName = tvPunitName;
        this.tvRealName = tvRealName;
        this.tvMobile = tvMobile;
        this.tvDepName = tvDepName;
        this.tvRoleName = tvRoleName;
        this.ivFace = ivFace;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PasscodePropertyInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout params declared on the root in XML are not generated.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasscodePropertyInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached by addView below when asked; that path requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.passcode_property_info_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PasscodePropertyInfoActivityBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        missingId: {
            // Lookups run top to bottom. If several views are absent, only the first is reported;
            // for example, with both content_layout and tv_mobile absent, the message names
            // content_layout.
            id = R.id.content_layout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.loading_view;
            ProgressBar loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.tv_punit_name;
            // Each TextView assignment casts the found view, so a view carrying this id but of
            // another type throws ClassCastException rather than breaking out.
            TextView tvPunitName = rootView.findViewById(id);
            if (tvPunitName == null) {
                break missingId;
            }

            id = R.id.tv_real_name;
            TextView tvRealName = rootView.findViewById(id);
            if (tvRealName == null) {
                break missingId;
            }

            id = R.id.tv_mobile;
            TextView tvMobile = rootView.findViewById(id);
            if (tvMobile == null) {
                break missingId;
            }

            id = R.id.tv_dep_name;
            TextView tvDepName = rootView.findViewById(id);
            if (tvDepName == null) {
                break missingId;
            }

            id = R.id.tv_role_name;
            TextView tvRoleName = rootView.findViewById(id);
            if (tvRoleName == null) {
                break missingId;
            }

            // This is the last required view; reaching past it means every lookup above also
            // succeeded.
            id = R.id.iv_face;
            ImageView ivFace = rootView.findViewById(id);
            if (ivFace == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException even though
            // all eight lookups succeeded.
            return new PasscodePropertyInfoActivityBinding((FrameLayout) rootView, contentLayout, loadingView, tvPunitName, tvRealName, tvMobile, tvDepName, tvRoleName, ivFace);
        }
        // Only reached by break. id holds the failed lookup, and getResourceName gives its
        // package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
