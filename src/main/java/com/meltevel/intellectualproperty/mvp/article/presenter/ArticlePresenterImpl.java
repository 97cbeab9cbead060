/*
 * Drives the article screen: loads one article's detail for the logged-in user and submits a check
 * or release decision, reporting results back to an ArticleView. Both requests go through the
 * shared AppDataCache instance with the user's pmuid, and punitId for audits. Results come back
 * through ApiCallbacks.RequestCallback. The view reference is the only mutable state; onDestroy
 * clears it and every callback re-checks it, so replies that arrive after the screen is gone are
 * dropped.
 */
package com.meltevel.intellectualproperty.mvp.article.presenter;

import com.alibaba.fastjson.JSON;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.ArticleDataBean;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.em.article.ArticleType;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.model.AppDataCache;
import com.meltevel.intellectualproperty.mvp.article.contract.ArticlePresenter;
import com.meltevel.intellectualproperty.mvp.article.contract.ArticleView;

public class ArticlePresenterImpl implements ArticlePresenter {
    /**
     * Set to null by onDestroy; each entry point and callback returns early once it is null.
     */
    private ArticleView view;
    private AppDataCache model;

    public ArticlePresenterImpl(ArticleView view) {
        this.view = view;
        this.model = AppDataCache.getInstance();
    }

    @Override
    public void loadArticle(final String id, final String code) {
        if (view == null)
            return;

        // With no logged-in user there is no request and no loading indicator.
        UserBean userBean = App.getInstance().getCurrentUser();
        if (userBean == null)
            return;

        view.showLoading();

        String pmuid = userBean.getPmuid();
        model.getArticleDetail(view.getContext2(), pmuid, id, code, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String code, String message) {
                if (view == null)
                    return;

                view.showError2(message);
            }

            @Override
            public void onComplete(String data) {
                if (view == null)
                    return;

                // The reply is parsed with fastjson into the bean before the view receives it;
                // hideLoading runs only on this success path.
                ArticleDataBean bean = JSON.parseObject(data, ArticleDataBean.class);
                view.showArticle(bean);
                view.hideLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void submitArticle(ArticleType type, boolean pass, String channel, String remark) {
        if (view == null)
            return;

        UserBean userBean = App.getInstance().getCurrentUser();
        if (userBean == null)
            return;

        // An uploading message is shown before the request starts; AuditCallback hides progress
        // when the reply arrives.
        view.showToast(view.getContext2().getString(R.string.uping));

        String pmuid = userBean.getPmuid();
        String punitId = userBean.getPunitId();
        // One callback instance carries the type and pass flag, so the view learns which decision
        // each reply belongs to.
        AuditCallback callback = new AuditCallback(type, pass);
        // Only Check and Release send a request; any other type returns after the toast.
        switch (type) {
            case Check:
                model.checkArticle(view.getContext2(), pmuid, punitId, channel, pass, remark, callback);
                break;
            case Release:
                model.releaseArticle(view.getContext2(), pmuid, punitId, channel, pass, remark, callback);
                break;
            default:
        }
    }

    /**
     * Echoes back the type and pass flag given at submission with every outcome, and does nothing
     * once the view has been destroyed.
     */
    private class AuditCallback implements ApiCallbacks.RequestCallback {
        private ArticleType articleType;
        private boolean pass;

        public AuditCallback(ArticleType articleType, boolean pass) {
            this.articleType = articleType;
            this.pass = pass;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onError(String code, String message) {
            if (view == null)
                return;

            view.onAuditFailed(articleType, pass, message);
            view.hideProgress();
        }

        @Override
        public void onComplete(String data) {
            if (view == null)
                return;

            view.onAuditSucceeded(articleType, pass, "已完成审核");
            view.hideProgress();
        }
    }
}
