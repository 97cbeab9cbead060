/*
 * Turns the passed door channels into one row per channel floor and lets the user toggle each row.
 * On confirm it writes the checked floors back into each channel's fnums and returns the channels.
 * parseIntent builds the Floor rows from each channel's comma-separated floors and checks those
 * already listed in fnums. The adapter and the click listener share the floors list by position,
 * and the confirm button rebuilds every fnums string from those rows.
 */
package com.meltevel.intellectualproperty.module.househr;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.unit.DoorChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 梯控通道的可用楼层：每个通道的楼层可多选，确定后以结果码 108 和 "DoorChaneLC" 返回（fnums 为所选楼层）
 */
@Route(path = "/HouseHr/LCList")
public class LCListActivity extends AppActivity<BaseEvent> {
    public static final int RESULT_LC = 108;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * The channel objects passed in; confirm edits them in place and sends this same list back.
     */
    private ArrayList<DoorChannel> channels = new ArrayList<>();
    /**
     * Flat list backing the adapter, grouped channel by channel in the order of channels and of
     * each floors string.
     */
    private List<Floor> floors = new ArrayList<>();
    private BaseQuickAdapter<Floor, BaseViewHolder> floorAdapter;

    /**
     * 一个通道的一个楼层
     */
    private static class Floor {
        /**
         * Reference to the owning channel; confirm groups rows by identity, not by equality.
         */
        final DoorChannel channel;
        final String floor;
        boolean selected;

        Floor(DoorChannel channel, String floor, boolean selected) {
            this.channel = channel;
            this.floor = floor;
            this.selected = selected;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lc_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void parseIntent() {
        // A missing extra leaves channels empty, so the list shows its empty view and confirm
        // returns an empty list.
        ArrayList<DoorChannel> list = (ArrayList<DoorChannel>) getIntent().getSerializableExtra("selectLcList");
        if (list != null) {
            channels.addAll(list);
        }
        for (DoorChannel channel : channels) {
            // A channel with no floors string gets no rows, so on confirm its fnums becomes empty.
            if (TextUtils.isEmpty(channel.getFloors())) continue;
            // e.g. floors "1,2,3" with fnums "2,3" gives rows 1, 2 and 3 with 2 and 3 checked;
            // matching is by exact string.
            List<String> selected = TextUtils.isEmpty(channel.getFnums())
                    ? new ArrayList<String>() : Arrays.asList(channel.getFnums().split(","));
            for (String floor : channel.getFloors().split(",")) {
                floors.add(new Floor(channel, floor, selected.contains(floor)));
            }
        }
    }

    @Override
    protected void initView() {
        setTitleText("可用楼层");
        initBack();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Reuses the channel row layout, with the floor line always shown as the floor followed by
        // 层.
        floorAdapter = new BaseQuickAdapter<Floor, BaseViewHolder>(R.layout.househr_item_channel, floors) {
            @Override
            protected void convert(BaseViewHolder helper, Floor item) {
                helper.setText(R.id.title, item.channel.getDcName());
                helper.setGone(R.id.floor, true);
                helper.setText(R.id.floor, item.floor + "层");
                helper.setImageResource(R.id.check, item.selected ? R.mipmap.selected_nor : R.mipmap.selected_pre);
                helper.addOnClickListener(R.id.container);
            }
        };
        floorAdapter.bindToRecyclerView(mRecyclerView);
        // Shown when no channel had floors.
        floorAdapter.setEmptyView(R.layout.data_empty_view);
        floorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // No header is added, so the position indexes floors directly.
                Floor floor = floors.get(position);
                floor.selected = !floor.selected;
                // The selection lives in the Floor objects, so the redraw picks it up from
                // item.selected.
                floorAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.btnConfirm)
    public void onViewClicked(View view) {
        // Each channel's fnums is rebuilt from scratch: rows for floors 1, 2 and 3 with 1 and 3
        // checked give "1,3", in the order of the floors string.
        for (DoorChannel channel : channels) {
            StringBuilder fnums = new StringBuilder();
            for (Floor floor : floors) {
                if (floor.channel == channel && floor.selected) {
                    // A comma goes only between entries, so there is never a leading or trailing
                    // comma.
                    if (fnums.length() > 0) fnums.append(",");
                    fnums.append(floor.floor);
                }
            }
            // A channel with no checked rows gets an empty fnums, replacing any earlier value.
            channel.setFnums(fnums.toString());
        }
        Intent intent = new Intent();
        intent.putExtra("DoorChaneLC", channels);
        // RESULT_LC (108) is used as the result code instead of RESULT_OK, so the caller must
        // check for 108 to pick up the channels.
        setResult(RESULT_LC, intent);
        finish();
    }
}
