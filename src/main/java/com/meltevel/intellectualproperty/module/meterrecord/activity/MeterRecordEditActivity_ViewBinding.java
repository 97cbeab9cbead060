/*
 * Connects MeterRecordEditActivity's annotated fields to views in its layout by id, and routes
 * clicks on five views to onViewClicked. The constructor binds the base-class views first, then
 * fills each field with a view checked for its type, and attaches a DebouncingOnClickListener to
 * each clickable view. unbind reverses this in the opposite order. It nulls the fields, removes
 * the listeners and then calls the base unbind, and a second unbind call throws.
 */
package com.meltevel.intellectualproperty.module.meterrecord.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity_ViewBinding;

public class MeterRecordEditActivity_ViewBinding extends AppActivity_ViewBinding {
  /**
   * Set to null by unbind, which lets a repeated unbind be detected.
   */
  private MeterRecordEditActivity target;

  /**
   * The clickable views are kept so that unbind can remove the listeners it attached.
   */
  private View flashlightLayoutView;

  private View typeLayoutView;

  private View dateLayoutView;

  private View meterDeviceLayoutView;

  private View saveView;

  @UiThread
  public MeterRecordEditActivity_ViewBinding(final MeterRecordEditActivity target, View source) {
    // The base class binds the views it handles before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup needs the view to exist with the given type. The quoted text names the field in
    // ButterKnife's error message when the lookup fails.
    target.mTypeText = Utils.findRequiredViewAsType(source, R.id.type, "field 'mTypeText'", TextView.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDateText'", TextView.class);
    target.mTypeImage = Utils.findRequiredViewAsType(source, R.id.typeImage, "field 'mTypeImage'", ImageView.class);
    target.mTypeTitleText = Utils.findRequiredViewAsType(source, R.id.typeTitle, "field 'mTypeTitleText'", TextView.class);
    target.mMeterDeviceText = Utils.findRequiredViewAsType(source, R.id.meterDevice, "field 'mMeterDeviceText'", TextView.class);
    target.mPreMonthReadingsText = Utils.findRequiredViewAsType(source, R.id.preMonthReadings, "field 'mPreMonthReadingsText'", TextView.class);
    target.mCurrentReadingsEdit = Utils.findRequiredViewAsType(source, R.id.currentReadings, "field 'mCurrentReadingsEdit'", EditText.class);
    target.mFlashlightImage = Utils.findRequiredViewAsType(source, R.id.flashlightImage, "field 'mFlashlightImage'", ImageView.class);
    target.mFlashlightLabelText = Utils.findRequiredViewAsType(source, R.id.flashlightLabel, "field 'mFlashlightLabelText'", TextView.class);
    // flashlightLayout is both a bound field and a click target, so it is found once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.flashlightLayout, "field 'mFlashlightLayout' and method 'onViewClicked'");
    target.mFlashlightLayout = Utils.castView(view, R.id.flashlightLayout, "field 'mFlashlightLayout'", LinearLayout.class);
    flashlightLayoutView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before they reach
    // onViewClicked, which limits the duplicate dialogs a double tap could open.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // typeLayout, dateLayout, meterDeviceLayout and save only take clicks and have no field, so
    // they are found but never cast.
    view = Utils.findRequiredView(source, R.id.typeLayout, "method 'onViewClicked'");
    typeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dateLayout, "method 'onViewClicked'");
    dateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.meterDeviceLayout, "method 'onViewClicked'");
    meterDeviceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MeterRecordEditActivity target = this.target;
    // Calling unbind a second time throws instead of clearing bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.mTypeText = null;
    target.mDateText = null;
    target.mTypeImage = null;
    target.mTypeTitleText = null;
    target.mMeterDeviceText = null;
    target.mPreMonthReadingsText = null;
    target.mCurrentReadingsEdit = null;
    target.mFlashlightImage = null;
    target.mFlashlightLabelText = null;
    target.mFlashlightLayout = null;

    // Removing the listeners stops these views from still calling into the released target.
    flashlightLayoutView.setOnClickListener(null);
    flashlightLayoutView = null;
    typeLayoutView.setOnClickListener(null);
    typeLayoutView = null;
    dateLayoutView.setOnClickListener(null);
    dateLayoutView = null;
    meterDeviceLayoutView.setOnClickListener(null);
    meterDeviceLayoutView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    // The base bindings are released last, reversing the order used in the constructor.
    super.unbind();
  }
}
