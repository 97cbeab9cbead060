/*
 * Base for one switchable capability: isEnabled reads its current state, and enable asks for it to
 * be turned on.
 */
package com.meltevel.community.app.permission.checker;

import android.content.Context;

import com.meltevel.community.app.permission.callback.PermissionCallback;

public abstract class PermissionChecker {

    public abstract boolean isEnabled(Context context);

    public abstract void enable(Context context, PermissionCallback callback);

}
