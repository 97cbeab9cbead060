/*
 * Binds the patrol2_sign_record_item layout, a LinearLayout root holding name_text and time_text
 * TextViews, to typed fields. inflate creates the tree and passes it to bind. bind casts the root
 * and then checks both children, throwing with the first missing id's resource name if either is
 * absent.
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

public final class Patrol2SignRecordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind passes the root view for both this field and rootView, so they are
   * the same object.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  private Patrol2SignRecordItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemLayout, @NonNull TextView nameText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.nameText = nameText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Patrol2SignRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Patrol2SignRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.patrol2_sign_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Patrol2SignRecordItemBinding bind(@NonNull View rootView) {
    // The root view is itself the item layout.
    LinearLayout itemLayout = (LinearLayout) rootView;

    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The root cast just above runs before any lookup, so a non-LinearLayout root fails with
    // ClassCastException even if both text views exist.
    missingId: {
      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // Reached only when both views were found. If name_text and time_text are both missing, the
      // message names name_text because it is checked first.
      return new Patrol2SignRecordItemBinding((LinearLayout) rootView, itemLayout, nameText,
          timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
