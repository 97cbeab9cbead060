/*
 * Hosts a caller's layout inside dialog_material. show creates the dialog and shows it;
 * onCreateView inflates the frame, inflates layoutId into its dialog_custom container and hands
 * that inner view to the callback. The setters store cancelText and backgroundColor, and
 * refreshView copies them onto the views, either at once if the view exists or when onCreateView
 * runs.
 */
package com.meltevel.community.common.dialog.v3;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.R;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.util.DialogSettings;

/**
 * A custom layout in a card, with an optional cancel button below it. show(...) builds and shows
 * it at once; a later show() on the instance does nothing while it is showing.
 */
public class MaterialDialog extends BaseDialog {

    /**
     * Receives the dialog and its inflated layout. Override either name.
     */
    public interface MaterialDialogCallback {

        /**
         * onBind calls onViewCreated, so overriding either one runs the caller's code, while an
         * override of onBind alone never reaches onViewCreated.
         */
        default void onBind(MaterialDialog dialog, View view) {
            onViewCreated(dialog, view);
        }

        default void onViewCreated(MaterialDialog dialog, View view) {
        }
    }

    private final int layoutId;
    private final MaterialDialogCallback callback;
    private String cancelText;
    /**
     * An Integer so that null can mean no color was set, in which case refreshView leaves the
     * layout's own background.
     */
    private Integer backgroundColor;

    private View bodyView;
    private TextView cancelView;

    private MaterialDialog(AppCompatActivity activity, int layoutId, MaterialDialogCallback callback) {
        super(activity);
        this.layoutId = layoutId;
        this.callback = callback;
    }

    public static MaterialDialog show(AppCompatActivity activity, int layoutId, DialogSettings.STYLE style,
                                      MaterialDialogCallback callback) {
        MaterialDialog dialog = new MaterialDialog(activity, layoutId, callback);
        dialog.show();
        return dialog;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflate(inflater, R.layout.dialog_material);
        bodyView = view.findViewById(R.id.dialog_body);
        ViewGroup customLayout = view.findViewById(R.id.dialog_custom);
        cancelView = view.findViewById(R.id.dialog_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDismiss();
            }
        });
        // Passing the container with attachToRoot false keeps the layout params the container
        // gives, and then addView attaches the view once.
        View content = inflater.inflate(layoutId, customLayout, false);
        customLayout.addView(content);
        // Applies values set before the view existed; the cancel button stays hidden until
        // setCancelText gives it a non-empty text.
        refreshView();
        // The callback gets the inner layout, not the whole frame, so its lookups find the
        // caller's own views.
        if (callback != null) callback.onBind(this, content);
        return view;
    }

    private void refreshView() {
        // Before onCreateView the views are null, so setters only store their value and this call
        // returns.
        if (cancelView == null) return;
        cancelView.setText(cancelText);
        cancelView.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        if (backgroundColor != null) bodyView.setBackgroundColor(backgroundColor);
    }

    public MaterialDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        refreshView();
        return this;
    }

    /**
     * Autoboxed into backgroundColor; once a color is set, no setter here clears it back to null.
     */
    public MaterialDialog setBackgroundColor(int color) {
        this.backgroundColor = color;
        refreshView();
        return this;
    }
}
