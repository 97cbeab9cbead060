package com.meltevel.community.common.dialog.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.meltevel.community.common.dialog.util.DialogSettings;

/**
 * Short notices, shown as a Toast.
 */
public class Notification {

    public enum DURATION_TIME {
        SHORT, LONG
    }

    /**
     * Safe to call from any thread; the toast is shown on the main thread.
     */
    public static void show(final Context context, final String message, final DialogSettings.STYLE style,
                            final DURATION_TIME durationTime) {
        final int duration = durationTime == DURATION_TIME.LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, duration).show();
            }
        });
    }
}
