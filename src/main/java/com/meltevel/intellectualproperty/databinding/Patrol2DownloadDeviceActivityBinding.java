/*
 * Binds the downloaded device layout: a SmartRefreshLayout and a RecyclerView under a LinearLayout
 * root. bind finds the refresh layout first and then the list, breaking out at the first absent
 * view. That view's id is named in the thrown NullPointerException. The inflate overloads inflate
 * detached, optionally attach to the given parent, and then bind, so both paths get the same
 * checks.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Views of R.layout.patrol2_download_device_activity: the downloaded points in a refresh layout.
 */
public final class Patrol2DownloadDeviceActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private Patrol2DownloadDeviceActivityBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Patrol2DownloadDeviceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout attributes on the root in XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Patrol2DownloadDeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. attachToParent true requires a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.patrol2_download_device_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Patrol2DownloadDeviceActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // findViewById searches the whole tree under the root, so the list is found whether or not
      // it is nested inside the refresh layout.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; another root type throws ClassCastException.
      return new Patrol2DownloadDeviceActivityBinding((LinearLayout) rootView, refreshLayout, recyclerView);
    }
    // id holds whichever lookup failed. For example, an absent refreshLayout is reported before
    // recyclerView is ever searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
