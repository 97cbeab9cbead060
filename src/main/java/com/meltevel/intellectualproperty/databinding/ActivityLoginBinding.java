/*
 * Binds the login layout, a LinearLayout root holding account and password inputs, a visibility
 * check box and several text views, to typed public fields. inflate builds the tree from
 * R.layout.activity_login and hands the root to bind. bind looks children up by id in a fixed
 * order and constructs the binding once all of them are found. rootContainer is taken from the
 * root itself rather than looked up. A missing child stops binding with a NullPointerException
 * naming its resource.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltevel.intellectualproperty.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText accountInput;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView forgetPasswordText;

  /**
   * This is the same object as the private rootView returned by getRoot, exposed here as a public
   * field.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final CheckBox passwordVisibleCheckBox;

  @NonNull
  public final View topView;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText accountInput,
      @NonNull TextView agreeText, @NonNull TextView forgetPasswordText,
      @NonNull LinearLayout rootContainer, @NonNull TextView loginButton,
      @NonNull EditText passwordInput, @NonNull CheckBox passwordVisibleCheckBox,
      @NonNull View topView) {
    this.rootView = rootView;
    this.accountInput = accountInput;
    this.agreeText = agreeText;
    this.forgetPasswordText = forgetPasswordText;
    this.rootContainer = rootContainer;
    this.loginButton = loginButton;
    this.passwordInput = passwordInput;
    this.passwordVisibleCheckBox = passwordVisibleCheckBox;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root's layout params are not resolved against any container,
    // and the tree comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only shapes the layout params, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break skips the return and lands on the error code, with id holding the id whose lookup
    // returned null. For example, if forgetPassword is absent, id is R.id.forgetPassword at the
    // break, and the message carries that resource's name.
    missingId: {
      id = R.id.account;
      // findViewById checks rootView and its descendants and casts to the declared type. A wrongly
      // typed view throws ClassCastException instead of the missing-view error.
      EditText accountInput = rootView.findViewById(id);
      if (accountInput == null) {
        break missingId;
      }

      id = R.id.agree;
      TextView agreeText = rootView.findViewById(id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.forgetPassword;
      TextView forgetPasswordText = rootView.findViewById(id);
      if (forgetPasswordText == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps the last looked-up value and no break can follow. A
      // root that is not a LinearLayout throws ClassCastException at this cast.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.login;
      TextView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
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

      id = R.id.top;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // rootView and rootContainer receive the same root. The arguments are positional, so the
      // order must match the constructor's parameters.
      return new ActivityLoginBinding((LinearLayout) rootView, accountInput, agreeText,
          forgetPasswordText, rootContainer, loginButton, passwordInput, passwordVisibleCheckBox,
          topView);
    }
    // The int id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
