/*
 * Binds each scanned item to a row: its name, e() in the MAC view, the transmit power with a range
 * when BeaconTxPower knows the value, and a state label chosen by j().
 */
package com.meltevel.intellectualproperty.ibeacon.admin;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.minew.beaconset.a;

import java.util.List;

/**
 * 扫描到的可配置基站：名称、MAC、发射功率（覆盖范围）、是否可连接
 */
public class IBeaconDeviceAdminAdapter extends BaseQuickAdapter<a, BaseViewHolder> {

    public IBeaconDeviceAdminAdapter(@Nullable List<a> data) {
        super(R.layout.ibeacon_item_device_admin, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, a item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.mac, item.e());
        BeaconTxPower power = BeaconTxPower.fromTxPower(item.getTxPower());
        // For example, -8 gives -8dBm（约20米）; a power not listed in BeaconTxPower, such as -10,
        // gives only -10dBm.
        helper.setText(R.id.txPower, item.getTxPower() + "dBm" + (power != null ? "（约" + power.getDistance() + "米）" : ""));
        helper.setText(R.id.state, item.j() ? "可连接" : "不可连接");
    }
}
