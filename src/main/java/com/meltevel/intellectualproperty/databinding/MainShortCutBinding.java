/*
 * Wraps a layout whose root is its only bound view: bind casts the given view to ImageView, and
 * both inflate overloads route through bind. No child lookups happen, so there is no missing-id
 * path, only the null check.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltevel.intellectualproperty.R;

/**
 * Binds main_short_cut: only the ImageView root.
 */
public final class MainShortCutBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private MainShortCutBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainShortCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainShortCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached below when asked; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.main_short_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainShortCutBinding bind(@NonNull View rootView) {
    // The check is explicit despite the annotation. Casting null succeeds in Java, so without it a
    // null root would pass the cast and the binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new MainShortCutBinding((ImageView) rootView);
  }
}
