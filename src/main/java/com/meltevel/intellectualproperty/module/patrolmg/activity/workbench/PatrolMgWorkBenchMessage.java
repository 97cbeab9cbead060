/*
 * Builds the result dialog for a check: an icon, a title and an optional message, shown through
 * DialogFactory's material dialog. The private show method binds the layout and labels the cancel
 * button with the ok string. The two public methods differ in where the title comes from and in
 * whether a dismiss callback is attached.
 */
package com.meltevel.intellectualproperty.module.patrolmg.activity.workbench;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogDismissListener;
import com.meltevel.community.common.dialog.v3.MaterialDialog;
import com.meltevel.intellectualproperty.R;

/**
 * 巡更检查结果提示框：图标、标题和内容，关闭后回调 DismissListener。
 */
public class PatrolMgWorkBenchMessage {

    private final AppCompatActivity activity;

    public interface DismissListener {
        void onDismiss();
    }

    public PatrolMgWorkBenchMessage(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call opens a new dialog. When text is null or empty the message row is set to GONE, so
     * the dialog then shows only the icon and the title.
     */
    private MaterialDialog show(String title, int iconRes, String text) {
        MaterialDialog dialog = DialogFactory.showMaterialDialog(activity, R.layout.patrol_mg_workbench_message, new MaterialDialog.MaterialDialogCallback() {
            @Override
            public void onBind(MaterialDialog dialog, View view) {
                ((ImageView) view.findViewById(R.id.icon_image)).setImageResource(iconRes);
                ((TextView) view.findViewById(R.id.title_text)).setText(title);
                TextView messageText = view.findViewById(R.id.message_text);
                messageText.setText(text);
                messageText.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        dialog.setCancelText(activity.getString(R.string.ok));
        return dialog;
    }

    public void showSuccess(String title, int iconRes, String text, DismissListener listener) {
        MaterialDialog dialog = show(title, iconRes, text);
        dialog.setOnDismissListener(new DialogDismissListener() {
            @Override
            public void onDismiss() {
                // A null listener is allowed, and closing the dialog then does nothing extra.
                if (listener != null) listener.onDismiss();
            }
        });
    }

    /**
     * The title is always the check_failure string, and no dismiss hook is installed, so the
     * caller is never told when this dialog closes.
     */
    public void showFailure(String msg, int iconRes) {
        show(activity.getString(R.string.check_failure), iconRes, msg);
    }
}
