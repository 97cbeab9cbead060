/*
 * Gives typed access to every view of the temp pass form. inflate builds the layout and passes it
 * to bind. bind looks up eleven child views in a fixed order and checks that each exists, then
 * passes them all to the private constructor. The result is an immutable holder whose fields are
 * never null. A layout missing any of these ids cannot be bound at all: bind throws and names the
 * first missing one.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltevel.community.common.weiget.bottomsubmit.BottomSubmitLayout;
import com.meltevel.intellectualproperty.R;
import com.meltevel.widget.titlebar.TitleBar;

/**
 * Binding for the temp pass form: house and person, type, start and end time rows, remark, and the
 * bottom submit bar.
 */
public final class TemppassActivityEditBinding implements ViewBinding {
    /**
     * The form's top-level view, returned by getRoot.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView houseInfoText;

    @NonNull
    public final TextView peopleNameText;

    /**
     * A row container, separate from typeText: the row and its value text are two distinct views,
     * both required.
     */
    @NonNull
    public final LinearLayout typeLayout;

    @NonNull
    public final TextView typeText;

    /**
     * Start and end time each have a row view and a text view, looked up as separate ids.
     */
    @NonNull
    public final LinearLayout startTimeLayout;

    @NonNull
    public final TextView startTimeText;

    @NonNull
    public final LinearLayout endTimeLayout;

    @NonNull
    public final TextView endTimeText;

    @NonNull
    public final EditText remarkEdit;

    @NonNull
    public final BottomSubmitLayout bottomSubmit;

    /**
     * Private, so every instance comes from bind, which has already ruled out null for all twelve
     * references.
     */
    private TemppassActivityEditBinding(@NonNull LinearLayout rootView,
            @NonNull TitleBar titleBar,
            @NonNull TextView houseInfoText,
            @NonNull TextView peopleNameText,
            @NonNull LinearLayout typeLayout,
            @NonNull TextView typeText,
            @NonNull LinearLayout startTimeLayout,
            @NonNull TextView startTimeText,
            @NonNull LinearLayout endTimeLayout,
            @NonNull TextView endTimeText,
            @NonNull EditText remarkEdit,
            @NonNull BottomSubmitLayout bottomSubmit) {
        this.root = rootView;
        this.titleBar = titleBar;
        this.houseInfoText = houseInfoText;
        this.peopleNameText = peopleNameText;
        this.typeLayout = typeLayout;
        this.typeText = typeText;
        this.startTimeLayout = startTimeLayout;
        this.startTimeText = startTimeText;
        this.endTimeLayout = endTimeLayout;
        this.endTimeText = endTimeText;
        this.remarkEdit = remarkEdit;
        this.bottomSubmit = bottomSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Single-argument form: no parent, so the root is neither attached nor given parent layout
     * params.
     */
    @NonNull
    public static TemppassActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemppassActivityEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params from parent but returns the root
        // itself. Attaching happens next, and only if requested.
        View root = inflater.inflate(R.layout.temppass_activity_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemppassActivityEditBinding bind(@NonNull View rootView) {
        // Lookups stop at the first missing id, which the exception names.
        int id;
        // The lookup order decides which id is reported. With both typeText and remarkEdit absent,
        // the break at typeText fires first, so the message names typeText.
        missingId: {
            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.houseInfoText;
            TextView houseInfoText = rootView.findViewById(id);
            if (houseInfoText == null) {
                break missingId;
            }

            id = R.id.peopleNameText;
            TextView peopleNameText = rootView.findViewById(id);
            if (peopleNameText == null) {
                break missingId;
            }

            id = R.id.typeLayout;
            LinearLayout typeLayout = rootView.findViewById(id);
            if (typeLayout == null) {
                break missingId;
            }

            id = R.id.typeText;
            TextView typeText = rootView.findViewById(id);
            if (typeText == null) {
                break missingId;
            }

            id = R.id.startTimeLayout;
            LinearLayout startTimeLayout = rootView.findViewById(id);
            if (startTimeLayout == null) {
                break missingId;
            }

            id = R.id.startTimeText;
            TextView startTimeText = rootView.findViewById(id);
            if (startTimeText == null) {
                break missingId;
            }

            id = R.id.endTimeLayout;
            LinearLayout endTimeLayout = rootView.findViewById(id);
            if (endTimeLayout == null) {
                break missingId;
            }

            id = R.id.endTimeText;
            TextView endTimeText = rootView.findViewById(id);
            if (endTimeText == null) {
                break missingId;
            }

            id = R.id.remarkEdit;
            EditText remarkEdit = rootView.findViewById(id);
            if (remarkEdit == null) {
                break missingId;
            }

            // bottomSubmit is checked last, so it is reported only when all ten earlier views
            // exist.
            id = R.id.bottomSubmit;
            BottomSubmitLayout bottomSubmit = rootView.findViewById(id);
            if (bottomSubmit == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout, or
            // ClassCastException is thrown.
            return new TemppassActivityEditBinding((LinearLayout) rootView, titleBar, houseInfoText, peopleNameText, typeLayout, typeText, startTimeLayout, startTimeText, endTimeLayout, endTimeText, remarkEdit, bottomSubmit);
        }
        // Resolves the numeric id to its package:type/entry name for the message, e.g. one ending
        // in id/remarkEdit.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
