/*
 * Shows BeaconTxPower options as distance rows in metres, with one selected at a time. Tapping a
 * row stores that item as selectedTxPower and redraws the list. getSelectedTxPower returns the
 * choice, or null before any tap or preset.
 */
package com.meltevel.intellectualproperty.module.device.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.ibeacon.admin.BeaconTxPower;

import java.util.List;

/**
 * 基站覆盖范围选项；点击一行即选中
 */
public class DevicePatrolSetTxPowerAdapter extends BaseQuickAdapter<BeaconTxPower, BaseViewHolder> {
    private BeaconTxPower selectedTxPower;

    public DevicePatrolSetTxPowerAdapter(@Nullable List<BeaconTxPower> data) {
        super(data);
        mLayoutResId = R.layout.device_item_patrol_tx_power;
        // Registered in the constructor, so a row click selects the option without the page wiring
        // anything.
        setOnItemClickListener((adapter, view, position) -> setSelectedTxPower(getItem(position)));
    }

    @Override
    protected void convert(BaseViewHolder helper, BeaconTxPower item) {
        helper.setText(R.id.distance_text, item.getDistance() + "米");
        // Selection compares object identity, so a preset passed to setSelectedTxPower must be an
        // element of this list to show as checked.
        helper.setImageResource(R.id.check, item == selectedTxPower ? R.mipmap.selected_nor : R.mipmap.selected_pre);
    }

    public BeaconTxPower getSelectedTxPower() {
        return selectedTxPower;
    }

    public void setSelectedTxPower(BeaconTxPower selectedTxPower) {
        this.selectedTxPower = selectedTxPower;
        notifyDataSetChanged();
    }
}
