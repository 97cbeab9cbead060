/*
 * Inflates the login device list layout, or wraps a root view that is already inflated, and hands
 * back typed references so callers avoid repeated lookups. Both inflate overloads end in bind.
 * bind checks that the list view exists before it builds the binding. If the list view is absent,
 * bind throws a NullPointerException naming the resource of that id.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltevel.intellectualproperty.R;

/**
 * Binds login_device_activity_list. b is the device list (loginDeviceRecycler); c is the root,
 * the view fitted under the status bar and covered by the loading pages.
 */
public final class LoginDeviceActivityListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView b;

  @NonNull
  public final LinearLayout c;

  private LoginDeviceActivityListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView b,
      @NonNull LinearLayout c) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDeviceActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater generates no layout params for the root, so layout_*
    // attributes on the root in XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDeviceActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, while a given parent still supplies layout
    // params. Attaching happens in the addView below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.login_device_activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDeviceActivityListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loginDeviceRecycler;
      RecyclerView b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      // c and the root are one object, so getRoot() and c return the same view. The cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout c = (LinearLayout) rootView;
      return new LoginDeviceActivityListBinding((LinearLayout) rootView, b, c);
    }
    // Reached only through the break above, with id still holding the lookup that failed.
    // getResourceName renders it in the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
