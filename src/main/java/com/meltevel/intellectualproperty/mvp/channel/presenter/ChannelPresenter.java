/*
 * Loads access-control channel lists level by level through one getChannelList request, whose pid
 * selects the parent (0 for the top level). Each request calls onItemRemoved(level) when it starts
 * and onItemDeleted(level) when it ends either way, so the view can track each list separately.
 * Level 1 results and errors go to showItems and showError; every other level goes to the
 * level-tagged showItemsForPage and showFailure.
 */
package com.meltevel.intellectualproperty.mvp.channel.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.Item;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.itemmgr.ItemListView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 门禁通道，逐级加载（当前项目）：第 1 级为顶级通道，第 2、3 级为所选通道的下级。
 */
public class ChannelPresenter extends BasePresenter<ItemListView> {
    private final Context context;
    private final SignedHttpClient client = new SignedHttpClient();

    public ChannelPresenter(Context context, ItemListView view) {
        this.context = context;
        attachView(view);
    }

    /**
     * Always sends pid 0, so a level other than 1 here still loads top-level channels but delivers
     * them to that level's page.
     */
    public void loadItems(int level, String keyword) {
        request(level, 0, keyword);
    }

    /**
     * level 2 取 firstId 的下级，level 3 取 secondId 的下级
     */
    public void loadSubItems(int level, int firstId, int secondId) {
        // Any level except 2 uses secondId: loadSubItems(3, 5, 12) requests pid 12, and
        // loadSubItems(2, 5, 12) requests pid 5.
        request(level, level == 2 ? firstId : secondId, "");
    }

    /**
     * level is final because the anonymous callback reads it after the request returns.
     */
    private void request(final int level, int pid, String keyword) {
        Map<String, Object> params = new HashMap<>();
        UserBean user = App.getInstance().getCurrentUser();
        params.put("punitId", user.getPunitId());
        params.put("pmuid", user.getPmuid());
        params.put("pid", pid);
        params.put("keyword", keyword);
        client.postMapAsJson(context, "getChannelList", params, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                if (view != null) view.onItemRemoved(level);
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                view.onItemDeleted(level);
                if (level == 1) {
                    view.showItems(JSON.parseArray(response, Item.class));
                } else {
                    view.showItemsForPage(level, JSON.parseArray(response, Item.class));
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null) return;
                view.onItemDeleted(level);
                if (level == 1) {
                    view.showError(msg);
                } else {
                    view.showFailure(level, msg);
                }
            }
        });
    }
}
