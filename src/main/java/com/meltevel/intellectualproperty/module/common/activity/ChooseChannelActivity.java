/*
 * Lets the user pick an entry from a hierarchy up to three levels deep and returns the chosen
 * entry's id and its dash-joined path to the calling activity. The presenter loads each level and
 * calls back showItems for level one or showItemsForPage for levels two and three. A level-one
 * click loads level two and slides in the second panel. A level-two item of type 2 loads level
 * three and slides in the third panel; any other type finishes at once, as does a level-three
 * click. The selected item at each level is shared state, cleared below every new choice, and the
 * title always shows the current path.
 */
package com.meltevel.intellectualproperty.module.common.activity;

import android.app.Activity;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.Item;
import com.meltevel.intellectualproperty.mvp.channel.presenter.ChannelPresenter;
import com.meltevel.intellectualproperty.itemmgr.ItemListView;
import com.meltevel.intellectualproperty.module.common.adapter.ChooseItemAdapter;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.widget.progress.DotProgressBar;

import java.util.List;

/**
 * 逐级选择通道
 */
@Route(path = "/Common/ChooseChannel")
public class ChooseChannelActivity extends BaseMvpActivity<ItemListView, ChannelPresenter, BaseEvent> implements ItemListView {

    /**
     * One list per level, in the same order as the adapters, item lists and selections below.
     */
    @BindView(R.id.recyclerView1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView mRecyclerView2;
    @BindView(R.id.recyclerView3)
    RecyclerView mRecyclerView3;

    /**
     * Only panels two and three are ever shown or hidden here; the level-one container stays as
     * laid out.
     */
    @BindView(R.id.cardView1)
    FrameLayout mCardView1;
    @BindView(R.id.cardView2)
    CardView mCardView2;
    @BindView(R.id.cardView3)
    CardView mCardView3;

    @BindView(R.id.progress1)
    DotProgressBar mProgress1;
    @BindView(R.id.progress2)
    DotProgressBar mProgress2;
    @BindView(R.id.progress3)
    DotProgressBar mProgress3;

    /**
     * Each adapter is created on the first data for its level and bound once; later loads for that
     * level go through setNewData.
     */
    private ChooseItemAdapter levelOneAdapter;
    private ChooseItemAdapter levelTwoAdapter;
    private ChooseItemAdapter levelThreeAdapter;

    /**
     * Click listeners index into these fields rather than a captured list, so they always match
     * the latest load for their level.
     */
    private List<Item> levelOneItems;
    private List<Item> levelTwoItems;
    private List<Item> levelThreeItems;

    /**
     * Choosing at one level nulls every level below it, so a non-null level three always comes
     * with a level two and a level one.
     */
    private Item selectedLevelOne;
    private Item selectedLevelTwo;
    private Item selectedLevelThree;



    @Override
    protected void requestInitialData() {
        // Only the root level is requested up front; deeper levels are loaded on demand through
        // loadSubItems.
        mPresenter.loadItems(1, "");
    }

    @Override
    public void readSourceExtra() {
        Intent intent = getIntent();
        String source = intent.getStringExtra("source");

    }

    @Override
    public void initView() {
        updateTitle();
        initRecyclerViews();

    }

    @Override
    public void initData() {
    }

    /**
     * Joins the titles of the chosen levels with "-": with "A" and "B" chosen the result is "A-B",
     * and with nothing chosen it is "".
     */
    private String getSelectedPath() {
        StringBuffer buffer = new StringBuffer();
        if (selectedLevelOne != null) {
            buffer.append(selectedLevelOne.getTitle());
        }
        if (selectedLevelTwo != null) {
            buffer.append("-");
            buffer.append(selectedLevelTwo.getTitle());
        }
        if (selectedLevelThree != null) {
            buffer.append("-");
            buffer.append(selectedLevelThree.getTitle());
        }
        return buffer.toString();
    }

    private void updateTitle(){
        String title = getSelectedPath();
        // Before any choice the path is empty, so a fixed prompt is shown instead.
        if (StringUtils.isEmpty(title)){
            title = "选择房间号";
        }
        setTitleText(title);
    }

    private void hideCardView2(){
        // Returning early when the panel is not visible keeps the slide-out animation from
        // replaying on a panel that is already gone, for example on repeated level-one clicks.
        if (mCardView2.getVisibility() != View.VISIBLE) return;
        hideSoftInput();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_choose);
        mCardView2.startAnimation(animation);
        mCardView2.setVisibility(View.GONE);
    }

