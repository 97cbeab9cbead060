/*
 * Searches a building for units or rooms by name and posts the chosen item on the event bus as
 * ROOM_SEARCH_RESULT instead of returning an activity result. With a unit id it searches rooms in
 * that unit; without one it searches units, and an empty unit result triggers a room search
 * directly under the building with the saved keyword. Every presenter failure callback ends the
 * base search's loading with its message.
 */
package com.meltevel.intellectualproperty.module.common.activity;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.Item;
import com.meltevel.intellectualproperty.itemmgr.ItemEditView;
import com.meltevel.intellectualproperty.module.common.adapter.ChooseItemAdapter;
import com.meltevel.intellectualproperty.mvp.common.presenter.HouseSelectPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择房屋时按名称搜索：已选单元（bueId 不为 -1）时搜房间，否则搜楼栋下的单元（没有单元时搜楼栋下的房间）。
 * 选中一项以 ROOM_SEARCH_RESULT 交给选择房屋页面
 */
@Route(path = "/Common/RoomSearch")
public class RoomSearchActivity extends BaseSearchActivity implements ItemEditView {

    private HouseSelectPresenter presenter;
    private String punitId;
    private int buId;
    private int bueId;
    /**
     * Last keyword searched, kept for the fallback room query in showNewItems.
     */
    private String keyword;

    @Override
    public void initData() {
        super.initData();
        // The project id arrives as an int and is passed on as text; an absent extra gives "0".
        punitId = String.valueOf(getIntent().getIntExtra("punitId", 0));
        buId = getIntent().getIntExtra("buId", -1);
        // -1 means no unit was chosen, which switches both the hint and the query.
        bueId = getIntent().getIntExtra("bueId", -1);
        presenter = new HouseSelectPresenter(this, this);
    }

    @Override
    protected String getSearchHint() {
        return bueId != -1 ? "请输入房间号" : "请输入单元或房间号";
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        final ChooseItemAdapter adapter = new ChooseItemAdapter(R.layout.house_item_choose, new ArrayList<Item>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // This screen does not finish itself after posting the chosen item.
                EventBus.getDefault().post(new BaseEvent(Event.ROOM_SEARCH_RESULT, adapter.getItem(position)));
            }
        });
        return adapter;
    }

    @Override
    public void requestData(int pageIndex, String keyword) {
        // pageIndex is ignored: both queries always ask for page 1.
        this.keyword = keyword;
        if (bueId != -1) {
            presenter.getRoomList(punitId, 1, buId, bueId, keyword);
        } else {
            presenter.getUnitList(punitId, 1, buId, keyword);
        }
    }

    @Override
    public void showItemsForPage(int page, List<Item> items) {
        onDataLoaded(items);
    }

    @Override
    public void showNewItems(List<Item> items) {
        // A null or empty list leads to a second request with bueId -1, reusing the keyword stored
        // by requestData.
        if (items == null || items.isEmpty()) {
            // 楼栋下没有单元时房间直接挂在楼栋下
            presenter.getRoomList(punitId, 1, buId, -1, keyword);
        } else {
            onDataLoaded(items);
        }
    }

    @Override
    public void showItems(List<Item> items) {
        onDataLoaded(items);
    }

    /**
     * The failure, warning and error callbacks below all end loading the same way, showing their
     * message.
     */
    @Override
    public void showItemFailure(int what, String msg) {
        finishLoading(msg);
    }

    @Override
    public void showWarning(String message) {
        finishLoading(message);
    }

    @Override
    public void showError(String message) {
        finishLoading(message);
    }

    @Override
    public void onError(String message) {
        finishLoading(message);
    }

    @Override
    public void showLoading(String message) {
        // Loading is shown as the base class's wait dialog.
        showWaitDialog(message);
    }

    @Override
    public void onItemRemoved(int position) {
    }

    @Override
    public void onItemDeleted(int position) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter once the activity is torn down.
        presenter.detachView();
    }
}
