/*
 * Binds the feedback detail layout, whose fields cover type, create date, content, a voice view,
 * an attachment list with its container, and a reply block. inflate builds
 * R.layout.feedback_activity_detail and passes its root to bind. bind looks up ten views by id, in
 * the constructor's parameter order, and builds the binding only when every one is present. The
 * first absent view ends the search with an exception naming it, so an instance always has all
 * eleven fields non-null, the root included.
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

import com.meltevel.community.common.weiget.audio.AudioPlayView;
import com.meltevel.intellectualproperty.R;
import com.meltevel.widget.titlebar.TitleBar;

/**
 * Views of R.layout.feedback_activity_detail: type, date, content, voice, attachments and the reply.
 */
public final class FeedbackActivityDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attachLayout;

  @NonNull
  public final LinearLayout replyLayout;

  @NonNull
  public final RecyclerView rvAttach;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvReplyDate;

  @NonNull
  public final TextView tvReplyMsg;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final AudioPlayView voiceView;

  private FeedbackActivityDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout attachLayout, @NonNull LinearLayout replyLayout, @NonNull RecyclerView rvAttach, @NonNull TitleBar titleBar, @NonNull TextView tvContent, @NonNull TextView tvCreateDate, @NonNull TextView tvReplyDate, @NonNull TextView tvReplyMsg, @NonNull TextView tvType, @NonNull AudioPlayView voiceView) {
    this.rootView = rootView;
    this.attachLayout = attachLayout;
    this.replyLayout = replyLayout;
    this.rvAttach = rvAttach;
    this.titleBar = titleBar;
    this.tvContent = tvContent;
    this.tvCreateDate = tvCreateDate;
    this.tvReplyDate = tvReplyDate;
    this.tvReplyMsg = tvReplyMsg;
    this.tvType = tvType;
    this.voiceView = voiceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is done by the addView below when
    // requested.
    View root = inflater.inflate(R.layout.feedback_activity_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackActivityDetailBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that, after any break, the exception below can name
    // the view that was absent.
    int id;
    missingId: {
      // With ten required ids, a layout lacking both replyLayout and tvType reports replyLayout,
      // the earlier one, and the later views are never searched.
      id = R.id.attachLayout;
      LinearLayout attachLayout = rootView.findViewById(id);
      if (attachLayout == null) {
        break missingId;
      }

      id = R.id.replyLayout;
      LinearLayout replyLayout = rootView.findViewById(id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.rvAttach;
      RecyclerView rvAttach = rootView.findViewById(id);
      if (rvAttach == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCreateDate;
      TextView tvCreateDate = rootView.findViewById(id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tvReplyDate;
      TextView tvReplyDate = rootView.findViewById(id);
      if (tvReplyDate == null) {
        break missingId;
      }

      id = R.id.tvReplyMsg;
      TextView tvReplyMsg = rootView.findViewById(id);
      if (tvReplyMsg == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // voiceView is searched last, only once the nine views before it were all found.
      id = R.id.voiceView;
      AudioPlayView voiceView = rootView.findViewById(id);
      if (voiceView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. tvContent, tvCreateDate, tvReplyDate,
      // tvReplyMsg and tvType are all TextView, so swapping two of them would still compile but
      // bind each field to the other view.
      return new FeedbackActivityDetailBinding((LinearLayout) rootView, attachLayout, replyLayout, rvAttach, titleBar, tvContent, tvCreateDate, tvReplyDate, tvReplyMsg, tvType, voiceView);
    }
    // getResourceName gives the package:type/entry form of the id, so the message reads as a
    // resource name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
