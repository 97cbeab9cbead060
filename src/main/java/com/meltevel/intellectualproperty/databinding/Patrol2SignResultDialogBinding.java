/*
 * Binds the sign result dialog layout: an icon, title and message text, and a BottomSubmitLayout
 * under a LinearLayout root. bind resolves four ids in order and throws a NullPointerException
 * naming the first one absent. inflate inflates detached, attaches if asked and then binds. A
 * caller that already holds the dialog's root view can call bind directly.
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
 * Views of R.layout.patrol2_sign_result_dialog: the result icon, title, message and the button bar.
 */
public final class Patrol2SignResultDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final BottomSubmitLayout submitLayout;

  private Patrol2SignResultDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView resultImage, @NonNull TextView titleText, @NonNull TextView messageText, @NonNull BottomSubmitLayout submitLayout) {
    this.rootView = rootView;
    this.resultImage = resultImage;
    this.titleText = titleText;
    this.messageText = messageText;
    this.submitLayout = submitLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Patrol2SignResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params declared on the root are not generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Patrol2SignResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate; a true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.patrol2_sign_result_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Patrol2SignResultDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // title_text and message_text are also looked up by PatrolDialogSignConfirmBinding. Each
      // lookup searches only under its own rootView, so the shared ids do not collide.
      id = R.id.result_image;
      ImageView resultImage = rootView.findViewById(id);
      if (resultImage == null) {
        break missingId;
      }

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
      // The found view must be a BottomSubmitLayout; the assignment casts it and throws
      // ClassCastException otherwise.
      BottomSubmitLayout submitLayout = rootView.findViewById(id);
      if (submitLayout == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after all four views are found.
      return new Patrol2SignResultDialogBinding((LinearLayout) rootView, resultImage, titleText, messageText, submitLayout);
    }
    // id holds the failing lookup; getResourceName turns it into package:type/name text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
