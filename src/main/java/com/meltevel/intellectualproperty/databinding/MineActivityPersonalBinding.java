/*
 * Binds the mine_activity_personal layout to typed fields: a RelativeLayout root, the faceLayout
 * LinearLayout and six TextViews. Both inflate overloads end in bind, which looks up all seven
 * children under the given root. It returns a binding only when each child was found, and
 * otherwise throws with the resource name of the first absent id. The fields are final and set
 * once, so a binding keeps pointing at the tree it was bound to.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltevel.intellectualproperty.R;

public final class MineActivityPersonalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dept;

  @NonNull
  public final LinearLayout faceLayout;

  @NonNull
  public final TextView faceStatus;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView role;

  @NonNull
  public final TextView username;

  private MineActivityPersonalBinding(@NonNull RelativeLayout rootView, @NonNull TextView dept,
      @NonNull LinearLayout faceLayout, @NonNull TextView faceStatus, @NonNull TextView mobile,
      @NonNull TextView name, @NonNull TextView role, @NonNull TextView username) {
    this.rootView = rootView;
    this.dept = dept;
    this.faceLayout = faceLayout;
    this.faceStatus = faceStatus;
    this.mobile = mobile;
    this.name = name;
    this.role = role;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated RelativeLayout instead of the parent,
    // so bind receives the layout root; adding it to the parent happens afterwards, and only on
    // request.
    View root = inflater.inflate(R.layout.mine_activity_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityPersonalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.dept;
      TextView dept = rootView.findViewById(id);
      if (dept == null) {
        break missingId;
      }

      id = R.id.faceLayout;
      // This lookup expects a LinearLayout; a view with this id of another class throws
      // ClassCastException from the generic findViewById result instead of breaking out.
      LinearLayout faceLayout = rootView.findViewById(id);
      if (faceLayout == null) {
        break missingId;
      }

      id = R.id.faceStatus;
      TextView faceStatus = rootView.findViewById(id);
      if (faceStatus == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextView mobile = rootView.findViewById(id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = rootView.findViewById(id);
      if (role == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a RelativeLayout; any other root throws
      // ClassCastException even when all seven children exist.
      return new MineActivityPersonalBinding((RelativeLayout) rootView, dept, faceLayout,
          faceStatus, mobile, name, role, username);
    }
    // getResourceName returns the full package:type/entry form, for example
    // com.meltevel.intellectualproperty:id/mobile when mobile is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
