/*
 * Lets the user drill down from a community's buildings to units and then rooms, and passes the
 * chosen house on to whichever screen the "source" extra names. loadData requests the buildings. A
 * click in the building or unit column clears the choices below it and asks the presenter for the
 * next level, whose answer comes back through showItems, showNewItems or showItemsForPage. The
 * three selected items, kept in fields, make up both the header title and the ids sent on. The
 * unit and room columns sit in cards that slide in and out, and a room-search result arriving on
 * the event bus is merged into the same selection.
 */
package com.meltevel.intellectualproperty.module.common.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.community.common.util.ActivityStack;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.Item;
import com.meltevel.intellectualproperty.module.common.adapter.ChooseItemAdapter;
import com.meltevel.intellectualproperty.mvp.common.presenter.HouseSelectPresenter;
import com.meltevel.intellectualproperty.itemmgr.ItemEditView;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.widget.progress.DotProgressBar;

import java.util.List;

@Route(path = "/Common/ChooseHouse")
public class ChooseHouseActivity extends BaseMvpActivity<ItemEditView, HouseSelectPresenter, BaseEvent> implements ItemEditView {
    @BindView(R.id.cardView1)
    FrameLayout mCardView1;
    @BindView(R.id.recyclerView1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.cardView2)
    CardView mCardView2;
    @BindView(R.id.recyclerView2)
    RecyclerView mRecyclerView2;
    @BindView(R.id.cardView3)
    CardView mCardView3;
    @BindView(R.id.recyclerView3)
    RecyclerView mRecyclerView3;
    @BindView(R.id.progress1)
    DotProgressBar mProgress1;
    @BindView(R.id.progress2)
    DotProgressBar mProgress2;
    @BindView(R.id.progress3)
    DotProgressBar mProgress3;

    /**
     * Each adapter is created on the first data for its column and is later only refreshed with
     * setNewData, so its click listener is attached once.
     */
    private ChooseItemAdapter buildingAdapter, unitAdapter, roomAdapter;
    private List<Item> buildings, units, rooms;
    /**
     * The current path of the choice, where null means that level is not chosen yet. When a
     * building has no units, a level-2 room list is requested in showNewItems, and a pick from the
     * unit column is still stored in selectedUnit.
     */
    private Item selectedBuilding, selectedUnit, selectedRoom;
    /**
     * Copied from the "source" extra; it selects the branch taken in navigateWithSelection.
     */
    private String sourceTag;
    private String communityId;
    /**
     * Set by any page result in showItemsForPage and cleared on every building click;
     * openRoomSearch refuses to open the search screen while it is false.
     */
    private boolean hasRoomInfo = false;

    /**
     * Joins the titles of the chosen levels with hyphens and skips the ones not chosen: building
     * "3", unit "2" and room "101" give "3-2-101", and with nothing chosen the result is an empty
     * string.
     */
    private String buildSelectionTitle() {
        StringBuffer buffer = new StringBuffer();
        if (selectedBuilding != null) buffer.append(selectedBuilding.getTitle());
        if (selectedUnit != null) {
            buffer.append("-");
            buffer.append(selectedUnit.getTitle());
        }
        if (selectedRoom != null) {
            buffer.append("-");
            buffer.append(selectedRoom.getTitle());
        }
        return buffer.toString();
    }

    @Override
    public void initData() {
        // A missing extra reads as null. An empty community id falls back to the logged-in user's
        // id, so every presenter call below has an id to send.
        sourceTag = getIntent().getStringExtra("source");
        communityId = getIntent().getStringExtra("punitId");
        if (StringUtils.isEmpty(communityId)) {
            communityId = App.getInstance().getCurrentUser().getPunitId();
        }
    }
    

    /**
     * Returns early unless the card is VISIBLE, so a repeated call does not replay the slide-out;
     * the animation is started before the card is set to GONE.
     */
    private void hideUnitCard() {
        if (mCardView2.getVisibility() != View.VISIBLE) return;
        hideKeyboard();
        Animation animation = AnimationUtils.loadAnimation(ChooseHouseActivity.this, R.anim.slide_out_choose);
        mCardView2.startAnimation(animation);
        mCardView2.setVisibility(View.GONE);
    }

    private void hideRoomCard() {
        if (mCardView3.getVisibility() != View.VISIBLE) return;
        hideKeyboard();
        Animation animation = AnimationUtils.loadAnimation(ChooseHouseActivity.this, R.anim.slide_out_choose);
        mCardView3.startAnimation(animation);
        mCardView3.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        setHeadRightIcon(R.mipmap.ic_head_search);
        updateTitle();
        initRecyclerViews();
    }

