/*
 * Builds a confirm or message dialog from stored texts. The static show methods fill the fields
 * and call show; onCreateView then inflates dialog_confirm, wires both buttons and calls
 * refreshView to copy the fields onto the views. Setters that change a text or the custom view
 * also call refreshView, so on a built dialog the change shows at once, and before that it waits
 * for onCreateView. Each button asks its listener at click time, and every listener setter, under
 * whatever name, ends in one of the two fields okListener and cancelListener.
 */
package com.meltevel.community.common.dialog.v3;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.R;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;

/**
 * Title, message (or a custom view) and up to two buttons. A button's listener returns true to
 * keep the dialog open; with no listener, or false, the button closes it.
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * Copied onto the views by refreshView; a null or empty text hides its view, so a null
     * cancelText leaves only the OK button.
     */
    private CharSequence title;
    private CharSequence message;
    private String okText;
    private String cancelText;
    private View customView;
    private int buttonMode;

    /**
     * Read when a button is clicked, not when the view is built, so a listener set after show
     * still takes effect.
     */
    private DialogViewCallback okListener;
    private DialogViewCallback cancelListener;

    /**
     * Null until onCreateView runs; refreshView treats a null titleView as the sign that no views
     * exist yet.
     */
    private TextView titleView;
    private TextView messageView;
    private FrameLayout customLayout;
    private TextView okView;
    private TextView cancelView;

    private ConfirmDialog(AppCompatActivity activity) {
        super(activity);
    }

    //确认框
    public static ConfirmDialog showConfirm(AppCompatActivity activity, String title, String message,
                                            String okText, String cancelText) {
        // The fields are set before show so they are in place whenever onCreateView fills the
        // views.
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.title = title;
        dialog.message = message;
        dialog.okText = okText;
        dialog.cancelText = cancelText;
        dialog.show();
        return dialog;
    }

    //消息框，只有确定按钮
    public static ConfirmDialog showMessage(AppCompatActivity activity, String title, String message, String okText) {
        // A null cancelText makes setText hide the cancel button.
        return showConfirm(activity, title, message, okText, null);
    }

    //消息框，默认按钮文字
    public static ConfirmDialog showSimple(AppCompatActivity activity, String title, String message) {
        // The OK text comes from the dialog_ok string resource, and the cancel button stays
        // hidden.
        return showConfirm(activity, title, message, activity.getString(R.string.dialog_ok), null);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflate(inflater, R.layout.dialog_confirm);
        titleView = view.findViewById(R.id.dialog_title);
        messageView = view.findViewById(R.id.dialog_message);
        customLayout = view.findViewById(R.id.dialog_custom);
        okView = view.findViewById(R.id.dialog_ok);
        cancelView = view.findViewById(R.id.dialog_cancel);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses when there is no listener or the listener returns false; a true return
                // keeps the dialog open, for example to reject the input and let the user try
                // again.
                if (okListener == null || !okListener.onViewClick(ConfirmDialog.this, v)) doDismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener == null || !cancelListener.onViewClick(ConfirmDialog.this, v)) doDismiss();
            }
        });
        // Applies the texts and the custom view that were set before the view existed.
        refreshView();
        return view;
    }

    private void refreshView() {
        // Before onCreateView the views are null, so setters only store their value and this call
        // returns.
        if (titleView == null) return;
        setText(titleView, title);
        setText(messageView, message);
        setText(okView, okText);
        setText(cancelView, cancelText);
        // A custom view already inside customLayout is left alone, so repeat calls do nothing. A
        // view held by another parent is detached first, because Android refuses to add a view
        // that already has a parent.
        if (customView != null && customView.getParent() != customLayout) {
            if (customView.getParent() != null) ((ViewGroup) customView.getParent()).removeView(customView);
            customLayout.removeAllViews();
            customLayout.addView(customView);
        }
        // The custom container shows only when a custom view is set; the message stays visible
        // beside it if it is non-empty.
        customLayout.setVisibility(customView == null ? View.GONE : View.VISIBLE);
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so either one takes the view out of the
        // layout (GONE), as with the null cancel text from showMessage.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Button layout mode, kept as given.
     */
    public ConfirmDialog setButtonMode(int buttonMode) {
        this.buttonMode = buttonMode;
        return this;
    }

    /**
     * Shows the view between the message and the buttons.
     */
    public ConfirmDialog setCustomView(View customView) {
        this.customView = customView;
        refreshView();
        return this;
    }

    /**
     * Sets the text of the OK button.
     */
    public ConfirmDialog R(String okText) {
        // refreshView makes the new OK text show at once if the dialog is already built.
        this.okText = okText;
        refreshView();
        return this;
    }

    public ConfirmDialog setOkButtonClickListener(DialogViewCallback listener) {
        // Replaces any earlier OK listener; passing null makes the button just close the dialog.
        this.okListener = listener;
        return this;
    }

    public ConfirmDialog setCancelButtonClickListener(DialogViewCallback listener) {
        this.cancelListener = listener;
        return this;
    }

    // The OK listener under the other names callers use

    public ConfirmDialog setOkListener(DialogViewCallback listener) {
        // Each of these aliases writes the same field, so when two are called only the later
        // listener is kept.
        return setOkButtonClickListener(listener);
    }

    public ConfirmDialog setPositiveListener(DialogViewCallback listener) {
        return setOkButtonClickListener(listener);
    }

    public ConfirmDialog setPositiveCallback(DialogViewCallback listener) {
        return setOkButtonClickListener(listener);
    }

    public ConfirmDialog setOnOkClickListener(DialogViewCallback listener) {
        return setOkButtonClickListener(listener);
    }

    public ConfirmDialog setOnOkButtonClickListener(DialogViewCallback listener) {
        return setOkButtonClickListener(listener);
    }

    public ConfirmDialog setOnPositiveClickListener(DialogViewCallback listener) {
        return setOkButtonClickListener(listener);
    }

    public ConfirmDialog setOnConfirmClickListener(DialogViewCallback listener) {
        return setOkButtonClickListener(listener);
    }

    /**
     * Also sets the OK listener, the same as the aliases above.
     */
    public ConfirmDialog setViewCallback(DialogViewCallback listener) {
        return setOkButtonClickListener(listener);
    }

    // The cancel listener under the other names callers use

    public ConfirmDialog setCancelListener(DialogViewCallback listener) {
        // Each alias replaces cancelListener, so only the last listener set is called.
        return setCancelButtonClickListener(listener);
    }

    public ConfirmDialog setNegativeListener(DialogViewCallback listener) {
        return setCancelButtonClickListener(listener);
    }

    public ConfirmDialog setNegativeCallback(DialogViewCallback listener) {
        return setCancelButtonClickListener(listener);
    }

    public ConfirmDialog setOnCancelClickListener(DialogViewCallback listener) {
        return setCancelButtonClickListener(listener);
    }

    public ConfirmDialog setOnCancelButtonClickListener(DialogViewCallback listener) {
        return setCancelButtonClickListener(listener);
    }

    public ConfirmDialog setOnNegativeClickListener(DialogViewCallback listener) {
        return setCancelButtonClickListener(listener);
    }
}
