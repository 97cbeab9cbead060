/*
 * Shows parking channels filtered by a keyword and returns the one the user taps. loadData runs
 * the first search, and every later edit of the keyword box searches again. The presenter answers
 * through showChannels, which refills the channel list and a parallel list of names that the
 * single-check adapter displays. A channel passed in the "value" extra is shown checked when it
 * appears in the results. Tapping a row sends back its name and numeric id and closes the screen.
 */
package com.meltevel.intellectualproperty.module.common.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.unit.ParkChannel;
import com.meltevel.intellectualproperty.module.common.adapter.ChooseCheckAdapter;
import com.meltevel.intellectualproperty.mvp.common.presenter.ParkChannelPresenter;
import com.meltevel.intellectualproperty.itemmgr.ParkChannelView;
import com.meltevel.intellectualproperty.weiget.ClearEditText;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Common/ChooseParkChannel")
public class ChooseParkChannelActivity extends BaseMvpActivity<ParkChannelView, ParkChannelPresenter, BaseEvent> implements ParkChannelView {

    @BindView(R.id.keyword)
    ClearEditText mKeywordEdit;
    @BindView(R.id.noDataLayout)
    LinearLayout mNoDataLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<ParkChannel> channels = new ArrayList<>();
    private List<String> channelNames = new ArrayList<>();
    private ChooseCheckAdapter adapter;
    private ParkChannel selectedChannel;

    @Override
    public void initData() {
        // Null when the caller passes no earlier choice, and then no row is checked.
        selectedChannel = (ParkChannel) getIntent().getSerializableExtra("value");
        setHeadTitle("选择通道");
        mKeywordEdit.setHint("请输入通道名称");

        // The adapter shows channelNames, so that list is refilled in place rather than
        // reassigned. The adapter is built here because setListeners attaches its click listener.
        adapter = new ChooseCheckAdapter(this, channelNames, R.layout.item_choose_channel);
        adapter.setSingleCheck(true);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_1dp));
    }

    @Override
    public void setListeners() {
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position refers to the rows shown from channelNames, so channels must stay
                // in the same order as those names.
                ParkChannel parkChannel = channels.get(position);
                Intent intent = new Intent();
                intent.putExtra("name", parkChannel.getCname());
                // chId must parse as an int, or parseInt throws; it is returned as dchId.
                intent.putExtra("dchId", Integer.parseInt(parkChannel.getChId()));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mKeywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including clearing the box, so an empty keyword searches
                // again.
                searchChannels(false);
            }
        });
    }

    private void searchChannels(boolean isFirstLoad) {
        String keyword = mKeywordEdit.getText().toString();
        presenter.getChannelList(keyword, isFirstLoad);
    }

    private void updateEmptyState() {
        // Only the non-empty branch notifies the adapter; with no results the list is hidden and
        // the no-data layout is shown.
        if (channelNames != null && channelNames.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_channel;
    }

    @Override
    public void showChannels(List<ParkChannel> parkChannels) {
        // Both lists are cleared and refilled together so that their indexes keep matching.
        channels.clear();
        channelNames.clear();
        channels.addAll(parkChannels);
        channelNames.addAll(ParkChannel.toNameList(parkChannels));

        // The check is reset first, and then the first channel whose chId equals the preselected
        // one is checked: if the preselected id is found at index 2, row 2 shows as checked.
        adapter.setCheckedPosition(-1);
        if (selectedChannel != null && channels.size() > 0) {
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getChId().equals(selectedChannel.getChId())) {
                    adapter.setCheckedPosition(i);
                    break;
                }
            }
        }
        updateEmptyState();
    }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    @Override
    protected ParkChannelPresenter createPresenter() {
        return new ParkChannelPresenter(this, this);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showSuccess(String message) {
        showSuccessMessage(message);
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    protected void loadData() {
        // The first search uses whatever keyword the box holds at that moment.
        searchChannels(true);
    }
}
