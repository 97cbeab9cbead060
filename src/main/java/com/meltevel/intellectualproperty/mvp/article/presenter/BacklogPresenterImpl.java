/*
 * Feeds a backlog screen with two lists for the logged-in user. The first is the backlog
 * categories for a given BacklogType, fetched through BacklogRepository. The second is the
 * articles under one backlog entry, fetched through AppDataCache and then trimmed by the user's
 * article permissions. Replies arrive on ApiCallbacks.RequestCallback and are parsed with fastjson
 * before reaching the view. onDestroy nulls the view and every callback checks it first, so
 * replies after teardown are ignored.
 */
package com.meltevel.intellectualproperty.mvp.article.presenter;

import com.alibaba.fastjson.JSON;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.auth.AuthConstant;
import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;
import com.meltevel.intellectualproperty.bean.Article;
import com.meltevel.intellectualproperty.bean.backlog.BacklogType;
import com.meltevel.intellectualproperty.bean.backlog.BacklogValue;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.em.article.ArticleCurNode;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.model.AppDataCache;
import com.meltevel.intellectualproperty.model.BacklogRepository;
import com.meltevel.intellectualproperty.mvp.article.contract.BacklogView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BacklogPresenterImpl implements BasePresenter2 {
    private BacklogView view;
    private BacklogRepository backlogModel;
    private AppDataCache articleModel;

    public BacklogPresenterImpl(BacklogView view) {
        this.view = view;
        this.backlogModel = BacklogRepository.getInstance();
        this.articleModel = AppDataCache.getInstance();
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    /**
     * Shows loading, then requests the backlog with the user's punitId and pmuid; on success it
     * parses the reply into BacklogValue items, and hideLoading is called only after a successful
     * reply.
     */
    public void loadBacklog(BacklogType type) {
        if (view == null)
            return;

        UserBean userBean = App.getInstance().getCurrentUser();
        if (userBean == null)
            return;

        view.showLoading();
        String pUnitId = userBean.getPunitId();
        String pmuid = userBean.getPmuid();
        backlogModel.getBacklogList(view.getContext2(), pUnitId, pmuid, type, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String code, String message) {
                if (view == null)
                    return;

                view.showBacklogError(message);
            }

            @Override
            public void onComplete(String data) {
                if (view == null)
                    return;

                List<BacklogValue> array = JSON.parseArray(data, BacklogValue.class);
                view.showBacklog(array);
                view.hideLoading();
            }

        });
    }

    //获取当前账号的所有的稿件，并根据当前权限分别出 全部、待发布和待审核的稿件
    public void loadArticles(final BacklogValue value, final boolean showProgress, int page) {
        // value must be non-null because its id selects the article list; page is passed through
        // unchanged. When showProgress is true, a fetching toast appears now and hideProgress runs
        // on both outcomes.
        if (view == null)
            return;

        UserBean userBean = App.getInstance().getCurrentUser();
        if (userBean == null)
            return;

        if (showProgress)
            view.showToast(view.getContext2().getString(R.string.geting));

        String punitId = userBean.getPunitId();
        String pmuid = userBean.getPmuid();

        articleModel.getArticleList(view.getContext2(), punitId, pmuid, page, value.getId(), new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String code, String message) {
                if (view == null)
                    return;

                view.showArticlesError(message);
                if (showProgress)
                    view.hideProgress();
            }

            @Override
            public void onComplete(String data) {
                if (view == null)
                    return;

                List<Article> array = JSON.parseArray(data, Article.class);
                // A null parse result becomes an empty list, so clear() and the filter below have
                // a list to work on.
                if (array == null)
                    array = new ArrayList<>();

                // Permission filtering, by example: with neither permission the list is emptied;
                // Release only keeps articles whose curNode equals ArticleCurNode.Release; Check
                // only keeps HouseHoldCheck or PropertyCheck; both keep every article unchanged.
                // So a list at Release, PropertyCheck and some other node, seen by a check-only
                // user, shrinks to the PropertyCheck article.
                boolean articleRelease = AppSession.getInstance().getAuthConfig().hasPermission(AuthConstant.Article_Release);
                boolean articleCheck = AppSession.getInstance().getAuthConfig().hasPermission(AuthConstant.Article_Check);
                if (!articleRelease && !articleCheck) {
                    array.clear();
                } else if (articleRelease && !articleCheck) {
                    array = filterArticlesByNode(array, ArticleCurNode.Release);
                } else if (!articleRelease && articleCheck) {
                    array = filterArticlesByNode(array, ArticleCurNode.HouseHoldCheck, ArticleCurNode.PropertyCheck);
                }

                view.showArticles(array);

                if (showProgress)
                    view.hideProgress();

            }
        });
    }

    /**
     * Returns a new list holding, in input order, the articles whose curNode matches the integer
     * value of any given node; null or empty input gives an empty list, and an empty node list
     * matches nothing.
     */
    private List<Article> filterArticlesByNode(List<Article> articles, ArticleCurNode... curNodes) {
        if (articles == null || articles.isEmpty())
            return new ArrayList<>();

        List<Article> newArticles = new ArrayList<>();
        // The enum values are gathered into a set so each article costs one lookup.
        Set<Integer> curNodeSet = new HashSet<>();
        for (ArticleCurNode curNode : curNodes)
            curNodeSet.add(curNode.getValue());

        for (Article article : articles) {
            if (curNodeSet.contains(article.getCurNode())) {
                newArticles.add(article);
            }
        }

        return newArticles;
    }
}
