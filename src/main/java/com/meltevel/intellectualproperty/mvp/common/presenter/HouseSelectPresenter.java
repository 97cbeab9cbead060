/*
 * Loads the three house-selection lists (buildings, units of a building, and rooms), each with its
 * own request and its own view methods. All three share LevelCallback, which signals start and end
 * for the given level and parses the reply into Item lists before passing it to the list-specific
 * method. The caller passes in the project id rather than it being read from the logged-in user,
 * and no pmuid is sent.
 */
package com.meltevel.intellectualproperty.mvp.common.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.Item;
import com.meltevel.intellectualproperty.itemmgr.ItemEditView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择房屋：楼栋、单元、房间三级列表。level 是页面上的列表序号（1 到 3），加载期间
 * onItemRemoved(level) 显示该级进度，结束后 onItemDeleted(level) 隐藏。
 */
public class HouseSelectPresenter extends BasePresenter<ItemEditView> {
    private final Context context;
    private final SignedHttpClient client = new SignedHttpClient();

    public HouseSelectPresenter(Context context, ItemEditView view) {
        this.context = context;
        attachView(view);
    }

    /**
     * Buildings go to showItems and failures to showMessage; the level only drives the progress
     * calls.
     */
    public void getBuildingList(String punitId, final int level, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("keyword", keyword);
        client.postMapAsJson(context, "getBuildingList", params, new LevelCallback(level) {
            @Override
            void onItems(List<Item> items) {
                view.showItems(items);
            }

            @Override
            void onFailure(String msg) {
                view.showMessage(msg);
            }
        });
    }

    /**
     * Units of building buId go to showNewItems and failures to showWarning.
     */
    public void getUnitList(String punitId, final int level, int buId, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("buId", buId);
        params.put("keyword", keyword);
        client.postMapAsJson(context, "getBuildingUnitList", params, new LevelCallback(level) {
            @Override
            void onItems(List<Item> items) {
                view.showNewItems(items);
            }

            @Override
            void onFailure(String msg) {
                view.showWarning(msg);
            }
        });
    }

    /**
     * bueId 为 -1 时是楼栋下不分单元的房间
     */
    public void getRoomList(String punitId, final int level, int buId, int bueId, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", punitId);
        params.put("buId", buId);
        params.put("bueId", bueId);
        params.put("keyword", keyword);
        client.postMapAsJson(context, "getRoomList", params, new LevelCallback(level) {
            @Override
            void onItems(List<Item> items) {
                // Rooms are the only list delivered with their level, through showItemsForPage and
                // showItemFailure.
                view.showItemsForPage(level, items);
            }

            @Override
            void onFailure(String msg) {
                view.showItemFailure(level, msg);
            }
        });
    }

    /**
     * An inner class rather than a static one, so it reads the presenter's current view when each
     * callback runs. The overrides can use view directly because onComplete and onError return
     * before calling them once view is null.
     */
    private abstract class LevelCallback implements ApiCallbacks.RequestCallback {
        private final int level;

        LevelCallback(int level) {
            this.level = level;
        }

        abstract void onItems(List<Item> items);

        abstract void onFailure(String msg);

        @Override
        public void onStart() {
            if (view != null) view.onItemRemoved(level);
        }

        @Override
        public void onComplete(String response) {
            if (view == null) return;
            // onItemDeleted runs before results or errors are shown, on success and failure alike.
            view.onItemDeleted(level);
            onItems(JSON.parseArray(response, Item.class));
        }

        @Override
        public void onError(String code, String msg) {
            if (view == null) return;
            view.onItemDeleted(level);
            onFailure(msg);
        }
    }
}
