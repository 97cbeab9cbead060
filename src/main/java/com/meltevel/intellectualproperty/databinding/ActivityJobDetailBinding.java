/*
 * Binds the job-detail layout, a LinearLayout root holding a title bar, a refresh container, a
 * RecyclerView and many text, image and LinearLayout views, to typed public fields. inflate builds
 * the tree from R.layout.activity_job_detail and passes its root to bind. bind looks each child up
 * by id in one fixed order and stops at the first one that is absent. Only when every lookup
 * succeeds does it call the constructor, which stores the views in the same order. A missing view
 * ends binding with a NullPointerException carrying that view's resource name.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltevel.intellectualproperty.R;
import com.meltevel.widget.titlebar.TitleBar;

public final class ActivityJobDetailBinding implements ViewBinding {
  /**
   * This holds the root LinearLayout, which is exposed only through getRoot; every other field is
   * a descendant found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addrText;

  @NonNull
  public final TextView btOp;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView costDetail;

  @NonNull
  public final TextView costDetail2;

  @NonNull
  public final TextView emergencyLevelText;

  @NonNull
  public final TextView faultTypeText;

  @NonNull
  public final ImageView ieaIvVoiceLine;

  @NonNull
  public final LinearLayout ieaLlSinger;

  @NonNull
  public final TextView ieaTvVoicetime1;

  @NonNull
  public final ImageView imgIv;

  @NonNull
  public final TextView indoorText;

  @NonNull
  public final TextView jobFrom;

  /**
   * This is a list view inside the layout, separate from the root; its adapter and layout manager
   * are left for callers to set.
   */
  @NonNull
  public final RecyclerView jobdetailRcv;

  @NonNull
  public final TextView jobnumText;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llCost;

  @NonNull
  public final LinearLayout llEmergency;

  @NonNull
  public final LinearLayout llFaultType;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final LinearLayout llIndoor;

  @NonNull
  public final LinearLayout llPaystate;

  @NonNull
  public final LinearLayout llWav;

  @NonNull
  public final TextView ludanText;

  @NonNull
  public final TextView payState;

  @NonNull
  public final ImageView phoneImg;

  @NonNull
  public final TextView photoCountText;

  /**
   * This is the library's refresh container, typed as SmartRefreshLayout, so the view under
   * refresh_layout must be that class or a subclass.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView stateText;

  /**
   * This is the app's TitleBar widget, and the view under title_bar must be of that type for the
   * cast in bind to pass.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView totalCost;

  @NonNull
  public final TextView tvZhuiji;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView writepersonText;

  @NonNull
  public final TextView writetimeText;

  /**
   * Parameters come in the same order as the lookups in bind. Many share a type, so a reordering
   * mistake between two TextViews or two LinearLayouts compiles silently but binds the wrong
   * views.
   */
  private ActivityJobDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView addrText,
      @NonNull TextView btOp, @NonNull TextView contentText, @NonNull TextView costDetail,
      @NonNull TextView costDetail2, @NonNull TextView emergencyLevelText,
      @NonNull TextView faultTypeText, @NonNull ImageView ieaIvVoiceLine,
      @NonNull LinearLayout ieaLlSinger, @NonNull TextView ieaTvVoicetime1,
      @NonNull ImageView imgIv, @NonNull TextView indoorText, @NonNull TextView jobFrom,
      @NonNull RecyclerView jobdetailRcv, @NonNull TextView jobnumText,
      @NonNull LinearLayout llAddress, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llCost, @NonNull LinearLayout llEmergency,
      @NonNull LinearLayout llFaultType, @NonNull LinearLayout llImg,
      @NonNull LinearLayout llIndoor, @NonNull LinearLayout llPaystate,
      @NonNull LinearLayout llWav, @NonNull TextView ludanText, @NonNull TextView payState,
      @NonNull ImageView phoneImg, @NonNull TextView photoCountText,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView stateText,
      @NonNull TitleBar titleBar, @NonNull TextView totalCost, @NonNull TextView tvZhuiji,
      @NonNull TextView typeText, @NonNull TextView unitText, @NonNull TextView writepersonText,
      @NonNull TextView writetimeText) {
    this.rootView = rootView;
    this.addrText = addrText;
    this.btOp = btOp;
    this.contentText = contentText;
    this.costDetail = costDetail;
    this.costDetail2 = costDetail2;
    this.emergencyLevelText = emergencyLevelText;
    this.faultTypeText = faultTypeText;
    this.ieaIvVoiceLine = ieaIvVoiceLine;
    this.ieaLlSinger = ieaLlSinger;
    this.ieaTvVoicetime1 = ieaTvVoicetime1;
    this.imgIv = imgIv;
    this.indoorText = indoorText;
    this.jobFrom = jobFrom;
    this.jobdetailRcv = jobdetailRcv;
    this.jobnumText = jobnumText;
    this.llAddress = llAddress;
    this.llContent = llContent;
    this.llCost = llCost;
    this.llEmergency = llEmergency;
    this.llFaultType = llFaultType;
    this.llImg = llImg;
    this.llIndoor = llIndoor;
    this.llPaystate = llPaystate;
    this.llWav = llWav;
    this.ludanText = ludanText;
    this.payState = payState;
    this.phoneImg = phoneImg;
    this.photoCountText = photoCountText;
    this.refreshLayout = refreshLayout;
    this.stateText = stateText;
    this.titleBar = titleBar;
    this.totalCost = totalCost;
    this.tvZhuiji = tvZhuiji;
    this.typeText = typeText;
    this.unitText = unitText;
    this.writepersonText = writepersonText;
    this.writetimeText = writetimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and no attaching, so the returned tree is detached and its
    // root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not delegated to the inflater; the parent only provides layout params, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_job_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Every lookup sets id first and breaks out on null. The error code after the block can then
    // report which view was missing. Because checks run top to bottom, when several views are
    // absent only the earliest in this order is named. For example, with ll_img and state_tv both
    // absent, the message names ll_img.
    missingId: {
      id = R.id.addr_tv;
      // findViewById searches rootView and all its descendants. A null rootView throws
      // NullPointerException here, before any id can be reported.
      TextView addrText = rootView.findViewById(id);
      if (addrText == null) {
        break missingId;
      }

      id = R.id.bt_op;
      TextView btOp = rootView.findViewById(id);
      if (btOp == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.cost_detail;
      TextView costDetail = rootView.findViewById(id);
      if (costDetail == null) {
        break missingId;
      }

      id = R.id.cost_detail2;
      TextView costDetail2 = rootView.findViewById(id);
      if (costDetail2 == null) {
        break missingId;
      }

      id = R.id.emergencyLevel_tv;
      TextView emergencyLevelText = rootView.findViewById(id);
      if (emergencyLevelText == null) {
        break missingId;
      }

      id = R.id.faultType_tv;
      TextView faultTypeText = rootView.findViewById(id);
      if (faultTypeText == null) {
        break missingId;
      }

      // These lookups cast to ImageView, LinearLayout and TextView in turn. A view of another type
      // under one of these ids throws ClassCastException, not the missing-view message.
      id = R.id.iea_iv_voiceLine;
      ImageView ieaIvVoiceLine = rootView.findViewById(id);
      if (ieaIvVoiceLine == null) {
        break missingId;
      }

      id = R.id.iea_ll_singer;
      LinearLayout ieaLlSinger = rootView.findViewById(id);
      if (ieaLlSinger == null) {
        break missingId;
      }

      id = R.id.iea_tv_voicetime1;
      TextView ieaTvVoicetime1 = rootView.findViewById(id);
      if (ieaTvVoicetime1 == null) {
        break missingId;
      }

      id = R.id.img_iv;
      ImageView imgIv = rootView.findViewById(id);
      if (imgIv == null) {
        break missingId;
      }

      id = R.id.indoor_tv;
      TextView indoorText = rootView.findViewById(id);
      if (indoorText == null) {
        break missingId;
      }

      id = R.id.job_from;
      TextView jobFrom = rootView.findViewById(id);
      if (jobFrom == null) {
        break missingId;
      }

      // A view under jobdetail_rcv that is not a RecyclerView fails the cast here, even though it
      // exists.
      id = R.id.jobdetail_rcv;
      RecyclerView jobdetailRcv = rootView.findViewById(id);
      if (jobdetailRcv == null) {
        break missingId;
      }

      id = R.id.jobnum_tv;
      TextView jobnumText = rootView.findViewById(id);
      if (jobnumText == null) {
        break missingId;
      }

      // The ll_ lookups all expect LinearLayout, so changing one of these containers to another
      // layout class in the XML breaks binding at its line.
      id = R.id.ll_address;
      LinearLayout llAddress = rootView.findViewById(id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_cost;
      LinearLayout llCost = rootView.findViewById(id);
      if (llCost == null) {
        break missingId;
      }

      id = R.id.ll_emergency;
      LinearLayout llEmergency = rootView.findViewById(id);
      if (llEmergency == null) {
        break missingId;
      }

      id = R.id.ll_faultType;
      LinearLayout llFaultType = rootView.findViewById(id);
      if (llFaultType == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = rootView.findViewById(id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.ll_indoor;
      LinearLayout llIndoor = rootView.findViewById(id);
      if (llIndoor == null) {
        break missingId;
      }

      id = R.id.ll_paystate;
      LinearLayout llPaystate = rootView.findViewById(id);
      if (llPaystate == null) {
        break missingId;
      }

      id = R.id.ll_wav;
      LinearLayout llWav = rootView.findViewById(id);
      if (llWav == null) {
        break missingId;
      }

      id = R.id.ludan_tv;
      TextView ludanText = rootView.findViewById(id);
      if (ludanText == null) {
        break missingId;
      }

      id = R.id.pay_state;
      TextView payState = rootView.findViewById(id);
      if (payState == null) {
        break missingId;
      }

      id = R.id.phone_img;
      ImageView phoneImg = rootView.findViewById(id);
      if (phoneImg == null) {
        break missingId;
      }

      id = R.id.photoCount_tv;
      TextView photoCountText = rootView.findViewById(id);
      if (photoCountText == null) {
        break missingId;
      }

      // The refresh container is looked up by id like any child, so it may sit anywhere below the
      // root.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.state_tv;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      // The title bar, like every other child, is required; its absence alone is enough to stop
      // binding.
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.total_cost;
      TextView totalCost = rootView.findViewById(id);
      if (totalCost == null) {
        break missingId;
      }

      id = R.id.tv_zhuiji;
      TextView tvZhuiji = rootView.findViewById(id);
      if (tvZhuiji == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeText = rootView.findViewById(id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.unit_tv;
      TextView unitText = rootView.findViewById(id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.writeperson_tv;
      TextView writepersonText = rootView.findViewById(id);
      if (writepersonText == null) {
        break missingId;
      }

      id = R.id.writetime_tv;
      TextView writetimeText = rootView.findViewById(id);
      if (writetimeText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and all the located views go to the constructor in the
      // order they were found.
      return new ActivityJobDetailBinding((LinearLayout) rootView, addrText, btOp, contentText,
          costDetail, costDetail2, emergencyLevelText, faultTypeText, ieaIvVoiceLine, ieaLlSinger,
          ieaTvVoicetime1, imgIv, indoorText, jobFrom, jobdetailRcv, jobnumText, llAddress,
          llContent, llCost, llEmergency, llFaultType, llImg, llIndoor, llPaystate, llWav,
          ludanText, payState, phoneImg, photoCountText, refreshLayout, stateText, titleBar,
          totalCost, tvZhuiji, typeText, unitText, writepersonText, writetimeText);
    }
    // The numeric id is turned into its resource name, so the exception text identifies the view
    // in layout terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
