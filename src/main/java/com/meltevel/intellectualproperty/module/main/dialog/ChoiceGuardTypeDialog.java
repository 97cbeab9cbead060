/*
 * A bare Dialog subclass that passes its context to Dialog; its nested Builder ignores the context
 * it receives.
 */
package com.meltevel.intellectualproperty.module.main.dialog;

import android.app.Dialog;
import android.content.Context;

public class ChoiceGuardTypeDialog extends Dialog {

    public ChoiceGuardTypeDialog(Context context) {
        super(context);
    }

    public static class Builder {

        public Builder(Context context) {

        }
    }
}
