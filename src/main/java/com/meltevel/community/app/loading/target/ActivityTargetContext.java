/*
 * Replaces an Activity's content view with a LoadLayout that keeps the old content as its success
 * layout, and reports through equals whether a target is an Activity.
 */
package com.meltevel.community.app.loading.target;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.community.common.loading.callback.SuccessCallback;
import com.meltevel.community.common.loading.core.LoadLayout;

public class ActivityTargetContext implements TargetContext {

    @Override
    public LoadLayout attach(Object object, Callback.OnReloadListener reloadListener) {
        Activity activity = (Activity) object;
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        // The first child of the content frame is the layout set with setContentView, so this must
        // run after the activity has set its content.
        View oldContent = contentParent.getChildAt(0);
        contentParent.removeView(oldContent);

        ViewGroup.LayoutParams params = oldContent.getLayoutParams();
        LoadLayout rootView = new LoadLayout(activity, reloadListener);
        rootView.setupSuccessLayout(new SuccessCallback(oldContent, activity, reloadListener));
        contentParent.addView(rootView, 0, params);
        return rootView;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Activity;
    }
}
