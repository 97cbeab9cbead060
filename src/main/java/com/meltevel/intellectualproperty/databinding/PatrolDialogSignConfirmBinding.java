/*
 * Binds the sign confirm dialog layout: title and message text, a BottomSubmitLayout and a close
 * image under a LinearLayout root. bind looks up four ids in order and throws a
 * NullPointerException naming the first one absent. Both inflate overloads inflate detached,
 * attach on request and then bind. A caller holding an existing root can call bind directly.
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

/**
 * Views of R.layout.patrol_dialog_sign_confirm: title, message, the confirm button bar and the close icon.
 */
public final class PatrolDialogSignConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final BottomSubmitLayout submitLayout;

  @NonNull
  public final ImageView closeImage;

  private PatrolDialogSignConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView messageText, @NonNull BottomSubmitLayout submitLayout, @NonNull ImageView closeImage) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.submitLayout = submitLayout;
    this.closeImage = closeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatrolDialogSignConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatrolDialogSignConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached. attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.patrol_dialog_sign_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatrolDialogSignConfirmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookup order decides the reported id. With title_text and close_image both absent, only
      // title_text is named.
      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.submit_layout;
      // The assignment casts the found view to BottomSubmitLayout, and throws ClassCastException
      // if it is of another type.
      BottomSubmitLayout submitLayout = rootView.findViewById(id);
      if (submitLayout == null) {
        break missingId;
      }

      // close_image is checked last, so it is named only when the three views above are present.
      id = R.id.close_image;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs after all four lookups pass; another type throws
      // ClassCastException.
      return new PatrolDialogSignConfirmBinding((LinearLayout) rootView, titleText, messageText, submitLayout, closeImage);
    }
    // Reached only through break; getResourceName turns the failed id into package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
