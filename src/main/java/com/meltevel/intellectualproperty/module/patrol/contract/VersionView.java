/*
 * Callback that receives the version upgrade information from a version check, in addition to the
 * BaseCallback methods.
 */
package com.meltevel.intellectualproperty.module.patrol.contract;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.bean.VerUpgradeBean;

/**
 * 版本检查回调
 */
public interface VersionView extends BaseCallback {
    void showVersion(VerUpgradeBean version);
}
