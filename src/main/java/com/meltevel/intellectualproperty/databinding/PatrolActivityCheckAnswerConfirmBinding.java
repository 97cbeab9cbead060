/*
 * Binds the check answer confirm layout: a top container, a FormContainer, a BottomSubmitLayout
 * and a back TextView under a LinearLayout root. bind finds the four in order and breaks at the
 * first one absent. The resource name of that view goes into the thrown NullPointerException. Both
 * inflate overloads inflate detached, optionally attach, and end in bind.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltevel.community.common.weiget.bottomsubmit.BottomSubmitLayout;
import com.meltevel.community.common.weiget.form.FormContainer;
import com.meltevel.intellectualproperty.R;

/**
 * Views of R.layout.patrol_activity_check_answer_confirm: the form, the submit bar and the back button.
 */
public final class PatrolActivityCheckAnswerConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final FormContainer formContainer;

  @NonNull
  public final BottomSubmitLayout bottomSubmit;

  @NonNull
  public final TextView backButton;

  private PatrolActivityCheckAnswerConfirmBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout topLayout, @NonNull FormContainer formContainer, @NonNull BottomSubmitLayout bottomSubmit, @NonNull TextView backButton) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.formContainer = formContainer;
    this.bottomSubmit = bottomSubmit;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatrolActivityCheckAnswerConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatrolActivityCheckAnswerConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. attachToParent true requires a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.patrol_activity_check_answer_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatrolActivityCheckAnswerConfirmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // top_layout is the same resource id Patrol2MainActivityBinding looks up. The search is
      // limited to this root, so the two layouts do not interfere.
      id = R.id.top_layout;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.form_container;
      // FormContainer and BottomSubmitLayout are custom widgets. A view with the right id but
      // another type throws ClassCastException at the assignment rather than breaking out.
      FormContainer formContainer = rootView.findViewById(id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.bottom_submit;
      BottomSubmitLayout bottomSubmit = rootView.findViewById(id);
      if (bottomSubmit == null) {
        break missingId;
      }

      id = R.id.back_button;
      // back_button is checked last, so it is named in the error only when the three views above
      // are present.
      TextView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // Cast to LinearLayout after all four lookups succeed; another root type throws
      // ClassCastException.
      return new PatrolActivityCheckAnswerConfirmBinding((LinearLayout) rootView, topLayout, formContainer, bottomSubmit, backButton);
    }
    // Reached only through break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
