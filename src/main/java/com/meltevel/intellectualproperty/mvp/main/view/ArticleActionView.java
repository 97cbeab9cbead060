/*
 * Receives the project list, or an error message, when project loading finishes; PunitLoader
 * forwards to it.
 */
package com.meltevel.intellectualproperty.mvp.main.view;

import com.meltevel.intellectualproperty.greendao.entity.Punit;

import java.util.List;

/**
 * 项目列表加载结果
 */
public interface ArticleActionView {

    void onPunitsLoaded(List<Punit> punits);

    void onError(String message);
}
