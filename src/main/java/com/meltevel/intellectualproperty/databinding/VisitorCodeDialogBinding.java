/*
 * Binds the visitor code dialog: close and share controls, a QR-code panel with a loading
 * indicator, and a car-plate panel. inflate creates the layout and passes it to bind. bind
 * requires all eleven child views, looking them up in alphabetical order of field name. Missing
 * ids throw at bind time instead of failing later.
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

import com.meltevel.intellectualproperty.R;
import com.meltevel.widget.progress.DotProgressBar;

/**
 * Views of R.layout.visitor_code_dialog: the unit name, the QR-code panel and the car-plate panel.
 */
public final class VisitorCodeDialogBinding implements ViewBinding {
  /**
   * Top-level view of the dialog layout, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * Both panels are always bound. findViewById finds views whatever their visibility, so a hidden
   * panel still passes the check in bind.
   */
  @NonNull
  public final LinearLayout layoutCarPlate;

  @NonNull
  public final LinearLayout layoutQrCode;

  /**
   * A DotProgressBar, so the layout must declare that widget type under this id or the assignment
   * in bind fails its cast.
   */
  @NonNull
  public final DotProgressBar loadingView;

  @NonNull
  public final TextView tvCarPlate;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvUnitName;

  @NonNull
  public final TextView tvValidDate;

  /**
   * Private. All eleven views reach it only through bind, after each has been checked against
   * null.
   */
  private VisitorCodeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCopy, @NonNull TextView btnShare, @NonNull ImageView ivClose, @NonNull ImageView ivQrCode, @NonNull LinearLayout layoutCarPlate, @NonNull LinearLayout layoutQrCode, @NonNull DotProgressBar loadingView, @NonNull TextView tvCarPlate, @NonNull TextView tvCode, @NonNull TextView tvUnitName, @NonNull TextView tvValidDate) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnShare = btnShare;
    this.ivClose = ivClose;
    this.ivQrCode = ivQrCode;
    this.layoutCarPlate = layoutCarPlate;
    this.layoutQrCode = layoutQrCode;
    this.loadingView = loadingView;
    this.tvCarPlate = tvCarPlate;
    this.tvCode = tvCode;
    this.tvUnitName = tvUnitName;
    this.tvValidDate = tvValidDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitorCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitorCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params come from parent when one is given; the root is attached below only
    // if requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.visitor_code_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitorCodeDialogBinding bind(@NonNull View rootView) {
    int id;
    // The alphabetical order sets the error: if both ivClose and tvCode are missing, ivClose is
    // checked first and named.
    missingId: {
      id = R.id.btnCopy;
      TextView btnCopy = rootView.findViewById(id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.layoutCarPlate;
      LinearLayout layoutCarPlate = rootView.findViewById(id);
      if (layoutCarPlate == null) {
        break missingId;
      }

      id = R.id.layoutQrCode;
      LinearLayout layoutQrCode = rootView.findViewById(id);
      if (layoutQrCode == null) {
        break missingId;
      }

      // Checked before the text views, so a layout lacking loadingView reports it even if tvCode
      // is also missing.
      id = R.id.loadingView;
      DotProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tvCarPlate;
      TextView tvCarPlate = rootView.findViewById(id);
      if (tvCarPlate == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvUnitName;
      TextView tvUnitName = rootView.findViewById(id);
      if (tvUnitName == null) {
        break missingId;
      }

      id = R.id.tvValidDate;
      TextView tvValidDate = rootView.findViewById(id);
      if (tvValidDate == null) {
        break missingId;
      }

      // Requires the dialog layout's root to be a LinearLayout, or the cast throws.
      return new VisitorCodeDialogBinding((LinearLayout) rootView, btnCopy, btnShare, ivClose, ivQrCode, layoutCarPlate, layoutQrCode, loadingView, tvCarPlate, tvCode, tvUnitName, tvValidDate);
    }
    // Reached only by a break, with id naming the missing view, e.g. a name ending in
    // id/tvValidDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
