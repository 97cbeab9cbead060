/*
 * Contract for the article screen presenter: load one article by id and code, and submit a check
 * or release decision with a channel and remark.
 */
package com.meltevel.intellectualproperty.mvp.article.contract;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;
import com.meltevel.intellectualproperty.em.article.ArticleType;

public interface ArticlePresenter extends BasePresenter2 {

    void loadArticle(String id, String code);

    void submitArticle(ArticleType type, boolean pass, String channel, String remark);

}
