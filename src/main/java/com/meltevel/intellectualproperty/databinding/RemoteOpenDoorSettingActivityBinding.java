/*
 * Holds typed references to the views of the common-use door setting layout. inflate builds the
 * tree and passes it to bind. bind finds the title bar, content area and both door lists in that
 * order, then either builds an immutable binding or throws for the first id it cannot find.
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

/**
 * Binding for the common-use door setting layout: the title bar and a content area holding the
 * common-use and all-door lists.
 */
public final class RemoteOpenDoorSettingActivityBinding implements ViewBinding {
    /**
     * Top-level view of the layout, returned by getRoot.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView commonUseRecyclerView;

    @NonNull
    public final RecyclerView allRecyclerView;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private RemoteOpenDoorSettingActivityBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
            @NonNull LinearLayout contentLayout, @NonNull RecyclerView commonUseRecyclerView,
            @NonNull RecyclerView allRecyclerView) {
        this.root = rootView;
        this.titleBar = titleBar;
        this.contentLayout = contentLayout;
        this.commonUseRecyclerView = commonUseRecyclerView;
        this.allRecyclerView = allRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RemoteOpenDoorSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RemoteOpenDoorSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated view as the result; it is added to parent below only on
        // request, and a null parent then fails.
        View root = inflater.inflate(R.layout.remote_open_door_setting_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RemoteOpenDoorSettingActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves this block with id still holding the missing view's id.
        missingId: {
            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            // findViewById also searches nested views, so both lists may sit inside contentLayout
            // and still resolve from the root.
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

            // The root must itself be a LinearLayout, or this cast throws.
            return new RemoteOpenDoorSettingActivityBinding((LinearLayout) rootView, titleBar, contentLayout,
                    commonUseRecyclerView, allRecyclerView);
        }
        // Turns the numeric id into its resource name for the error, e.g. one ending in
        // id/contentLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
