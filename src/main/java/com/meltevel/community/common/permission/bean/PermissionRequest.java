package com.meltevel.community.common.permission.bean;

import com.meltevel.community.R;
import com.meltevel.community.app.callback.Action;
import com.meltevel.community.common.util.Utils;

import java.util.List;

/**
 * What the permission dialog asks for: its texts, the modules, and the action to run once the
 * user confirms. Subclasses fill it in their constructors.
 */
public class PermissionRequest {

    private String title;
    private String info;
    private String label;
    private String confirmText;
    private String unmetConfirmText;
    private Action onConfirm;
    private List<PermissionModule> modules;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setMessage(String info) {
        this.info = info;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    /**
     * Text of the confirm button while some module is still off.
     */
    public String getUnmetConfirmText() {
        if (unmetConfirmText == null) unmetConfirmText = Utils.getContext().getString(R.string.permission_unmet_confirm);
        return unmetConfirmText;
    }

    /**
     * When true, confirm stays disabled until every module is on. No request in the app asks
     * for that, so confirm is always enabled.
     */
    public boolean isRequireAll() {
        return false;
    }

    public Action getOnConfirm() {
        return onConfirm;
    }

    public void setAction(Action action) {
        this.onConfirm = action;
    }

    public void setCallback(Action action) {
        setAction(action);
    }

    public List<PermissionModule> getModules() {
        return modules;
    }

    public void setModules(List<PermissionModule> modules) {
        this.modules = modules;
    }
}
