/*
 * Loads pages of internal notices for the logged-in user and tells the server when a notice is
 * read. getNoticeList posts the user ids and the page number, then parses the reply into a Notice
 * list for the view. Its showProgress flag decides whether the loading dialog is shown at start
 * and hidden at the end. readNotice sends the notice id and ignores every outcome. Both requests
 * go through the presenter's single SignedHttpClient, and both need a logged-in user because user
 * is read without a check.
 */
package com.meltevel.intellectualproperty.mvp.notice.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.notice.Notice;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.mvp.notice.view.NoticeView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 内部公告：分页加载当前项目的公告，打开公告时记一次阅读
 */
public class NoticePresenter extends BasePresenter<NoticeView> {

    private final Context context;
    private final SignedHttpClient client = new SignedHttpClient();

    public NoticePresenter(Context context, NoticeView view) {
        this.context = context;
        attachView(view);
    }

    public void getNoticeList(int page, final boolean showProgress) {
        UserBean user = App.getInstance().getCurrentUser();
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", user.getPunitId());
        params.put("pmuid", user.getPmuid());
        params.put("page", page);
        client.postMapAsJson(context, "getNoticeList", params, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                // The dialog opens only when showProgress is true, and the hideLoading calls below
                // test the same flag, so a call with false never touches the dialog.
                if (view != null && showProgress) view.showLoading(context.getString(R.string.geting));
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                if (showProgress) view.hideLoading();
                view.showNoticeList(JSON.parseArray(response, Notice.class));
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null) return;
                if (showProgress) view.hideLoading();
                view.onError(msg);
            }
        });
    }

    /**
     * Marks notice id as read on the server; nothing reaches the view, so a failure goes
     * unreported and the list is not reloaded.
     */
    public void readNotice(int id) {
        UserBean user = App.getInstance().getCurrentUser();
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", user.getPunitId());
        params.put("pmuid", user.getPmuid());
        params.put("id", id);
        client.postMapAsJson(context, "readNotice", params, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String response) {
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
    }
}
