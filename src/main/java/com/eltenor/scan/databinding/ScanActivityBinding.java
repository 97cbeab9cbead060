/*
 * Looks up the three child views of the scan layout once and keeps them in final fields, so
 * callers use the fields instead of findViewById. Both inflate methods inflate the layout,
 * optionally attach it, and hand the root to bind, which is the only place a binding is built.
 */
package com.eltenor.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltenor.scan.R;

/**
 * Binding for the scan screen: the camera container with the back and flash buttons over it.
 */
public final class ScanActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrameLayout scanContainer;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView flashButton;

    /**
     * Private, so instances come only from bind after every view was found.
     */
    private ScanActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout scanContainer,
            @NonNull ImageView backButton, @NonNull ImageView flashButton) {
        this.root = rootView;
        this.scanContainer = scanContainer;
        this.backButton = backButton;
        this.flashButton = flashButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ScanActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout params declared on the XML root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScanActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false and adds the root itself when asked, because inflating with attach set
        // would return the parent rather than the layout root that bind needs.
        View root = inflater.inflate(R.layout.scan_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScanActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves id set to the missing view and breaks out to the error below;
        // falling through means all three views were found.
        missingId: {
            id = R.id.scanContainer;
            FrameLayout scanContainer = rootView.findViewById(id);
            if (scanContainer == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.flashButton;
            ImageView flashButton = rootView.findViewById(id);
            if (flashButton == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so the layout's root element must be one.
            return new ScanActivityBinding((FrameLayout) rootView, scanContainer, backButton, flashButton);
        }
        // Turns the id into its resource name, e.g. package:id/backButton, for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
