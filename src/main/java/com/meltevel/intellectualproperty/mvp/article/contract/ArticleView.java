/*
 * Callbacks an article screen implements so the presenter can show a fetched article, loading and
 * error states, and the pass or fail outcome of an audit submission.
 */
package com.meltevel.intellectualproperty.mvp.article.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.ArticleDataBean;
import com.meltevel.intellectualproperty.em.article.ArticleType;

public interface ArticleView extends BaseView {

    void showArticle(ArticleDataBean bean);

    void showLoading();

    void showError2(String msg);

    void hideLoading();

    void onAuditSucceeded(ArticleType type, boolean pass, String msg);

    void onAuditFailed(ArticleType type, boolean pass, String msg);
}