    /**
     * Each column is a vertical list with a 1dp divider between rows.
     */
    private void initRecyclerViews() {
        //楼栋
        LinearLayoutManager buildingLm = new LinearLayoutManager(this);
        buildingLm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView1.setLayoutManager(buildingLm);
        mRecyclerView1.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_1dp));

        //单元
        LinearLayoutManager unitLm = new LinearLayoutManager(this);
        unitLm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView2.setLayoutManager(unitLm);
        mRecyclerView2.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_1dp));

        //房间
        LinearLayoutManager roomLm = new LinearLayoutManager(this);
        roomLm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView3.setLayoutManager(roomLm);
        mRecyclerView3.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_1dp));
    }

    @Override
    protected HouseSelectPresenter createPresenter() {
        hideKeyboard();
        return new HouseSelectPresenter(this, this);
    }

    @Override
    public void setListeners() {
    }

    private void updateTitle() {
        String title = buildSelectionTitle();
        // With nothing chosen the header shows the default prompt instead of an empty title.
        setHeadTitle(StringUtils.isEmpty(title) ? "选择房间号" : title);
    }

    @Override
    protected void eventBus(BaseEvent event) {
        super.eventBus(event);
        // Only ROOM_SEARCH_RESULT is handled here; other event types get just the base handling.
        switch (event.getType()) {
            case ROOM_SEARCH_RESULT:
                Item item = (Item) event.getData();
                if (item == null) return;

                // A search result fills the deepest free level: it becomes the room when a unit is
                // already chosen, otherwise the unit. For example, with building 5 and unit 12
                // chosen, a found item 301 is sent on as burId 301 with buebId 12.
                if (selectedUnit != null) selectedRoom = item;
                else selectedUnit = item;
                updateTitle();
                navigateWithSelection();
                // 带结果返回时搜索页随之关闭
                if (isFinishing()) ActivityStack.finishActivity(RoomSearchActivity.class);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.house_activity_choose;
    }

    @Override
    public void showNewItems(List<Item> items) {
        // The field is replaced even by a null or empty list, and in that case onUnitSelected's
        // guard ignores clicks.
        units = items;
        if (items != null && !items.isEmpty()) {
            // showItemsForPage may already have created this adapter, or an earlier building may
            // have; both paths share it.
            if (unitAdapter == null) {
                unitAdapter = new ChooseItemAdapter(R.layout.house_item_choose, units);
                unitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        onUnitSelected(position);
                    }
                });
                unitAdapter.bindToRecyclerView(mRecyclerView2);
                // Set after bindToRecyclerView, because the empty view is inflated against the
                // bound RecyclerView.
                unitAdapter.setEmptyView(R.layout.data_empty_view);
            } else unitAdapter.setNewData(units);
            // The building click hid this list, and it becomes visible again only once data
            // arrives.
            mRecyclerView2.setVisibility(View.VISIBLE);
        } else {
            // 没有单元时直接加载楼栋下的房间
            presenter.getRoomList(communityId, 2, selectedBuilding.getId(), -1, "");
        }
    }

    /***选择单元、房号***/
    private void onUnitSelected(int position) {
        // Ignores a click that lands after the list was cleared.
        if (units == null || units.isEmpty()) return;
        selectedUnit = units.get(position);
        // Choosing a unit drops any earlier room, so the title and the ids never mix a room from
        // another unit.
        selectedRoom = null;
        updateTitle();
        unitAdapter.setSelectedPosition(position);

        // Passing -1 clears the room highlight.
        if (roomAdapter != null) roomAdapter.setSelectedPosition(-1);

        // A unit of type 2 loads its rooms: the room list stays hidden until the level-3 answer
        // arrives, while the card slides in. Any other type is treated as the final choice and is
        // sent on at once.
        if (selectedUnit.getType() == 2) {
            mRecyclerView3.setVisibility(View.GONE);
            // 加载房间信息
            presenter.getRoomList(communityId, 3, selectedBuilding.getId(), selectedUnit.getId(), "");

            // 显示房间选择
            showRoomCard();
        } else {
            // Stale rooms are dropped, the room card slides out, and navigateWithSelection then
            // sends this unit's id as burId.
            rooms = null;
            if (roomAdapter != null) roomAdapter.notifyDataSetChanged();
            hideRoomCard();
            // 没有房间，直接按当前选择跳转
            navigateWithSelection();
        }
    }

    @Override
    public void openRoomSearch() {
        // The base handling runs first; the search screen opens only once a page result has
        // arrived since the last building click.
        super.openRoomSearch();
        if (!hasRoomInfo) {
            showToast("未找到房间信息");
            return;
        }
        // communityId must parse as an int here, or parseInt throws. A building or unit that is
        // not chosen is sent as -1.
        ARouter.getInstance().build("/Common/RoomSearch")
                .withInt("punitId", Integer.parseInt(communityId))
                .withInt("buId", selectedBuilding != null ? selectedBuilding.getId() : -1)
                .withInt("bueId", selectedUnit != null ? selectedUnit.getId() : -1)
                .navigation();
    }

    /***根据添加来源及筛选项跳转***/
    private void navigateWithSelection() {
        // Nothing is sent until a building is chosen.
        if (selectedBuilding == null) return;

        int buildingId = selectedBuilding.getId();
        // Only the propertyFeeQueryList branch reads buebId.
        int buebId = -1;
        int burId;

        // With a room chosen, the unit goes out as buebId and the room as burId. Without a room,
        // the unit's own id becomes burId: unit 12 with no room gives burId 12 and buebId -1.
        if (selectedRoom != null) {
            buebId = selectedUnit.getId();
            burId = selectedRoom.getId();
        } else {
            burId = selectedUnit.getId();
        }

        // A switch on a null String throws NullPointerException, so a missing tag becomes empty
        // and falls to default, which does nothing.
        if (StringUtils.isEmpty(sourceTag)) sourceTag = "";

        switch (sourceTag) {
            // addjob returns result code 88 rather than RESULT_OK, with burId as a String, so the
            // caller must test for 88.
            case "addjob":
                Intent jobIntent = new Intent();
                jobIntent.putExtra("name", buildSelectionTitle());
                jobIntent.putExtra("burId", String.valueOf(burId));
                setResult(88, jobIntent);
                finish();
                break;
            // The routing branches open the next screen and keep this one on the stack; only the
            // result-returning branches call finish.
            case "memberList":
                ARouter.getInstance().build("/HouseHold/List")
                        .withString("name", buildSelectionTitle())
                        .withString("buId", String.valueOf(buildingId))
                        .withString("burId", String.valueOf(burId))
                        .navigation();
                break;
            case "addMember":
                ARouter.getInstance().build("/HouseHold/Add")
                        .withString("buId", String.valueOf(buildingId))
                        .withString("burId", String.valueOf(burId))
                        .withBoolean("finishChooseHouse", true)
                        .navigation();
                break;
            // queryjob sends only burId, as a String under "data".
            case "queryjob":
                Intent intentQuery = new Intent();
                intentQuery.putExtra("data", String.valueOf(burId));
                setResult(RESULT_OK, intentQuery);
                finish();
                break;
            case "selectRoomMember":
                ARouter.getInstance().build("/Job/RoomMemberList")
                        .withString("burId", String.valueOf(burId))
                        .navigation();
                break;
            case "meterRecord":
                ARouter.getInstance().build("/MeterRecord/Edit")
                        .withString("burId", String.valueOf(burId))
                        .withString("houseInfo", buildSelectionTitle())
                        .navigation();
                break;
            // Ids go out as Long here, while chooseHouse sends burId as an int and addjob and
            // queryjob send it as a String, so each caller must read the matching type.
            case "propertyFeeQueryList":
                Intent intent = new Intent();
                intent.putExtra("houseInfo", buildSelectionTitle());
                intent.putExtra("buId", Long.valueOf(buildingId));
                intent.putExtra("bueId", Long.valueOf(buebId));
                intent.putExtra("burId", Long.valueOf(burId));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case "chooseHouse":
                Intent houseIntent = new Intent();
                houseIntent.putExtra("name", buildSelectionTitle());
                houseIntent.putExtra("burId", burId);
                setResult(RESULT_OK, houseIntent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Tests for GONE rather than for not VISIBLE, so an INVISIBLE card is left as it is.
     */
    private void showUnitCard() {
        if (mCardView2.getVisibility() != View.GONE) return;
        hideKeyboard();
        Animation animation = AnimationUtils.loadAnimation(ChooseHouseActivity.this, R.anim.slide_in_choose);
        mCardView2.startAnimation(animation);
        mCardView2.setVisibility(View.VISIBLE);
    }

    private void showRoomCard() {
        if (mCardView3.getVisibility() != View.GONE) return;
        hideKeyboard();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_choose);
        mCardView3.startAnimation(animation);
        mCardView3.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {
        // Level 1 is the building column, which showItems fills.
        presenter.getBuildingList(communityId, 1, "");
    }

    @Override
    public void onItemRemoved(int level) {
        // Starts the dot progress bar of one column: 1 is buildings, 2 is units and 3 is rooms;
        // any other level does nothing.
        switch (level) {
            case 1:
                mProgress1.startProgress();
                break;
            case 2:
                mProgress2.startProgress();
                break;
            case 3:
                mProgress3.startProgress();
                break;
        }
    }

    @Override
    public void onItemDeleted(int level) {
        // Stops the matching progress bar, using the same mapping from level to column as
        // onItemRemoved.
        switch (level) {
            case 1:
                mProgress1.stopProgress();
                break;
            case 2:
                mProgress2.stopProgress();
                break;
            case 3:
                mProgress3.stopProgress();
                break;
        }

    }

    @Override
    public void showItemFailure(int level, String message) {
        showToast(message);
        // A level-1 failure only shows the message, and the building list stays as it was.
        if (level == 2) {
            mRecyclerView2.setVisibility(View.GONE);
        } else if (level == 3) {
            mRecyclerView3.setVisibility(View.GONE);
        }
    }

    @Override
    public void showItemsForPage(int level, List<Item> items) {
        // Any level counts, so a unit page on its own is enough to enable room search.
        hasRoomInfo = true;
        if (level == 2) {
            units = items;
            if (unitAdapter == null) {
                unitAdapter = new ChooseItemAdapter(R.layout.house_item_choose, units);
                unitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        onUnitSelected(position);
                    }
                });
                unitAdapter.bindToRecyclerView(mRecyclerView2);
                unitAdapter.setEmptyView(R.layout.data_empty_view);
            } else unitAdapter.setNewData(items);
            mRecyclerView2.setVisibility(View.VISIBLE);
        } else if (level == 3) {
            // The room click listener reads this field, so a later null from a building click or a
            // unit of another type turns clicks into no-ops.
            rooms = items;

            // 设置适配器
            if (roomAdapter == null) {
                roomAdapter = new ChooseItemAdapter(R.layout.house_item_choose, rooms);
                roomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (rooms == null || rooms.isEmpty()) return;
                        selectedRoom = rooms.get(position);
                        updateTitle();
                        roomAdapter.setSelectedPosition(position);

                        // 跳转
                        navigateWithSelection();
                    }
                });
                roomAdapter.bindToRecyclerView(mRecyclerView3);
                roomAdapter.setEmptyView(R.layout.data_empty_view);
            } else roomAdapter.setNewData(items);
            mRecyclerView3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
        // Unlike showError, this also hides the building column.
        mRecyclerView1.setVisibility(View.GONE);
    }

    @Override
    public void showWarning(String message) {
        showToast(message);
        // Also hides the unit column.
        mRecyclerView2.setVisibility(View.GONE);
    }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showItems(List<Item> items) {
        // Buildings are the top level, and a click here resets everything below it.
        buildings = items;
        if (buildingAdapter == null) {
            buildingAdapter = new ChooseItemAdapter(R.layout.house_item_choose, buildings);
            buildingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // hasRoomInfo is cleared so search waits for this building's data, and the
                    // unit list is hidden before getUnitList runs, so units of the previous
                    // building stay hidden under the new one.
                    if (buildings == null || buildings.isEmpty()) return;
                    // 重置状态
                    hasRoomInfo = false;
                    selectedBuilding = buildings.get(position);
                    selectedUnit = null;
                    selectedRoom = null;
                    updateTitle();
                    buildingAdapter.setSelectedPosition(position);
                    // 重置其他选项状态
                    if (unitAdapter != null) unitAdapter.setSelectedPosition(-1);
                    if (roomAdapter != null) roomAdapter.setSelectedPosition(-1);
                    // 隐藏其他选项
                    mRecyclerView2.setVisibility(View.GONE);
                    // 加载单元信息
                    presenter.getUnitList(communityId, 2, selectedBuilding.getId(), "");
                    // 显示单元选择
                    showUnitCard();

                    // With rooms null the room click listener ignores clicks until a new room list
                    // arrives, and the room card slides out.
                    rooms = null;
                    if (roomAdapter != null) roomAdapter.notifyDataSetChanged();
                    hideRoomCard();
                }
            });
            buildingAdapter.bindToRecyclerView(mRecyclerView1);
            buildingAdapter.setEmptyView(R.layout.data_empty_view);
        } else buildingAdapter.setNewData(items);

        mRecyclerView1.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back closes the innermost open card first, the room card before the unit card, and
        // leaves the screen only when both are hidden.
        if (mCardView3.getVisibility() == View.VISIBLE) {
            hideRoomCard();
        } else if (mCardView2.getVisibility() == View.VISIBLE) {
            hideUnitCard();
        } else {
            super.onBackPressed();
        }
    }
}
