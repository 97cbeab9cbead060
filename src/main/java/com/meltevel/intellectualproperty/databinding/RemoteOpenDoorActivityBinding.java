/*
 * Holds typed references to the views of the remote open door layout, so callers need no repeated
 * lookups. Either inflate overload builds the view tree and passes it to bind. bind resolves each
 * required id in a fixed order and returns a binding holding all five views, or throws naming the
 * first id it could not find. The private constructor sets every field once, so a binding never
 * changes after it is built.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltevel.intellectualproperty.R;
import com.meltevel.widget.titlebar.TitleBar;

/**
 * Binding for the remote open door layout: the title bar, and the common-use and all-door lists
 * inside a refresh layout.
 */
public final class RemoteOpenDoorActivityBinding implements ViewBinding {
    /**
     * The inflated top-level view, which getRoot returns as the ViewBinding contract requires.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final LinearLayout commonUseLayout;

    @NonNull
    public final RecyclerView commonUseRecyclerView;

    @NonNull
    public final RecyclerView allRecyclerView;

    private RemoteOpenDoorActivityBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout commonUseLayout,
            @NonNull RecyclerView commonUseRecyclerView, @NonNull RecyclerView allRecyclerView) {
        this.root = rootView;
        this.titleBar = titleBar;
        this.refreshLayout = refreshLayout;
        this.commonUseLayout = commonUseLayout;
        this.commonUseRecyclerView = commonUseRecyclerView;
        this.allRecyclerView = allRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RemoteOpenDoorActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes get no container to resolve against, and
        // the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RemoteOpenDoorActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params from it. Passing false
        // makes the inflated root, not the parent, the returned view, and attaching happens below
        // instead. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.remote_open_door_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RemoteOpenDoorActivityBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id that was not found.
        int id;
        // A null result breaks to the throw below; the return runs only if all five views are
        // found.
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

            id = R.id.commonUseLayout;
            LinearLayout commonUseLayout = rootView.findViewById(id);
            if (commonUseLayout == null) {
                break missingId;
            }

            id = R.id.commonUseRecyclerView;
            RecyclerView commonUseRecyclerView = rootView.findViewById(id);
            if (commonUseRecyclerView == null) {
                break missingId;
            }

            id = R.id.allRecyclerView;
            RecyclerView allRecyclerView = rootView.findViewById(id);
            if (allRecyclerView == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the given root is a LinearLayout.
            return new RemoteOpenDoorActivityBinding((LinearLayout) rootView, titleBar, refreshLayout,
                    commonUseLayout, commonUseRecyclerView, allRecyclerView);
        }
        // getResourceName returns the package:type/entry form, so a missing refresh layout gives a
        // message ending in id/refreshLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
