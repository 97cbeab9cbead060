/*
 * Swaps a View for a LoadLayout at the same place in its parent, keeping the old view as the
 * success layout; equals accepts any View.
 */
package com.meltevel.community.app.loading.target;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.community.common.loading.callback.SuccessCallback;
import com.meltevel.community.common.loading.core.LoadLayout;

public class ViewTargetContext implements TargetContext {

    @Override
    public LoadLayout attach(Object object, Callback.OnReloadListener reloadListener) {
        View oldContent = (View) object;
        ViewParent parent = oldContent.getParent();
        // Holds the view's position among its siblings. For children [A, target, B] the loop finds
        // 1, so the LoadLayout goes back between A and B. It stays 0 when the view has no parent.
        int index = 0;
        int childCount = parent == null ? 0 : ((ViewGroup) parent).getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (((ViewGroup) parent).getChildAt(i) == oldContent) {
                index = i;
                break;
            }
        }

        if (parent != null)
            ((ViewGroup) parent).removeView(oldContent);
        ViewGroup.LayoutParams params = oldContent.getLayoutParams();
        LoadLayout rootView = new LoadLayout(oldContent.getContext(), reloadListener);
        rootView.setupSuccessLayout(new SuccessCallback(oldContent, oldContent.getContext(), reloadListener));
        // With no parent nothing is added, and the caller gets back a detached LoadLayout to place
        // itself.
        if (parent != null)
            ((ViewGroup) parent).addView(rootView, index, params);
        return rootView;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof android.view.View;
    }
}
