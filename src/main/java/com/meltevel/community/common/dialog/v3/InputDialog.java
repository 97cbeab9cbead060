/*
 * Collects one line of text. build makes an empty dialog, chained setters store the title,
 * message, hint and button texts, and onCreateView copies them onto the views of dialog_input when
 * the view is built. The OK button reads the field's current text and passes it to the callback.
 * doDismiss first hides the soft keyboard when DialogSettings.autoHideKeyboard is set.
 */
package com.meltevel.community.common.dialog.v3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.R;
import com.meltevel.community.app.dialog.callback.DialogInputCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.util.DialogSettings;

/**
 * A text field with OK and cancel. The OK callback gets the entered text and returns true to keep
 * the dialog open.
 */
public class InputDialog extends BaseDialog {

    private String title;
    private String message;
    private String hintText;
    private String okText;
    private String cancelText;
    private DialogInputCallback okCallback;

    /**
     * Null until onCreateView runs; doDismiss checks it, so closing before the view exists skips
     * the keyboard step.
     */
    private EditText inputView;

    private InputDialog(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Builds the dialog without showing it.
     */
    public static InputDialog build(AppCompatActivity activity) {
        return new InputDialog(activity);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflate(inflater, R.layout.dialog_input);
        setText((TextView) view.findViewById(R.id.dialog_title), title);
        setText((TextView) view.findViewById(R.id.dialog_message), message);
        inputView = view.findViewById(R.id.dialog_input);
        inputView.setHint(hintText);
        TextView okView = view.findViewById(R.id.dialog_ok);
        TextView cancelView = view.findViewById(R.id.dialog_cancel);
        // Without a call to setOkButton, okText is null and the OK button is hidden; the cancel
        // button is hidden the same way without setCancelButton.
        setText(okView, okText);
        setText(cancelView, cancelText);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so the callback gets exactly what the user typed, or an empty
                // string if the field is blank.
                String input = inputView.getText().toString();
                if (okCallback == null || !okCallback.onInputConfirm(InputDialog.this, v, input)) doDismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel never calls the callback; it only closes the dialog.
                doDismiss();
            }
        });
        return view;
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void doDismiss() {
        if (DialogSettings.autoHideKeyboard && inputView != null) {
            // The field's window token tells the input method manager which window's keyboard to
            // hide; 0 passes no flags.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
        super.doDismiss();
    }

    /**
     * These setters only store their value and none refreshes the views, so call them before the
     * view is built.
     */
    public InputDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public InputDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public InputDialog setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    public InputDialog setOkButton(String okText, DialogInputCallback callback) {
        this.okText = okText;
        this.okCallback = callback;
        return this;
    }

    public InputDialog setCancelButton(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }
}
