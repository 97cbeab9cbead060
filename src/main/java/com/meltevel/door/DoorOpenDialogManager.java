/*
 * Shows one modal door-opening dialog, built in code, and reuses it for both the in-progress state
 * and the result state. showOpenDialog closes any previous dialog, builds a fresh view tree,
 * stores the views in fields and shows the dialog. updateOpenDialog rewrites those same views
 * through bind while the dialog is showing. bind also owns the auto-close timer: a Runnable posted
 * to a main-looper Handler and kept in closeTask, so dismiss and later binds can cancel it. All
 * state lives in one shared instance.
 */
package com.meltevel.door;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 开门弹窗：开门中（loading）与开门结果共用一个弹窗，结果由 updateOpenDialog 更新到已显示的弹窗上。
 * 结果弹窗没有按钮时自动关闭。
 */
public class DoorOpenDialogManager {
    /**
     * 结果弹窗默认显示时长
     */
    private static final long RESULT_SHOW_MILLIS = 2000L;

    /**
     * Lazily created single instance, so every caller shares the same dialog and timer state.
     */
    private static DoorOpenDialogManager instance;

    /**
     * Bound to the main looper, so the auto-close Runnable runs on the UI thread that owns the
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The dialog the manager currently owns; dismiss sets it to null, and isShowing and the timer
     * check against it.
     */
    private Dialog dialog;
    /**
     * Views of the current dialog; each showOpenDialog replaces them and bind writes to them.
     */
    private ImageView imageView;
    private TextView titleText;
    private TextView subTitleText;
    private TextView messageText;
    private Button button;
    /**
     * Pending auto-close task, or null when none is scheduled; any earlier task is removed before
     * a new one is posted, so at most one is queued.
     */
    private Runnable closeTask;

    public interface OnButtonClickListener {
        void onClick(Dialog dialog);
    }

