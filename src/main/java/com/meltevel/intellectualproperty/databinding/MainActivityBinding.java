/*
 * Wraps the main screen layout: a FrameLayout root plus a nested binding for the shortcut view it
 * includes. bind first finds the shortcut by id and then hands that view to
 * MainShortCutBinding.bind, so the shortcut is typed as its own binding. If the id is absent, bind
 * throws a NullPointerException naming it. Both inflate overloads inflate detached, attach on
 * request and then call bind.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltevel.intellectualproperty.R;

/**
 * Binds main_activity: the FrameLayout root and the included floating shortcut.
 */
public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MainShortCutBinding shortCut;

  private MainActivityBinding(@NonNull FrameLayout rootView, @NonNull MainShortCutBinding shortCut) {
    this.rootView = rootView;
    this.shortCut = shortCut;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by addView below when asked. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shortCut;
      // The found view is passed whole to MainShortCutBinding.bind, which casts it to ImageView.
      // The view carrying this id must therefore be an ImageView, or that cast throws
      // ClassCastException.
      View shortCut = rootView.findViewById(id);
      if (shortCut == null) {
        break missingId;
      }
      MainShortCutBinding binding_shortCut = MainShortCutBinding.bind(shortCut);

      // The FrameLayout cast runs only after the shortcut is bound; a root of another type throws
      // ClassCastException.
      return new MainActivityBinding((FrameLayout) rootView, binding_shortCut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
