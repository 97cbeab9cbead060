/*
 * Binds the search screen's views in one pass. bind checks five ids in order: the cancel button,
 * the header, the list, the refresh layout and the included search bar. It then binds the search
 * bar again through SearchBarBinding, so this binding exposes the keyword field as
 * searchBar.etKeyword. Any missing view, including one inside the search bar, ends in an exception
 * naming it.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltevel.intellectualproperty.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds search_activity: the header with the search bar and cancel button, and the refreshable
 * result list.
 */
public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A nested binding, not a raw view, so the search bar's own children are reached through it.
   */
  @NonNull
  public final SearchBarBinding searchBar;

  private SearchActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull LinearLayout llHeader, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SearchBarBinding searchBar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.llHeader = llHeader;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it is done separately, and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means the view for the current id was not found.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.searchBar;
      // Found as a plain View, because its children are resolved by SearchBarBinding.
      View searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }
      // This can throw on its own: if the search bar lacks etKeyword, the message names etKeyword,
      // not searchBar. It also requires the search bar's root to be a LinearLayout.
      SearchBarBinding binding_searchBar = SearchBarBinding.bind(searchBar);

      // Every argument here is non-null, and the cast requires the outer root to be a
      // LinearLayout.
      return new SearchActivityBinding((LinearLayout) rootView, btnCancel, llHeader, recyclerView,
          refreshLayout, binding_searchBar);
    }
    // Reached only by a break, with id naming the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
