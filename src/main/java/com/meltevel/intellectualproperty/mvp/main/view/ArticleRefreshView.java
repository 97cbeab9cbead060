/*
 * Receives the loaded access-control guards as a GuardBean list, or a failure message when loading
 * fails.
 */
package com.meltevel.intellectualproperty.mvp.main.view;

import com.meltevel.intellectualproperty.greendao.entity.GuardBean;

import java.util.List;

/**
 * 门禁通道加载结果
 */
public interface ArticleRefreshView {

    void onGuardsLoaded(List<GuardBean> guards);

    void onGuardsLoadFailed(String message);
}
