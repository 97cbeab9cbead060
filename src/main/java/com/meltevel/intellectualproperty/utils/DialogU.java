/*
 * Dialog subclass created from a context, with a nested Builder whose constructor takes a context
 * and keeps no state.
 */
package com.meltevel.intellectualproperty.utils;

import android.app.Dialog;
import android.content.Context;

public class DialogU extends Dialog {
    public DialogU(Context context) {
        super(context);
    }

    public static class Builder{
        public Builder(Context context){

        }
    }
}
