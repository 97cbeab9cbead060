/*
 * Single no-argument callback, invoked to report a click.
 */
package com.meltevel.community.app.dialog.callback;

public interface ClickCallback {

    void onClick();

}
