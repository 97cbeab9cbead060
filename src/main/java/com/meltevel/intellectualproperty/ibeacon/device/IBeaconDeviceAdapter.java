/*
 * Renders each MinewBeacon row from four SDK values and names it after the synced patrol point
 * whose key matches the beacon's MAC after MacUtil.normalizeMac.
 */
package com.meltevel.intellectualproperty.ibeacon.device;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDevice;
import com.meltevel.intellectualproperty.utils.MacUtil;
import com.minew.beacon.BeaconValueIndex;
import com.minew.beacon.MinewBeacon;

import java.util.List;
import java.util.Map;

/**
 * 扫描到的信标：MAC、major/minor、电量，及其对应的巡更点（已同步的巡更点中 sn 与 MAC 相同者）
 */
public class IBeaconDeviceAdapter extends BaseQuickAdapter<MinewBeacon, BaseViewHolder> {

    public IBeaconDeviceAdapter(@Nullable List<MinewBeacon> data) {
        super(R.layout.ibeacon_item_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MinewBeacon item) {
        // The MAC is shown as read; only the lookup uses the normalized form.
        String mac = item.getBeaconValue(BeaconValueIndex.MinewBeaconValueIndex_MAC).getStringValue();
        int major = item.getBeaconValue(BeaconValueIndex.MinewBeaconValueIndex_Major).getIntValue();
        int minor = item.getBeaconValue(BeaconValueIndex.MinewBeaconValueIndex_Minor).getIntValue();
        int battery = item.getBeaconValue(BeaconValueIndex.MinewBeaconValueIndex_BatteryLevel).getIntValue();
        // When the session's map is null or has no entry for the normalized MAC, the row reads
        // 未登记的信标.
        Map<String, PatrolDevice> devices = AppSession.getInstance().getPatrolDevices();
        PatrolDevice device = devices != null ? devices.get(MacUtil.normalizeMac(mac)) : null;
        helper.setText(R.id.mac, mac);
        helper.setText(R.id.name, device != null ? device.getName() : "未登记的信标");
        // For example, major 10001, minor 3 and battery 85 give "major 10001  minor 3  电量 85%".
        helper.setText(R.id.info, "major " + major + "  minor " + minor + "  电量 " + battery + "%");
    }
}
