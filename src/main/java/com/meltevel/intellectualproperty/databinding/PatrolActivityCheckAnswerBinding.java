/*
 * Binds the patrol_activity_check_answer layout to typed fields: a LinearLayout root and sixteen
 * children, among them a ProgressBar, a CardView, a RecyclerView, a SmartRefreshLayout, a TitleBar
 * and a NoScrollViewPager. Callers use inflate to create the tree or bind to wrap one that already
 * exists. Both paths end in bind, which finds each child by id under the root and builds the
 * binding through the private constructor. If any id is absent, bind throws NullPointerException
 * naming that id, so a returned binding never has a null field. This class sets no text, adapter
 * or listener on the views it holds.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.weiget.NoScrollViewPager;
import com.meltevel.widget.titlebar.TitleBar;

public final class PatrolActivityCheckAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar answerProgress;

  @NonNull
  public final LinearLayout cameraContainer;

  @NonNull
  public final TextView cameraText;

  @NonNull
  public final ImageView cardStateImage;

  @NonNull
  public final LinearLayout cardStateLayout;

  @NonNull
  public final TextView cardStateText;

  @NonNull
  public final TextView currentNumText;

  @NonNull
  public final TextView editWorkOrderText;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final CardView optCard;

  @NonNull
  public final LinearLayout photoEmptyLayout;

  @NonNull
  public final RecyclerView photoRecycler;

  @NonNull
  public final TextView preText;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Takes the root and the sixteen children in field order; it is private so only bind, after
   * every lookup has succeeded, can create a binding.
   */
  private PatrolActivityCheckAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar answerProgress, @NonNull LinearLayout cameraContainer,
      @NonNull TextView cameraText, @NonNull ImageView cardStateImage,
      @NonNull LinearLayout cardStateLayout, @NonNull TextView cardStateText,
      @NonNull TextView currentNumText, @NonNull TextView editWorkOrderText,
      @NonNull TextView nextText, @NonNull CardView optCard,
      @NonNull LinearLayout photoEmptyLayout, @NonNull RecyclerView photoRecycler,
      @NonNull TextView preText, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TitleBar titleBar, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.answerProgress = answerProgress;
    this.cameraContainer = cameraContainer;
    this.cameraText = cameraText;
    this.cardStateImage = cardStateImage;
    this.cardStateLayout = cardStateLayout;
    this.cardStateText = cardStateText;
    this.currentNumText = currentNumText;
    this.editWorkOrderText = editWorkOrderText;
    this.nextText = nextText;
    this.optCard = optCard;
    this.photoEmptyLayout = photoEmptyLayout;
    this.photoRecycler = photoRecycler;
    this.preText = preText;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatrolActivityCheckAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching; the root is returned detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatrolActivityCheckAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the inflater return the layout's LinearLayout root instead of the parent,
    // which bind needs, and a given parent still supplies layout params. attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.patrol_activity_check_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatrolActivityCheckAnswerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in alphabetical field order, so only the earliest missing view is reported: with
    // opt_card and title_bar both absent, the block breaks at opt_card and title_bar is never
    // checked.
    missingId: {
      id = R.id.answer_progress;
      // findViewById is generic, so its result is cast to the declared type on assignment; a view
      // with this id but of another class throws ClassCastException instead of breaking out with
      // the id.
      ProgressBar answerProgress = rootView.findViewById(id);
      if (answerProgress == null) {
        break missingId;
      }

      id = R.id.camera_container;
      LinearLayout cameraContainer = rootView.findViewById(id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.camera_text;
      TextView cameraText = rootView.findViewById(id);
      if (cameraText == null) {
        break missingId;
      }

      id = R.id.card_state_image;
      ImageView cardStateImage = rootView.findViewById(id);
      if (cardStateImage == null) {
        break missingId;
      }

      id = R.id.card_state_layout;
      LinearLayout cardStateLayout = rootView.findViewById(id);
      if (cardStateLayout == null) {
        break missingId;
      }

      id = R.id.card_state_text;
      TextView cardStateText = rootView.findViewById(id);
      if (cardStateText == null) {
        break missingId;
      }

      id = R.id.current_num_text;
      TextView currentNumText = rootView.findViewById(id);
      if (currentNumText == null) {
        break missingId;
      }

      id = R.id.edit_work_order_text;
      TextView editWorkOrderText = rootView.findViewById(id);
      if (editWorkOrderText == null) {
        break missingId;
      }

      id = R.id.next_text;
      TextView nextText = rootView.findViewById(id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.opt_card;
      CardView optCard = rootView.findViewById(id);
      if (optCard == null) {
        break missingId;
      }

      id = R.id.photo_empty_layout;
      LinearLayout photoEmptyLayout = rootView.findViewById(id);
      if (photoEmptyLayout == null) {
        break missingId;
      }

      id = R.id.photo_recycler;
      // Only the view is found here; no adapter or layout manager is set, so the list shows
      // nothing until the caller supplies them.
      RecyclerView photoRecycler = rootView.findViewById(id);
      if (photoRecycler == null) {
        break missingId;
      }

      id = R.id.pre_text;
      TextView preText = rootView.findViewById(id);
      if (preText == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // Library and project widgets are found like the rest: only their presence and type are
      // checked, and no configuration is applied in this class.
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout; another root type
      // throws ClassCastException even when all sixteen children exist.
      return new PatrolActivityCheckAnswerBinding((LinearLayout) rootView, answerProgress,
          cameraContainer, cameraText, cardStateImage, cardStateLayout, cardStateText,
          currentNumText, editWorkOrderText, nextText, optCard, photoEmptyLayout, photoRecycler,
          preText, refreshLayout, titleBar, viewPager);
    }
    // getResourceName gives the package:type/entry form, so a missing view_pager yields
    // com.meltevel.intellectualproperty:id/view_pager in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
