/*
 * A Dialog subclass whose constructor only passes the context to Dialog. Its Builder creates a
 * local Handler on the calling thread's Looper that sends each message to the default handling.
 */
package com.meltevel.intellectualproperty.module.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class ReleasRefuseDialog extends Dialog {

    public ReleasRefuseDialog(Context context) {
        super(context);
    }

    public static class Builder {

        public Builder(Context context) {
            Handler mLoginHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };
        }
    }
}
