/*
 * Binds the patrol sign layout, handing back twelve views under a LinearLayout root through
 * one-letter public fields. bind resolves twelve ids in a fixed order, each into the field the
 * class comment lists. The first missing id ends the block and is named in the thrown
 * NullPointerException. Both inflate overloads inflate detached, attach on request and then bind,
 * so every caller gets the same checks.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltevel.community.common.weiget.tip.HeadTip;
import com.meltevel.intellectualproperty.R;

/**
 * Views of R.layout.patrol2_sign_activity. The one-letter fields keep the names the sign screen uses: b point name, c offline tip, d point panel, e point info, g record panel, i records, j title area, l point picker, m sign button, n task panel, p tasks, r sign type.
 */
public final class Patrol2SignActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView b;

  @NonNull
  public final HeadTip c;

  @NonNull
  public final LinearLayout d;

  @NonNull
  public final ImageView e;

  @NonNull
  public final FrameLayout g;

  @NonNull
  public final RecyclerView i;

  @NonNull
  public final LinearLayout j;

  @NonNull
  public final TextView l;

  @NonNull
  public final ImageView m;

  @NonNull
  public final FrameLayout n;

  @NonNull
  public final RecyclerView p;

  @NonNull
  public final TextView r;

  /**
   * Arguments are positional, and several share a type: three TextViews, two LinearLayouts, two
   * ImageViews, two FrameLayouts and two RecyclerViews. Swapping i and p, or g and n, would
   * compile yet bind the wrong views.
   */
  private Patrol2SignActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView b, @NonNull HeadTip c, @NonNull LinearLayout d, @NonNull ImageView e, @NonNull FrameLayout g, @NonNull RecyclerView i, @NonNull LinearLayout j, @NonNull TextView l, @NonNull ImageView m, @NonNull FrameLayout n, @NonNull RecyclerView p, @NonNull TextView r) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.g = g;
    this.i = i;
    this.j = j;
    this.l = l;
    this.m = m;
    this.n = n;
    this.p = p;
    this.r = r;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Patrol2SignActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Patrol2SignActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.patrol2_sign_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Patrol2SignActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.point_name_text;
      TextView b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      // The assignment casts the found view to HeadTip, so a view carrying this id but of another
      // type throws ClassCastException instead of breaking out.
      id = R.id.offline_tip;
      HeadTip c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.point_layout;
      LinearLayout d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.point_info_image;
      ImageView e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      id = R.id.record_layout;
      FrameLayout g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      id = R.id.record_recycler;
      RecyclerView i = rootView.findViewById(id);
      if (i == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout j = rootView.findViewById(id);
      if (j == null) {
        break missingId;
      }

      // The field letters do not follow id order; l takes device_choose_text. When changing a
      // field, match it by the id assigned just above its lookup.
      id = R.id.device_choose_text;
      TextView l = rootView.findViewById(id);
      if (l == null) {
        break missingId;
      }

      id = R.id.sign_image;
      ImageView m = rootView.findViewById(id);
      if (m == null) {
        break missingId;
      }

      id = R.id.task_layout;
      FrameLayout n = rootView.findViewById(id);
      if (n == null) {
        break missingId;
      }

      id = R.id.task_recycler;
      RecyclerView p = rootView.findViewById(id);
      if (p == null) {
        break missingId;
      }

      id = R.id.sign_type_text;
      TextView r = rootView.findViewById(id);
      if (r == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly. The root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new Patrol2SignActivityBinding((LinearLayout) rootView, b, c, d, e, g, i, j, l, m, n, p, r);
    }
    // Reached only by break. With point_name_text and offline_tip both absent, only
    // point_name_text is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
