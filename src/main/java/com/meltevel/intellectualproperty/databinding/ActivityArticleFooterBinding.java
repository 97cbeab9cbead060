/*
 * Wraps the article-footer layout, whose root view is itself a RecyclerView, and exposes that list
 * through a typed field. Both inflate overloads build the tree from
 * R.layout.activity_article_footer and hand the root to bind. bind only casts the root and
 * constructs the binding, with no child lookups.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltevel.intellectualproperty.R;

public final class ActivityArticleFooterBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView articleList;

  private ActivityArticleFooterBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView articleList) {
    this.rootView = rootView;
    this.articleList = articleList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can size the root's layout params; attaching is
    // done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_article_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list and the root are the same object, and a root of any other type throws
    // ClassCastException here.
    RecyclerView articleList = (RecyclerView) rootView;

    return new ActivityArticleFooterBinding((RecyclerView) rootView, articleList);
  }
}
