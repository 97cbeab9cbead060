/*
 * Wires the start screen's camera and photo-choice views to onViewClicked through debouncing click
 * listeners and keeps both views so unbind can detach them. unbind may run only once; a second
 * call throws because the target is already cleared.
 */
package com.meltevel.intellectualproperty.module.intoface.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity_ViewBinding;

public class IntoFaceStartActivity_ViewBinding extends AppActivity_ViewBinding {
  private IntoFaceStartActivity target;

  private View viewCamera;

  private View viewChoosePhoto;

  @UiThread
  public IntoFaceStartActivity_ViewBinding(final IntoFaceStartActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing view fails here with the given description rather than later on click.
    view = Utils.findRequiredView(source, R.id.camera, "method 'onViewClicked'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choosePhoto, "method 'onViewClicked'");
    viewChoosePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    IntoFaceStartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops their references to the activity.
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewChoosePhoto.setOnClickListener(null);
    viewChoosePhoto = null;

    super.unbind();
  }
}
