/*
 * Holds typed, final references to the views of the attendance statistics layout, so callers need
 * no repeated lookups. Both inflate overloads build the layout and pass its root to bind. bind
 * finds the title bar and the four text views by id under that root. It then hands them, with the
 * root cast to LinearLayout, to the private constructor. Since that constructor is private and
 * bind throws on any absent view, every instance has all six fields non-null.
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
 * Binding for the attendance statistics screen: the month and its duty, late and leave summary.
 */
public final class AttendanceActivityStatisticsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvSummary;

    @NonNull
    public final TextView tvDuty;

    @NonNull
    public final TextView tvLate;

    @NonNull
    public final TextView tvLeave;

    private AttendanceActivityStatisticsBinding(@NonNull LinearLayout rootView,
            @NonNull TitleBar titleBar,
            @NonNull TextView tvSummary,
            @NonNull TextView tvDuty,
            @NonNull TextView tvLate,
            @NonNull TextView tvLeave) {
        this.root = rootView;
        this.titleBar = titleBar;
        this.tvSummary = tvSummary;
        this.tvDuty = tvDuty;
        this.tvLate = tvLate;
        this.tvLeave = tvLeave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AttendanceActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached with no parent; the caller is responsible for adding it to a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttendanceActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is left to the explicit addView
        // below, so the view is added at most once.
        View root = inflater.inflate(R.layout.attendance_activity_statistics, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AttendanceActivityStatisticsBinding bind(@NonNull View rootView) {
        // Lookups stop at the first missing id, which the exception names.
        int id;
        missingId: {
            // The order of lookups fixes which id is reported: if title_bar and tv_summary exist
            // but tv_duty does not, id still holds R.id.tv_duty at the break, and tv_late and
            // tv_leave are never searched.
            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_summary;
            TextView tvSummary = rootView.findViewById(id);
            if (tvSummary == null) {
                break missingId;
            }

            id = R.id.tv_duty;
            TextView tvDuty = rootView.findViewById(id);
            if (tvDuty == null) {
                break missingId;
            }

            id = R.id.tv_late;
            TextView tvLate = rootView.findViewById(id);
            if (tvLate == null) {
                break missingId;
            }

            id = R.id.tv_leave;
            TextView tvLeave = rootView.findViewById(id);
            if (tvLeave == null) {
                break missingId;
            }

            // Requires the root itself to be a LinearLayout; any other root type fails here with
            // ClassCastException even though all five views were found.
            return new AttendanceActivityStatisticsBinding((LinearLayout) rootView, titleBar, tvSummary, tvDuty, tvLate, tvLeave);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
