/*
 * Inflates or wraps the clock-in layout and gives the activity twenty-four typed child views plus
 * the root. It only looks views up and stores them: it sets no text, visibility, adapter, listener
 * or animation. bind checks the ids in the same order as the constructor's parameters, and the
 * first one not found stops construction with an exception that names it. So every public field is
 * non-null on any instance that exists, and code holding the binding can use the fields without
 * null checks.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.meltevel.intellectualproperty.R;
import com.meltevel.widget.titlebar.TitleBar;

/**
 * Binding for the clock-in layout: the clock panel (shift state, shift times, clock button, range)
 * and the success panel.
 */
public final class AttendanceActivityClockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Found under title_bar, the only snake_case id in this layout, while the other ids match
     * their field names; renaming the id in the XML stops R.id.title_bar from compiling.
     */
    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final LinearLayout llContent;

    /**
     * llClock and llSuccess are separate containers that are both bound as inflated; nothing in
     * this class switches between them or changes their visibility.
     */
    @NonNull
    public final LinearLayout llClock;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final LinearLayout llGroupRule;

    @NonNull
    public final TextView tvGroupName;

    @NonNull
    public final LinearLayout llState;

    @NonNull
    public final ImageView ivState;

    @NonNull
    public final TextView tvState;

    @NonNull
    public final TextView tvClassesType;

    /**
     * This class gives the RecyclerView no adapter or layout manager, and a RecyclerView without a
     * layout manager lays out nothing, so both must be set before any items appear.
     */
    @NonNull
    public final RecyclerView rvClassesTime;

    @NonNull
    public final LinearLayout llClockAction;

    /**
     * No click listener is attached here, neither to btnClock nor to btnCalendar.
     */
    @NonNull
    public final Button btnClock;

    @NonNull
    public final TextView tvCurrentTime;

    /**
     * llInRange and llOutOfRange are both always bound; which one shows depends on their XML state
     * until the caller changes it.
     */
    @NonNull
    public final LinearLayout llInRange;

    @NonNull
    public final TextView tvAddressName;

    @NonNull
    public final LinearLayout llOutOfRange;

    @NonNull
    public final LinearLayout llSuccess;

    /**
     * findViewById's generic result is cast on assignment, so if the view under this id is not a
     * FrameLayout, bind throws ClassCastException instead of treating it as missing.
     */
    @NonNull
    public final FrameLayout successView;

    /**
     * bind neither sets nor plays an animation on this view, so anything it shows at first comes
     * from its XML attributes.
     */
    @NonNull
    public final LottieAnimationView successMarkView;

    @NonNull
    public final LinearLayout clockInView;

    @NonNull
    public final TextView tvSuccessTime;

    @NonNull
    public final TextView tvSuccessAddress;

    @NonNull
    public final Button btnCalendar;

    /**
     * Parameter order must match the argument order in bind; neighbouring parameters often share a
     * type (LinearLayout, TextView, Button), so a swap compiles and binds the wrong view.
     */
    private AttendanceActivityClockBinding(@NonNull LinearLayout rootView,
            @NonNull TitleBar titleBar,
            @NonNull LinearLayout llContent,
            @NonNull LinearLayout llClock,
            @NonNull TextView tvUserName,
            @NonNull LinearLayout llGroupRule,
            @NonNull TextView tvGroupName,
            @NonNull LinearLayout llState,
            @NonNull ImageView ivState,
            @NonNull TextView tvState,
            @NonNull TextView tvClassesType,
            @NonNull RecyclerView rvClassesTime,
            @NonNull LinearLayout llClockAction,
            @NonNull Button btnClock,
            @NonNull TextView tvCurrentTime,
            @NonNull LinearLayout llInRange,
            @NonNull TextView tvAddressName,
            @NonNull LinearLayout llOutOfRange,
            @NonNull LinearLayout llSuccess,
            @NonNull FrameLayout successView,
            @NonNull LottieAnimationView successMarkView,
            @NonNull LinearLayout clockInView,
            @NonNull TextView tvSuccessTime,
            @NonNull TextView tvSuccessAddress,
            @NonNull Button btnCalendar) {
        this.root = rootView;
        this.titleBar = titleBar;
        this.llContent = llContent;
        this.llClock = llClock;
        this.tvUserName = tvUserName;
        this.llGroupRule = llGroupRule;
        this.tvGroupName = tvGroupName;
        this.llState = llState;
        this.ivState = ivState;
        this.tvState = tvState;
        this.tvClassesType = tvClassesType;
        this.rvClassesTime = rvClassesTime;
        this.llClockAction = llClockAction;
        this.btnClock = btnClock;
        this.tvCurrentTime = tvCurrentTime;
        this.llInRange = llInRange;
        this.tvAddressName = tvAddressName;
        this.llOutOfRange = llOutOfRange;
        this.llSuccess = llSuccess;
        this.successView = successView;
        this.successMarkView = successMarkView;
        this.clockInView = clockInView;
        this.tvSuccessTime = tvSuccessTime;
        this.tvSuccessAddress = tvSuccessAddress;
        this.btnCalendar = btnCalendar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AttendanceActivityClockBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes in the XML have no parent to build
        // LayoutParams from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttendanceActivityClockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attach set to false lets the parent supply layout params;
        // when attachToParent is true the parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.attendance_activity_clock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AttendanceActivityClockBinding bind(@NonNull View rootView) {
        // Lookups stop at the first missing id, which the exception names.
        int id;
        // Each step stores its id before calling findViewById, so a break leaves the block with id
        // set to the view that failed; the return inside the block is the only way past the throw
        // below.
        missingId: {
            id = R.id.title_bar;
            // The search covers rootView and its whole subtree; if an id appears twice in the
            // layout, only one of those views is returned.
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.llContent;
            LinearLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.llClock;
            LinearLayout llClock = rootView.findViewById(id);
            if (llClock == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.llGroupRule;
            LinearLayout llGroupRule = rootView.findViewById(id);
            if (llGroupRule == null) {
                break missingId;
            }

            id = R.id.tvGroupName;
            TextView tvGroupName = rootView.findViewById(id);
            if (tvGroupName == null) {
                break missingId;
            }

            id = R.id.llState;
            LinearLayout llState = rootView.findViewById(id);
            if (llState == null) {
                break missingId;
            }

            id = R.id.ivState;
            ImageView ivState = rootView.findViewById(id);
            if (ivState == null) {
                break missingId;
            }

            id = R.id.tvState;
            TextView tvState = rootView.findViewById(id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.tvClassesType;
            TextView tvClassesType = rootView.findViewById(id);
            if (tvClassesType == null) {
                break missingId;
            }

            id = R.id.rvClassesTime;
            RecyclerView rvClassesTime = rootView.findViewById(id);
            if (rvClassesTime == null) {
                break missingId;
            }

            id = R.id.llClockAction;
            LinearLayout llClockAction = rootView.findViewById(id);
            if (llClockAction == null) {
                break missingId;
            }

            id = R.id.btnClock;
            Button btnClock = rootView.findViewById(id);
            if (btnClock == null) {
                break missingId;
            }

            id = R.id.tvCurrentTime;
            TextView tvCurrentTime = rootView.findViewById(id);
            if (tvCurrentTime == null) {
                break missingId;
            }

            id = R.id.llInRange;
            LinearLayout llInRange = rootView.findViewById(id);
            if (llInRange == null) {
                break missingId;
            }

            id = R.id.tvAddressName;
            TextView tvAddressName = rootView.findViewById(id);
            if (tvAddressName == null) {
                break missingId;
            }

            id = R.id.llOutOfRange;
            LinearLayout llOutOfRange = rootView.findViewById(id);
            if (llOutOfRange == null) {
                break missingId;
            }

            id = R.id.llSuccess;
            LinearLayout llSuccess = rootView.findViewById(id);
            if (llSuccess == null) {
                break missingId;
            }

            id = R.id.successView;
            FrameLayout successView = rootView.findViewById(id);
            if (successView == null) {
                break missingId;
            }

            id = R.id.successMarkView;
            LottieAnimationView successMarkView = rootView.findViewById(id);
            if (successMarkView == null) {
                break missingId;
            }

            id = R.id.clockInView;
            LinearLayout clockInView = rootView.findViewById(id);
            if (clockInView == null) {
                break missingId;
            }

            id = R.id.tvSuccessTime;
            TextView tvSuccessTime = rootView.findViewById(id);
            if (tvSuccessTime == null) {
                break missingId;
            }

            id = R.id.tvSuccessAddress;
            TextView tvSuccessAddress = rootView.findViewById(id);
            if (tvSuccessAddress == null) {
                break missingId;
            }

            id = R.id.btnCalendar;
            Button btnCalendar = rootView.findViewById(id);
            if (btnCalendar == null) {
                break missingId;
            }

            // This cast runs after all twenty-four lookups succeed; a root that is not a
            // LinearLayout throws ClassCastException here, not the missing-view error.
            return new AttendanceActivityClockBinding((LinearLayout) rootView, titleBar, llContent, llClock, tvUserName, llGroupRule, tvGroupName, llState, ivState, tvState, tvClassesType, rvClassesTime, llClockAction, btnClock, tvCurrentTime, llInRange, tvAddressName, llOutOfRange, llSuccess, successView, successMarkView, clockInView, tvSuccessTime, tvSuccessAddress, btnCalendar);
        }
        // For example, if tvUserName were absent, title_bar, llContent and llClock are found
        // first, id then holds R.id.tvUserName, and the message ends with its full resource name,
        // such as <package>:id/tvUserName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
