/*
 * Binds the room member list screen, giving callers typed access to its title bar, the search and
 * tempPassList text views, a refreshable list and the add button. Both inflate overloads create
 * R.layout.household_activity_member_list and pass its root to bind. bind finds the six views by
 * id in field order and builds the binding only when all are present. Any absent view ends the
 * search with a NullPointerException naming it, so an instance has every field non-null.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltevel.intellectualproperty.R;
import com.meltevel.widget.titlebar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for a room's member list: search and temp pass buttons, the refreshable list and the add
 * button.
 */
public final class HouseholdActivityMemberListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView search;

    @NonNull
    public final TextView tempPassList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button add;

    private HouseholdActivityMemberListBinding(@NonNull LinearLayout rootView,
            @NonNull TitleBar titleBar,
            @NonNull TextView search,
            @NonNull TextView tempPassList,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull Button add) {
        this.root = rootView;
        this.titleBar = titleBar;
        this.search = search;
        this.tempPassList = tempPassList;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.add = add;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static HouseholdActivityMemberListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HouseholdActivityMemberListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params for the root; attaching happens through the
        // addView below.
        View root = inflater.inflate(R.layout.household_activity_member_list, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HouseholdActivityMemberListBinding bind(@NonNull View rootView) {
        // Lookups stop at the first missing id, which the exception names.
        int id;
        missingId: {
            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // findViewById only matches the id, and the result is cast at this assignment, so a
            // view of another type under this id fails with ClassCastException rather than being
            // reported missing.
            id = R.id.search;
            TextView search = rootView.findViewById(id);
            if (search == null) {
                break missingId;
            }

            id = R.id.tempPassList;
            TextView tempPassList = rootView.findViewById(id);
            if (tempPassList == null) {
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

            // If only the add button is absent, the five earlier lookups succeed and the message
            // names add.
            id = R.id.add;
            Button add = rootView.findViewById(id);
            if (add == null) {
                break missingId;
            }

            // search and tempPassList are both TextView and sit next to each other here; swapping
            // them compiles but binds each field to the other view. The root must also be a
            // LinearLayout, or the cast throws ClassCastException.
            return new HouseholdActivityMemberListBinding((LinearLayout) rootView, titleBar, search, tempPassList, refreshLayout, recyclerView, add);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
