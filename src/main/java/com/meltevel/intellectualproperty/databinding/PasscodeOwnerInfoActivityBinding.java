/*
 * Binds the owner info layout, exposing a content container, a progress bar and a list over a
 * FrameLayout root. bind looks the three views up by id in a fixed order and stops at the first
 * one absent, so only that id appears in the thrown message. Callers can go through either inflate
 * overload, both of which end in bind, or pass an already inflated root to bind directly. The
 * constructor only stores views that bind has already found.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltevel.intellectualproperty.R;

/**
 * Binding for the owner info layout: the content with its list, and the loading view over it.
 */
public final class PasscodeOwnerInfoActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    private PasscodeOwnerInfoActivityBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout contentLayout,
            @NonNull ProgressBar loadingView,
            @NonNull RecyclerView recyclerView) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PasscodeOwnerInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater generates no layout params, so layout attributes declared on
        // the root in XML are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasscodeOwnerInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept detached here and attached by the explicit addView below. A true attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.passcode_owner_info_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PasscodeOwnerInfoActivityBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        missingId: {
            // The order of lookups decides the reported id. If content_layout and loading_view are
            // both absent, only content_layout is named.
            id = R.id.content_layout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.loading_view;
            ProgressBar loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after all three lookups pass; a root of another type
            // throws ClassCastException here.
            return new PasscodeOwnerInfoActivityBinding((FrameLayout) rootView, contentLayout, loadingView, recyclerView);
        }
        // Reached only through a break, so id still holds the lookup that failed. getResourceName
        // turns it into the package:type/name text used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
