/*
 * Shows one wait or tip dialog at a time, tracked in the static showingDialogs list. show adds the
 * instance to the list and doDismiss removes it, while showWaitText and showTip call dismissAll
 * first, so the previous dialog closes. A tip also schedules its own doDismiss on the main looper
 * after TIP_DURATION. A wait dialog stays until the caller dismisses it or a newer wait or tip
 * replaces it.
 */
package com.meltevel.community.common.dialog.v3;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.R;
import com.meltevel.community.common.dialog.util.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The wait dialog (a spinner and a text, closed by the caller) and the tip (an icon and a text,
 * closed by itself after a moment). Only one shows at a time: a new one replaces the old.
 */
public class TipDialog extends BaseDialog {

    public enum TYPE {
        SUCCESS, ERROR
    }

    /**
     * Delay in milliseconds passed to postDelayed, so a tip closes 1.5 seconds after it is shown.
     */
    private static final long TIP_DURATION = 1500;

    /**
     * Every change happens inside a synchronized block on this list, because show, doDismiss and
     * dismissAll all modify it.
     */
    private static final List<TipDialog> showingDialogs = new ArrayList<>();

    private final int layoutId;
    private final String message;
    private final TYPE type;

    private TipDialog(AppCompatActivity activity, int layoutId, String message, TYPE type) {
        super(activity);
        this.layoutId = layoutId;
        this.message = message;
        this.type = type;
        this.cancelable = false;
    }

    /**
     * messageId is a string resource; layoutId the wait layout.
     */
    public static TipDialog showWait(AppCompatActivity activity, int messageId, int layoutId) {
        return showWaitText(activity, activity.getString(messageId), layoutId);
    }

    public static TipDialog showWaitText(AppCompatActivity activity, String message, int layoutId) {
        dismissAll();
        // A null type marks a wait dialog, so onCreateView leaves the icon as the layout defines
        // it.
        TipDialog dialog = new TipDialog(activity, layoutId, message, null);
        dialog.show();
        return dialog;
    }

    public static TipDialog showTip(AppCompatActivity activity, String message, TYPE type) {
        dismissAll();
        final TipDialog dialog = new TipDialog(activity, R.layout.dialog_tip, message, type);
        dialog.show();
        // The timer holds this instance, so it still runs if a newer dialog has already replaced
        // the tip; removing an entry that is no longer in the list changes nothing.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.doDismiss();
            }
        }, TIP_DURATION);
        return dialog;
    }

    /**
     * Closes every wait and tip dialog that is showing.
     */
    public static void dismissAll() {
        List<TipDialog> dialogs;
        synchronized (showingDialogs) {
            // Dismisses from a copy because each doDismiss removes itself from showingDialogs,
            // which would break iteration over the live list; clearing first means those removals
            // find nothing to remove.
            dialogs = new ArrayList<>(showingDialogs);
            showingDialogs.clear();
        }
        for (TipDialog dialog : dialogs) {
            dialog.doDismiss();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflate(inflater, layoutId);
        TextView textView = view.findViewById(R.id.dialog_tip_text);
        textView.setText(message);
        ImageView iconView = view.findViewById(R.id.dialog_tip_icon);
        if (type != null) {
            // SUCCESS gets the success drawable and every other type gets the error drawable.
            iconView.setImageResource(type == TYPE.SUCCESS ? R.drawable.dialog_tip_success : R.drawable.dialog_tip_error);
        }
        return view;
    }

    @Override
    public void show() {
        synchronized (showingDialogs) {
            // Registered before showing, so dismissAll can find the dialog from this point on.
            showingDialogs.add(this);
        }
        super.show();
    }

    @Override
    public void doDismiss() {
        synchronized (showingDialogs) {
            showingDialogs.remove(this);
        }
        super.doDismiss();
    }
}