    private void showCardView2(){
        // Only a GONE panel slides in, so reopening an open panel does nothing.
        if (mCardView2.getVisibility() != View.GONE) return;
        hideSoftInput();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_choose);
        mCardView2.startAnimation(animation);
        mCardView2.setVisibility(View.VISIBLE);
    }

    private void hideCardView3(){
        if (mCardView3.getVisibility() != View.VISIBLE) return;
        hideSoftInput();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_choose);
        mCardView3.startAnimation(animation);
        mCardView3.setVisibility(View.GONE);
    }

    private void showCardView3(){
        if (mCardView3.getVisibility() != View.GONE) return;
        hideSoftInput();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_choose);
        mCardView3.startAnimation(animation);
        mCardView3.setVisibility(View.VISIBLE);
    }

    private void initRecyclerViews() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView1.setLayoutManager(layoutManager1);
        mRecyclerView1.addItemDecoration(new RecyclerViewDivider(this, RecyclerView.HORIZONTAL, R.drawable.divider_1dp));

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView2.setLayoutManager(layoutManager2);
        mRecyclerView2.addItemDecoration(new RecyclerViewDivider(this, RecyclerView.HORIZONTAL, R.drawable.divider_1dp));

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView3.setLayoutManager(layoutManager3);
        mRecyclerView3.addItemDecoration(new RecyclerViewDivider(this, RecyclerView.HORIZONTAL, R.drawable.divider_1dp));
    }


    /**
     * Handles a level-two click: it records the choice, drops any level-three choice and clears
     * that list's highlight with -1.
     */
    private void selectSecondItem(int i) {
        selectedLevelTwo = levelTwoItems.get(i);
        selectedLevelThree = null;

        updateTitle();

        levelTwoAdapter.setSelectedPosition(i);
        if (levelThreeAdapter != null) {
            levelThreeAdapter.setSelectedPosition(-1);
        }

        // Type 2 marks an item that has children; any other type is a final choice and ends the
        // activity with the level-two id.
        if (selectedLevelTwo.getType() == 2) {
            // The stale level-three list stays hidden until showItemsForPage(3) makes it visible
            // again with the new data.
            mRecyclerView3.setVisibility(View.GONE);
            mPresenter.loadSubItems(3, selectedLevelOne.getId(), selectedLevelTwo.getId());
            showCardView3();
        } else {
            returnResult();
        }
    }

    /**
     * Builds the result intent; both branches read selectedLevelTwo, so a level-two choice must
     * exist, which holds on both call paths.
     */
    private void returnResult(){
        int levelOneId;
        int levelTwoId;
        int id;
        // With no level-one choice nothing is returned and the activity stays open.
        if (selectedLevelOne == null) return;
        levelOneId = selectedLevelOne.getId();
        if (selectedLevelThree != null) {
            levelTwoId = selectedLevelTwo.getId();
            id = selectedLevelThree.getId();
        } else {
            levelTwoId = selectedLevelTwo.getId();
            id = levelTwoId;
        }

        Intent intent = new Intent();
        // For the path "A-B-C" with C's id 7, the intent carries name "A-B-C" and dchId 7; without
        // a level three, dchId is B's id.
        intent.putExtra("name", getSelectedPath());
        intent.putExtra("dchId", id);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
        // Only the initial load reports here, so only the level-one list is hidden.
        mRecyclerView1.setVisibility(View.GONE);
    }

    @Override
    public void showFailure(int page, String errorMsg) {
        showToast(errorMsg);

        // The page number is the level; a failure on any other page only shows the toast.
        if (page == 2) {
            mRecyclerView2.setVisibility(View.GONE);
        } else if (page == 3) {
            mRecyclerView3.setVisibility(View.GONE);
        }
    }

    @Override
    public void showItems(List<Item> items) {
        levelOneItems = items;

        if (levelOneAdapter == null) {
            levelOneAdapter = new ChooseItemAdapter(R.layout.channel_item_choose, levelOneItems);
            levelOneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // Choosing a new root invalidates everything below it: both deeper choices and
                    // highlights are reset before level two is requested.
                    selectedLevelOne = levelOneItems.get(i);
                    selectedLevelTwo = null;
                    selectedLevelThree = null;

                    updateTitle();
                    levelOneAdapter.setSelectedPosition(i);
                    if (levelTwoAdapter != null) {
                        levelTwoAdapter.setSelectedPosition(-1);
                    }
                    if (levelThreeAdapter != null) {
                        levelThreeAdapter.setSelectedPosition(-1);
                    }
                    // Stays hidden until the level-two response arrives in showItemsForPage.
                    mRecyclerView2.setVisibility(View.GONE);
                    // -1 is passed because no level-two parent exists yet.
                    mPresenter.loadSubItems(2, selectedLevelOne.getId(), -1);
                    showCardView2();

                    // Clearing the level-three data and panel keeps children of the previous
                    // level-two choice from showing under the new root.
                    levelThreeItems = null;
                    if (levelThreeAdapter != null) {
                        levelThreeAdapter.notifyDataSetChanged();
                    }
                    hideCardView3();
                }
            });
            levelOneAdapter.bindToRecyclerView(mRecyclerView1);
            // The layout-id form of setEmptyView needs the adapter already bound to a
            // RecyclerView, so it must follow bindToRecyclerView.
            levelOneAdapter.setEmptyView(R.layout.data_empty_view);
        } else {
            levelOneAdapter.setNewData(items);
        }
        mRecyclerView1.setVisibility(View.VISIBLE);
    }

    @Override
    public void showItemsForPage(int page, List<Item> items) {
        // Pages 2 and 3 are handled alike, each with its own list, adapter and selection; any
        // other page is ignored.
        if (page == 2) {
            levelTwoItems = items;

            if (levelTwoAdapter == null) {
                levelTwoAdapter = new ChooseItemAdapter(R.layout.channel_item_choose, levelTwoItems);
                levelTwoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                        selectSecondItem(i);
                    }
                });
                levelTwoAdapter.bindToRecyclerView(mRecyclerView2);
                levelTwoAdapter.setEmptyView(R.layout.data_empty_view);
            } else {
                levelTwoAdapter.setNewData(items);
            }
            mRecyclerView2.setVisibility(View.VISIBLE);
        } else if (page == 3) {
            levelThreeItems = items;

            if (levelThreeAdapter == null) {
                levelThreeAdapter = new ChooseItemAdapter(R.layout.channel_item_choose, levelThreeItems);
                levelThreeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                        // A level-three choice is always final, so the result is returned straight
                        // away.
                        selectedLevelThree = levelThreeItems.get(i);
                        updateTitle();
                        levelThreeAdapter.setSelectedPosition(i);
                        returnResult();
                    }
                });
                levelThreeAdapter.bindToRecyclerView(mRecyclerView3);
                levelThreeAdapter.setEmptyView(R.layout.data_empty_view);
            } else {
                levelThreeAdapter.setNewData(items);
            }
            mRecyclerView3.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Starts the progress indicator for the given level; pages other than 1 to 3 are ignored.
     */
    @Override
    public void onItemRemoved(int page) {
        if (page == 1) {
            mProgress1.start();
        } else if (page == 2) {
            mProgress2.start();
        } else if (page == 3) {
            mProgress3.start();
        }
    }

    /**
     * Stops the progress indicator that onItemRemoved started for the same level.
     */
    @Override
    public void onItemDeleted(int page) {
        if (page == 1) {
            mProgress1.stop();
        } else if (page == 2) {
            mProgress2.stop();
        } else if (page == 3) {
            mProgress3.stop();
        }
    }

    @Override
    protected ChannelPresenter createPresenter() {
        hideSoftInput();
        return new ChannelPresenter(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.channel_activity_choose;
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onBackPressed() {
        // Back closes the deepest open panel first and leaves only when both are closed; closing a
        // panel keeps the selections and the title as they were.
        if (mCardView3.getVisibility() == View.VISIBLE) {
            hideCardView3();
        } else if (mCardView2.getVisibility() == View.VISIBLE) {
            hideCardView2();
        } else {
            super.onBackPressed();
        }
    }
}
