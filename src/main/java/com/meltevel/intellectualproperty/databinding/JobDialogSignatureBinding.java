/*
 * Binds the signature dialog layout: close and skip controls, a SignatureView with its clear
 * control, and a bottom submit bar. inflate builds R.layout.job_dialog_signature and passes the
 * root to bind. bind looks the five views up by id in that order and constructs the binding only
 * when all are present. The first absent view ends the search with a NullPointerException naming
 * it, so no instance has a null field.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltevel.community.common.weiget.bottomsubmit.BottomSubmitLayout;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.signature.SignatureView;

/**
 * Binding for the work-order signature dialog: close and skip at the top, the pad with its clear
 * button, and the submit bar.
 */
public final class JobDialogSignatureBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final TextView skipView;

    @NonNull
    public final SignatureView signatureView;

    @NonNull
    public final TextView clearView;

    @NonNull
    public final BottomSubmitLayout bottomSubmitLayout;

    private JobDialogSignatureBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeView,
            @NonNull TextView skipView, @NonNull SignatureView signatureView,
            @NonNull TextView clearView, @NonNull BottomSubmitLayout bottomSubmitLayout) {
        this.root = rootView;
        this.closeView = closeView;
        this.skipView = skipView;
        this.signatureView = signatureView;
        this.clearView = clearView;
        this.bottomSubmitLayout = bottomSubmitLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static JobDialogSignatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JobDialogSignatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies the root's layout params; attaching is done by the
        // addView below.
        View root = inflater.inflate(R.layout.job_dialog_signature, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JobDialogSignatureBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup; a break leaves it at the view that was absent.
        int id;
        missingId: {
            // closeView is an ImageView and skipView a TextView; if the layout declared either id
            // on a different view type, assigning the found view would throw ClassCastException
            // rather than report it missing.
            id = R.id.closeView;
            ImageView closeView = rootView.findViewById(id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.skipView;
            TextView skipView = rootView.findViewById(id);
            if (skipView == null) {
                break missingId;
            }

            id = R.id.signatureView;
            SignatureView signatureView = rootView.findViewById(id);
            if (signatureView == null) {
                break missingId;
            }

            id = R.id.clearView;
            TextView clearView = rootView.findViewById(id);
            if (clearView == null) {
                break missingId;
            }

            id = R.id.bottomSubmitLayout;
            BottomSubmitLayout bottomSubmitLayout = rootView.findViewById(id);
            if (bottomSubmitLayout == null) {
                break missingId;
            }

            // skipView and clearView are both TextView, so swapping them in this argument list
            // would compile yet bind each to the other view. The root must also be a LinearLayout
            // for the cast.
            return new JobDialogSignatureBinding((LinearLayout) rootView, closeView, skipView,
                    signatureView, clearView, bottomSubmitLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
