/*
 * Binds the patrol task note layout: a top bar and a RecyclerView under a LinearLayout root. bind
 * checks top_bar and then recyclerView. It throws a NullPointerException naming the first id it
 * cannot find. The inflate overloads inflate detached, attach on request and finish in bind.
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

/**
 * Views of R.layout.patrol_activity_task_note: the title area and the note list.
 */
public final class PatrolActivityTaskNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final RecyclerView recyclerView;

  private PatrolActivityTaskNoteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout topBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatrolActivityTaskNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params declared on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatrolActivityTaskNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.patrol_activity_task_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatrolActivityTaskNoteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The id is top_bar here, not top_layout, so the XML must carry this exact name.
      id = R.id.top_bar;
      LinearLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // recyclerView is the same id used by the owner info and download device bindings. Each
      // lookup is confined to its own root.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for another root type.
      return new PatrolActivityTaskNoteBinding((LinearLayout) rootView, topBar, recyclerView);
    }
    // Only reached by break; id holds the failing lookup, turned into package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
