package com.meltevel.community.common.permission.bean;

/**
 * A module with its current on/off state, as one row of the permission dialog.
 */
public class PermissionItem {

    private final PermissionModule module;
    private boolean enabled;

    public PermissionItem(PermissionModule module) {
        this.module = module;
    }

    public PermissionModule getModule() {
        return module;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
