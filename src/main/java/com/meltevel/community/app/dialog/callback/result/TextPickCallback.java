/*
 * Delivers one picked text string to the caller.
 */
package com.meltevel.community.app.dialog.callback.result;

public interface TextPickCallback {

    void onTextPicked(String text);

}
