/*
 * Binds the temp pass list layout: a title bar and a RecyclerView inside a SmartRefreshLayout.
 * inflate creates the views and calls bind. bind checks the three ids in order and builds an
 * immutable binding, or throws naming the first id absent from the tree.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltevel.intellectualproperty.R;
import com.meltevel.widget.titlebar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for the temp pass list: title bar and a refreshable list.
 */
public final class TemppassActivityListBinding implements ViewBinding {
    /**
     * The top-level view; getRoot hands it out.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so bind is the only way to build an instance, and all arguments are non-null by
     * then.
     */
    private TemppassActivityListBinding(@NonNull LinearLayout rootView,
            @NonNull TitleBar titleBar,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView recyclerView) {
        this.root = rootView;
        this.titleBar = titleBar;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TemppassActivityListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent with no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemppassActivityListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated root comes back even when a parent is given; it is added below only if
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.temppass_activity_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemppassActivityListBinding bind(@NonNull View rootView) {
        // Lookups stop at the first missing id, which the exception names.
        int id;
        // When recyclerView alone is missing, both earlier lookups pass and the break here leaves
        // id set to recyclerView.
        missingId: {
            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // Succeeds only for a LinearLayout root.
            return new TemppassActivityListBinding((LinearLayout) rootView, titleBar, refreshLayout, recyclerView);
        }
        // The name comes from the view's resources, e.g. ending in id/refreshLayout when that view
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
