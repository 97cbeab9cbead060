/*
 * Display contract for unit configuration: one PunitConfig, a list of door names, a count and an
 * empty state, all on top of BaseView.
 */
package com.meltevel.intellectualproperty.patrol.view;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.PunitConfig;

import java.util.List;

public interface PunitConfigView extends BaseView {
    /**
     * 显示单元配置信息
     */
    void showConfig(PunitConfig config);

    /**
     * 显示门号配置列表
     */
    void showNames(List<String> doors);

    /**
     * 显示空状态
     */
    void showEmpty();

    /**
     * 显示单元配置数量
     */
    void showCount(int count);
}
