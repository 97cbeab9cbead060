/*
 * Callback that adds delivery of the loaded project units list to the BaseCallback methods.
 */
package com.meltevel.intellectualproperty.module.patrol.contract;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;
import com.meltevel.intellectualproperty.greendao.entity.Punit;

import java.util.List;

/**
 * 项目列表回调
 */
public interface ArticleActionView extends BaseCallback {
    void showPunits(List<Punit> punits);
}
