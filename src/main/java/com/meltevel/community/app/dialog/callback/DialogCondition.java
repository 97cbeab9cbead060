/*
 * Single query whose boolean result reports whether closing is allowed.
 */
package com.meltevel.community.app.dialog.callback;

public interface DialogCondition {

    boolean canClose();

}
