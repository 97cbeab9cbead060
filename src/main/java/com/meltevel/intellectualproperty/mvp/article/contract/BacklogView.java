/*
 * Callbacks a backlog screen implements: one pair shows backlog categories or their error, another
 * shows article lists or their error, plus loading toggles.
 */
package com.meltevel.intellectualproperty.mvp.article.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.Article;
import com.meltevel.intellectualproperty.bean.backlog.BacklogValue;

import java.util.List;

public interface BacklogView extends BaseView {

    void showBacklog(List<BacklogValue> bean);

    void showLoading();

    void hideLoading();

    void showBacklogError(String msg);

    void showArticles(List<Article> bean);

    void showArticlesError(String msg);

}
