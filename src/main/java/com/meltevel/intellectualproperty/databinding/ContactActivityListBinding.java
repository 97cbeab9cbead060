/*
 * Gives the address book screen typed access to its title bar, contact RecyclerView and
 * LetterSideBar. Each inflate overload creates the view tree and delegates to bind. bind looks the
 * three views up by id under the root in that order and constructs the binding only when all are
 * present. Otherwise it throws, so no instance ever holds a null field.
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
import com.meltevel.widget.letter.LetterSideBar;
import com.meltevel.widget.titlebar.TitleBar;

/**
 * Binding for the address book: title bar, the contact list and the letter side bar.
 */
public final class ContactActivityListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LetterSideBar letterSideBar;

    private ContactActivityListBinding(@NonNull LinearLayout rootView,
            @NonNull TitleBar titleBar,
            @NonNull RecyclerView recyclerView,
            @NonNull LetterSideBar letterSideBar) {
        this.root = rootView;
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
        this.letterSideBar = letterSideBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ContactActivityListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactActivityListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false passed to the inflater, the parent is used only for the root's
        // layout params, and the addView below is the single attach path.
        View root = inflater.inflate(R.layout.contact_activity_list, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactActivityListBinding bind(@NonNull View rootView) {
        // Lookups stop at the first missing id, which the exception names.
        int id;
        missingId: {
            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // Runs only after title_bar was found; a layout lacking both recyclerView and
            // letterSideBar reports recyclerView, the first absent id in this order.
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.letterSideBar;
            LetterSideBar letterSideBar = rootView.findViewById(id);
            if (letterSideBar == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ContactActivityListBinding((LinearLayout) rootView, titleBar, recyclerView, letterSideBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
