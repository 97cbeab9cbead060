/*
 * Binds a dialog layout that holds a text body and an agree control under one LinearLayout.
 * inflate passes the new view to bind, which finds the two children by id, content after agree. A
 * missing child stops the binding, and the exception carries that child's resource name.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltevel.intellectualproperty.R;

public final class PrivacyPolicyDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView agreeButton;

    @NonNull
    public final TextView contentText;

    /**
     * The constructor is private. bind is the only path, and it reaches this point only when both
     * views were found.
     */
    private PrivacyPolicyDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView agreeButton,
            @NonNull TextView contentText) {
        this.root = rootView;
        this.agreeButton = agreeButton;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.privacy_policy_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up agree_button first. If both ids are missing, the exception names agree_button,
     * because the first break skips the second lookup.
     */
    @NonNull
    public static PrivacyPolicyDialogBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.agree_button;
            // agreeButton is typed as TextView, so the element with this id must be a TextView or
            // one of its subclasses.
            TextView agreeButton = rootView.findViewById(id);
            if (agreeButton == null) {
                break missingId;
            }

            id = R.id.content_text;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            // The cast requires the dialog layout's top element to be a LinearLayout.
            return new PrivacyPolicyDialogBinding((LinearLayout) rootView, agreeButton, contentText);
        }
        // Runs only after a break. id still holds the id that failed, and getResourceName gives
        // its full "package:id/name" text for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
