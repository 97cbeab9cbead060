/*
 * Connects the result screen's layout to its fields and click handler. The constructor finds the
 * image and status views, fills mImage and mStatusText, and routes clicks on the image and camera
 * views to onViewClicked through debouncing listeners. unbind undoes this and may run only once,
 * because a second call finds no target and throws.
 */
package com.meltevel.intellectualproperty.module.intoface.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class IntoFaceResultActivity_ViewBinding extends AppActivity_ViewBinding {
  private IntoFaceResultActivity target;

  private View viewImage;

  private View viewCamera;

  @UiThread
  public IntoFaceResultActivity_ViewBinding(final IntoFaceResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string goes into the error Utils raises when the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.image, "field 'mImage' and method 'onViewClicked'");
    target.mImage = Utils.castView(view, R.id.image, "field 'mImage'", CircleImageView.class);
    // Kept so unbind can detach the listener later.
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatusText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera, "method 'onViewClicked'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the activity's fields and removes the listeners before the parent unbind, so the views
   * no longer hold the activity.
   */
  @Override
  public void unbind() {
    IntoFaceResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mStatusText = null;

    viewImage.setOnClickListener(null);
    viewImage = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;

    super.unbind();
  }
}
