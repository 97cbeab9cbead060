/*
 * Wraps a pager item layout whose only element is a TouchImageView, so the root and the single
 * bound view are the same object. No lookup by id takes place: bind checks the view for null and
 * casts it.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.module.photo.TouchImageView;

public final class PickerPickerItemPagerBinding implements ViewBinding {
    @NonNull
    private final TouchImageView root;

    @NonNull
    public final TouchImageView touchImage;

    /**
     * Both arguments are the same TouchImageView, so touchImage and getRoot return one instance.
     */
    private PickerPickerItemPagerBinding(@NonNull TouchImageView rootView,
            @NonNull TouchImageView touchImage) {
        this.root = rootView;
        this.touchImage = touchImage;
    }

    @Override
    @NonNull
    public TouchImageView getRoot() {
        return root;
    }

    @NonNull
    public static PickerPickerItemPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PickerPickerItemPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.picker_picker_item_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PickerPickerItemPagerBinding bind(@NonNull View rootView) {
        // This guards callers that ignore the @NonNull annotation. It fails early with a fixed
        // message instead of failing later on the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's top element is ever changed to a different
        // view type.
        TouchImageView touchImage = (TouchImageView) rootView;

        return new PickerPickerItemPagerBinding((TouchImageView) rootView, touchImage);
    }
}
