/*
 * Inflates or wraps the attendance calendar layout and exposes ten child views as final fields.
 * bind is the only route to the private constructor, so every field is non-null on any instance
 * that exists. A missing id or a wrong root type fails inside bind, not later when a field is
 * used.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarView;
import com.meltevel.intellectualproperty.R;
import com.meltevel.widget.titlebar.TitleBar;

/**
 * Binding for the attendance calendar layout. The field names b to l are kept as the activity uses
 * them: b month label, c calendar, d the day's clock list, e title bar, f summary row, g summary
 * title, i rule, j/k/l duty/late/leave counts.
 */
public final class AttendanceActivityCalendarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView b;

    @NonNull
    public final CalendarView c;

    @NonNull
    public final RecyclerView d;

    @NonNull
    public final TitleBar e;

    @NonNull
    public final LinearLayout f;

    @NonNull
    public final TextView g;

    @NonNull
    public final TextView i;

    @NonNull
    public final TextView j;

    @NonNull
    public final TextView k;

    @NonNull
    public final TextView l;

    /**
     * Arguments are positional and several share the TextView type, so swapping two of them in
     * bind would still compile and quietly bind the wrong views.
     */
    private AttendanceActivityCalendarBinding(@NonNull LinearLayout rootView,
            @NonNull TextView b,
            @NonNull CalendarView c,
            @NonNull RecyclerView d,
            @NonNull TitleBar e,
            @NonNull LinearLayout f,
            @NonNull TextView g,
            @NonNull TextView i,
            @NonNull TextView j,
            @NonNull TextView k,
            @NonNull TextView l) {
        this.root = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AttendanceActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttendanceActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent here only supplies layout params; with attachToParent true, a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.attendance_activity_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AttendanceActivityCalendarBinding bind(@NonNull View rootView) {
        // Lookups stop at the first missing id, which the exception names.
        int id;
        // id is written before each lookup, so when a break leaves the labeled block it still
        // holds the id that failed; a full pass returns from inside the block and never reaches
        // the throw.
        missingId: {
            id = R.id.tv_month;
            // findViewById searches rootView itself and all of its descendants, not only direct
            // children.
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.calendarView;
            CalendarView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }

            id = R.id.clock_recycler;
            RecyclerView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.ll_summary;
            LinearLayout f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.tv_summary;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }

            id = R.id.tv_rule;
            TextView i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }

            id = R.id.tv_duty;
            TextView j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }

            id = R.id.tv_late;
            TextView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }

            id = R.id.tv_leave;
            TextView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after every lookup passes, so a wrong root type with
            // all ids present throws ClassCastException instead of the missing-view error.
            return new AttendanceActivityCalendarBinding((LinearLayout) rootView, b, c, d, e, f, g, i, j, k, l);
        }
        // getResourceName gives the package:type/name form. For example, if calendarView is
        // absent, tv_month is found first, id then holds R.id.calendarView, and the message ends
        // with <package>:id/calendarView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
