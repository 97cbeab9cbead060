/*
 * Binds the meter_dialog_edit_confirm layout to typed fields: a LinearLayout root, a close
 * ImageView and six TextViews. inflate builds the view tree and hands it to bind, and bind can
 * also be called alone on a tree that already exists. bind looks up every id and either builds the
 * object through the private constructor or throws naming the first id it could not find, so a
 * returned binding never holds a null view.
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

public final class MeterDialogEditConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView currentReadings;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView preMonthReadings;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  /**
   * Private so instances only come from bind, after each child has been found.
   */
  private MeterDialogEditConfirmBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView currentReadings, @NonNull TextView date, @NonNull TextView preMonthReadings,
      @NonNull TextView save, @NonNull TextView title, @NonNull TextView type) {
    this.rootView = rootView;
    this.close = close;
    this.currentReadings = currentReadings;
    this.date = date;
    this.preMonthReadings = preMonthReadings;
    this.save = save;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeterDialogEditConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is detached and its layout_ attributes have no parent to
    // turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeterDialogEditConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which bind
    // needs, and a given parent still supplies layout params. attachToParent true requires a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.meter_dialog_edit_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeterDialogEditConfirmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.currentReadings;
      TextView currentReadings = rootView.findViewById(id);
      if (currentReadings == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.preMonthReadings;
      TextView preMonthReadings = rootView.findViewById(id);
      if (preMonthReadings == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      return new MeterDialogEditConfirmBinding((LinearLayout) rootView, close, currentReadings,
          date, preMonthReadings, save, title, type);
    }
    // Lookups run in alphabetical field order, so only the first absent view is named: if date and
    // save were both missing, the block breaks at date and the message reports date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
