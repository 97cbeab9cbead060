package com.meltevel.community.common.dialog.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.meltevel.community.R;
import com.meltevel.community.app.dialog.callback.DialogDismissListener;

/**
 * Base of the v3 dialogs: one android.app.Dialog per instance, built on the first show() from
 * the view the subclass makes. Settings made before show() are applied when it shows.
 */
public abstract class BaseDialog {

    public enum ALIGN {
        DEFAULT, BOTTOM
    }

    protected final Context context;
    protected Dialog dialog;
    protected View rootView;

    /**
     * True from show() until the dialog is dismissed.
     */
    public boolean showing;

    protected ALIGN align = ALIGN.DEFAULT;
    protected boolean cancelable = true;
    protected boolean outsideCancelable = true;
    protected int theme;
    protected DialogDismissListener onDismissListener;

    protected BaseDialog(Context context) {
        this.context = context;
    }

    /**
     * Makes and binds the content view; called once, on the first show().
     */
    protected abstract View onCreateView(LayoutInflater inflater);

    /**
     * Inflates a layout keeping the size its root declares.
     */
    protected View inflate(LayoutInflater inflater, int layoutId) {
        return inflater.inflate(layoutId, new FrameLayout(inflater.getContext()), false);
    }

    public void show() {
        if (showing) return;
        if (dialog == null) {
            dialog = new Dialog(context, theme != 0 ? theme : R.style.dialog_base);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rootView = onCreateView(LayoutInflater.from(dialog.getContext()));
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            if (params == null) {
                dialog.setContentView(rootView);
            } else {
                dialog.setContentView(rootView, params);
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    showing = false;
                    if (onDismissListener != null) onDismissListener.onDismiss();
                }
            });
        }
        // setCanceledOnTouchOutside(true) also makes the dialog cancelable, so it goes first.
        dialog.setCanceledOnTouchOutside(cancelable && outsideCancelable);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            if (align == ALIGN.BOTTOM) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                window.setGravity(Gravity.CENTER);
            }
        }
        showing = true;
        dialog.show();
    }

    public void dismiss() {
        doDismiss();
    }

    public void doDismiss() {
        showing = false;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public BaseDialog setAlign(ALIGN align) {
        this.align = align;
        return this;
    }

    /**
     * false stops both the back key and outside taps from closing the dialog.
     */
    public BaseDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
        return this;
    }

    public BaseDialog setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
        if (dialog != null) dialog.setCanceledOnTouchOutside(cancelable && outsideCancelable);
        return this;
    }

    /**
     * Style of the window; takes effect if set before the first show().
     */
    public BaseDialog setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public BaseDialog setOnDismissListener(DialogDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public BaseDialog setDismissListener(DialogDismissListener listener) {
        return setOnDismissListener(listener);
    }
}
