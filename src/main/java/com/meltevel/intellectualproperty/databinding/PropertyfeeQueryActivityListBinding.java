/*
 * Binds the fee list screen: a header row with current-house and house-reset texts above a
 * refreshable list, under a title bar. bind looks up six ids in order and either builds the
 * binding or throws with the name of the first missing id. The public fields are final and set
 * once, so they stay valid as long as the inflated view.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltevel.intellectualproperty.R;
import com.meltevel.widget.titlebar.TitleBar;

/**
 * Several field names drop their id's prefix; for example, currentHouse and houseReset are found
 * under tv_current_house and tv_house_reset.
 */
public final class PropertyfeeQueryActivityListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView currentHouse;

    @NonNull
    public final TextView houseReset;

    /**
     * The parameters come in lookup order. bind is the only caller, so no argument can be null.
     */
    private PropertyfeeQueryActivityListBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout headerLayout, @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull TitleBar titleBar,
            @NonNull TextView currentHouse, @NonNull TextView houseReset) {
        this.root = rootView;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.currentHouse = currentHouse;
        this.houseReset = houseReset;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PropertyfeeQueryActivityListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PropertyfeeQueryActivityListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false keeps the parent's LayoutParams for the root. Adding the view
        // is left to the attachToParent branch.
        View root = inflater.inflate(R.layout.propertyfee_query_activity_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PropertyfeeQueryActivityListBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.header_layout;
            LinearLayout headerLayout = rootView.findViewById(id);
            if (headerLayout == null) {
                break missingId;
            }

            // This screen's list id is camelCase recyclerView, while the detail and main screens
            // use recycler_view.
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The tv_ prefix exists only in the id. The public field is named currentHouse.
            id = R.id.tv_current_house;
            TextView currentHouse = rootView.findViewById(id);
            if (currentHouse == null) {
                break missingId;
            }

            id = R.id.tv_house_reset;
            TextView houseReset = rootView.findViewById(id);
            if (houseReset == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed. The outer element must be a
            // LinearLayout, or the cast fails.
            return new PropertyfeeQueryActivityListBinding((LinearLayout) rootView, headerLayout, recyclerView,
                    refreshLayout, titleBar, currentHouse, houseReset);
        }
        // Converts the id held at the break into its "package:id/name" text, so the exception
        // message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
