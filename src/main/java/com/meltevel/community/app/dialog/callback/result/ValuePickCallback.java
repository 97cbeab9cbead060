/*
 * Delivers one picked value, passed as a string, to the caller.
 */
package com.meltevel.community.app.dialog.callback.result;

public interface ValuePickCallback {

    void onValuePicked(String value);

}