    /**
     * Creates the instance on the first call, under the class lock; later calls return the stored
     * one.
     */
    public static DoorOpenDialogManager getInstance() {
        if (instance == null) {
            synchronized (DoorOpenDialogManager.class) {
                if (instance == null) {
                    instance = new DoorOpenDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 显示开门弹窗，已有的弹窗先关闭
     *
     * @param loading      true 显示 loadingRes，false 显示 resultRes
     * @param title        门禁名称
     * @param subTitle     开门通道
     * @param message      提示语
     * @param showButton   是否显示按钮
     * @param closeSeconds 结果弹窗自动关闭的秒数，0 为默认时长
     * @param cancelable   能否用返回键关闭
     */
    public void showOpenDialog(Activity activity, boolean loading, int loadingRes, int resultRes,
                               String title, String subTitle, String message,
                               boolean showButton, String buttonText, int closeSeconds, boolean cancelable,
                               OnButtonClickListener buttonListener, DialogInterface.OnDismissListener dismissListener) {
        // Closing first also cancels any pending auto-close and runs the old dialog's dismiss
        // listener. This happens even when the activity check below then returns without showing
        // anything.
        dismiss();
        // An absent or finishing activity cannot host a window, so nothing is built.
        if (activity == null || activity.isFinishing()) return;

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = dp(activity, 20);
        layout.setPadding(padding, padding, padding, padding);
        imageView = new ImageView(activity);
        // The image is fixed at 120 x 120 dp, and views stack top to bottom in the order they are
        // added: image, title, subtitle, message, button.
        layout.addView(imageView, new LinearLayout.LayoutParams(dp(activity, 120), dp(activity, 120)));
        titleText = addText(layout, 17, Color.parseColor("#333333"));
        subTitleText = addText(layout, 14, Color.parseColor("#999999"));
        messageText = addText(layout, 15, Color.parseColor("#333333"));
        button = new Button(activity);
        layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // A new Dialog is created for each show; the view fields now point into it, so later
        // updates reach only this dialog.
        dialog = new Dialog(activity);
        // The title bar is removed before setContentView, because requestWindowFeature must be
        // called before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the white layout visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // bind needs the dialog and all view fields assigned, so it runs after they are built and
        // before show.
        bind(title, loading, loadingRes, resultRes, subTitle, message, showButton, buttonText, closeSeconds, cancelable, buttonListener, dismissListener);
        dialog.show();
    }

    /**
     * 更新已显示的开门弹窗；没有显示的弹窗时不做任何事
     */
    public void updateOpenDialog(String title, boolean loading, int loadingRes, int resultRes,
                                 String subTitle, String message,
                                 boolean showButton, String buttonText, int closeSeconds, boolean cancelable,
                                 OnButtonClickListener buttonListener, DialogInterface.OnDismissListener dismissListener) {
        // bind writes to the dialog and the view fields, so with no showing dialog the call is
        // dropped, not queued.
        if (!isShowing()) return;
        bind(title, loading, loadingRes, resultRes, subTitle, message, showButton, buttonText, closeSeconds, cancelable, buttonListener, dismissListener);
    }

    public boolean isShowing() {
        // Returns false after dismiss, because dismiss nulls the dialog, and also while a dialog
        // exists but is not on screen.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Cancelling the timer first means no queued close can fire after this call.
        if (closeTask != null) {
            handler.removeCallbacks(closeTask);
            closeTask = null;
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Dropping the reference makes isShowing false, so later updateOpenDialog calls do
            // nothing until the next show.
            dialog = null;
        }
    }

    private void bind(String title, boolean loading, int loadingRes, int resultRes, String subTitle, String message,
                      boolean showButton, String buttonText, int closeSeconds, boolean cancelable,
                      final OnButtonClickListener buttonListener, DialogInterface.OnDismissListener dismissListener) {
        // Example: with loading true the image shows loadingRes; a later update with loading false
        // swaps in resultRes on the same ImageView.
        imageView.setImageResource(loading ? loadingRes : resultRes);
        titleText.setText(title);
        subTitleText.setText(subTitle);
        // Only the subtitle collapses when it is null or empty; the title and message keep their
        // space even when empty.
        subTitleText.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        messageText.setText(message);
        button.setVisibility(showButton ? View.VISIBLE : View.GONE);
        button.setText(buttonText);
        // The dialog is captured so the click and close handlers refer to the dialog this bind was
        // for, not whichever dialog is current later.
        final Dialog current = dialog;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, closing is left to that listener, which receives the
                // captured dialog; without one, the button just dismisses.
                if (buttonListener != null) {
                    buttonListener.onClick(current);
                } else {
                    dismiss();
                }
            }
        });
        // Both are reapplied on every bind, so an update replaces the back-key behaviour and the
        // dismiss listener set by the previous call; a null listener clears it.
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(dismissListener);

        // Any earlier timer is cancelled, so moving from loading to result restarts the timing and
        // moving back to loading stops it.
        if (closeTask != null) {
            handler.removeCallbacks(closeTask);
            closeTask = null;
        }
        // Auto-close applies only to the result state. With closeSeconds 3 it closes after 3000
        // ms, even with a button. With closeSeconds 0 and no button it closes after
        // RESULT_SHOW_MILLIS (2000 ms). With closeSeconds 0 and a button it stays open until
        // clicked or cancelled. A negative value behaves like 0.
        if (!loading && (closeSeconds > 0 || !showButton)) {
            closeTask = new Runnable() {
                @Override
                public void run() {
                    // Closes only if the manager still holds the dialog this timer was made for,
                    // so it cannot close a dialog shown later.
                    if (dialog == current) {
                        dismiss();
                    }
                }
            };
            // The 1000L makes the multiplication a long one, so large second counts do not
            // overflow int.
            handler.postDelayed(closeTask, closeSeconds > 0 ? closeSeconds * 1000L : RESULT_SHOW_MILLIS);
        }
    }

    /**
     * Creates a centred, full-width TextView sized in sp and appends it to the layout, so the
     * order of calls sets the vertical order.
     */
    private static TextView addText(LinearLayout layout, int sp, int color) {
        TextView text = new TextView(layout.getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(color);
        text.setGravity(Gravity.CENTER);
        layout.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return text;
    }

    private static int dp(Activity activity, int dp) {
        // Rounds to the nearest pixel: 20 dp at density 2.625 is 52.5, adding 0.5 gives 53.0, and
        // the cast gives 53.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
