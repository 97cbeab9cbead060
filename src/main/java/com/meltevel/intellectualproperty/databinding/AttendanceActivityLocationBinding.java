/*
 * Inflates or wraps the clock location layout and exposes six typed child views as final fields.
 * bind checks them in constructor order and stops at the first missing id, so each field is
 * non-null on any instance that exists. inflate always routes through bind, so every failure
 * surfaces there.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltevel.intellectualproperty.R;
import com.meltevel.widget.titlebar.TitleBar;

/**
 * Binding for the clock location screen: the chosen clock-in place (name, range, distance) and the
 * current location.
 */
public final class AttendanceActivityLocationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final LinearLayout llTarget;

    @NonNull
    public final TextView tvTargetName;

    @NonNull
    public final TextView tvTargetRange;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvCurrentAddr;

    /**
     * Four TextView parameters sit next to each other, so swapping two of them in bind compiles
     * and shows, say, the distance in the name field.
     */
    private AttendanceActivityLocationBinding(@NonNull LinearLayout rootView,
            @NonNull TitleBar titleBar,
            @NonNull LinearLayout llTarget,
            @NonNull TextView tvTargetName,
            @NonNull TextView tvTargetRange,
            @NonNull TextView tvDistance,
            @NonNull TextView tvCurrentAddr) {
        this.root = rootView;
        this.titleBar = titleBar;
        this.llTarget = llTarget;
        this.tvTargetName = tvTargetName;
        this.tvTargetRange = tvTargetRange;
        this.tvDistance = tvDistance;
        this.tvCurrentAddr = tvCurrentAddr;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AttendanceActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttendanceActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; passing attachToParent true with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.attendance_activity_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AttendanceActivityLocationBinding bind(@NonNull View rootView) {
        // Lookups stop at the first missing id, which the exception names.
        int id;
        // For example, if tv_distance is absent, title_bar through tv_target_range are found, id
        // holds R.id.tv_distance when the break fires, and the exception names that id; a full
        // pass returns inside the block and skips the throw.
        missingId: {
            id = R.id.title_bar;
            // The generic findViewById result is cast on assignment, so a view of the wrong type
            // under one of these ids throws ClassCastException in bind rather than counting as
            // missing.
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.ll_target;
            LinearLayout llTarget = rootView.findViewById(id);
            if (llTarget == null) {
                break missingId;
            }

            id = R.id.tv_target_name;
            TextView tvTargetName = rootView.findViewById(id);
            if (tvTargetName == null) {
                break missingId;
            }

            id = R.id.tv_target_range;
            TextView tvTargetRange = rootView.findViewById(id);
            if (tvTargetRange == null) {
                break missingId;
            }

            id = R.id.tv_distance;
            TextView tvDistance = rootView.findViewById(id);
            if (tvDistance == null) {
                break missingId;
            }

            id = R.id.tv_current_addr;
            TextView tvCurrentAddr = rootView.findViewById(id);
            if (tvCurrentAddr == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all six lookups pass, so a different
            // root type throws ClassCastException here.
            return new AttendanceActivityLocationBinding((LinearLayout) rootView, titleBar, llTarget, tvTargetName, tvTargetRange, tvDistance, tvCurrentAddr);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
