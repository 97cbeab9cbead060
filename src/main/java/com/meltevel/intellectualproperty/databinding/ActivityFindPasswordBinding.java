/*
 * Binds the find-password layout, a RelativeLayout root holding phone, code and password inputs, a
 * visibility check box and several text views, to typed public fields. inflate builds the tree
 * from R.layout.activity_find_password and passes its root to bind. bind looks up each child by id
 * in a fixed order and constructs the binding only after every lookup succeeds. The first absent
 * view ends binding with a NullPointerException that names its resource.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltevel.intellectualproperty.R;

public final class ActivityFindPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView commitButton;

  @NonNull
  public final TextView getCodeButton;

  @NonNull
  public final ImageView hiddenIcon;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final CheckBox passwordVisibleCheckBox;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final View topView;

  private ActivityFindPasswordBinding(@NonNull RelativeLayout rootView, @NonNull EditText codeInput,
      @NonNull TextView commitButton, @NonNull TextView getCodeButton,
      @NonNull ImageView hiddenIcon, @NonNull TextView pageTitle, @NonNull EditText passwordInput,
      @NonNull CheckBox passwordVisibleCheckBox, @NonNull EditText phoneInput,
      @NonNull View topView) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.commitButton = commitButton;
    this.getCodeButton = getCodeButton;
    this.hiddenIcon = hiddenIcon;
    this.pageTitle = pageTitle;
    this.passwordInput = passwordInput;
    this.passwordVisibleCheckBox = passwordVisibleCheckBox;
    this.phoneInput = phoneInput;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout params are not resolved against any container, and
    // the returned tree is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, and the parent only supplies layout params; attaching
    // happens by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_find_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break jumps past the return to the error code below, with id still holding the id whose
    // lookup came back null. For example, if getCode is absent, code and commit bind first, then
    // id is R.id.getCode when the break runs, and that resource's name goes into the message.
    missingId: {
      id = R.id.code;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type. A view of another type under this id therefore throws ClassCastException rather than
      // the missing-view error.
      EditText codeInput = rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commitButton = rootView.findViewById(id);
      if (commitButton == null) {
        break missingId;
      }

      id = R.id.getCode;
      TextView getCodeButton = rootView.findViewById(id);
      if (getCodeButton == null) {
        break missingId;
      }

      id = R.id.hidden;
      ImageView hiddenIcon = rootView.findViewById(id);
      if (hiddenIcon == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = rootView.findViewById(id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.password;
      EditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.passwordVisible;
      CheckBox passwordVisibleCheckBox = rootView.findViewById(id);
      if (passwordVisibleCheckBox == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.top;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the arguments are positional, so swapping two of the
      // same type would compile but wire the wrong fields.
      return new ActivityFindPasswordBinding((RelativeLayout) rootView, codeInput, commitButton,
          getCodeButton, hiddenIcon, pageTitle, passwordInput, passwordVisibleCheckBox, phoneInput,
          topView);
    }
    // The numeric id is turned into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
