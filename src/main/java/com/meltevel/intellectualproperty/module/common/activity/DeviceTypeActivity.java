/*
 * Lists the device types the caller passes in and returns the one the user taps, then closes.
 */
package com.meltevel.intellectualproperty.module.common.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.device.DeviceType;
import com.meltevel.intellectualproperty.module.common.adapter.DeviceTypeAdapter;

import java.util.List;

@Route(path = "/Common/DeviceType")
public class DeviceTypeActivity extends AppActivity<BaseEvent> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<DeviceType> deviceTypes;
    private DeviceTypeAdapter adapter;

    @Override
    public void initData() {
        // The "list" extra is cast to List<DeviceType> without a check; the adapter and the click
        // handler both read this same list.
        deviceTypes = (List<DeviceType>) getIntent().getSerializableExtra("list");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new DeviceTypeAdapter(this, deviceTypes, R.layout.item_device_type);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        setHeadTitle("请选择类型");
    }

    @Override
    public void setListeners() {
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int id = view.getId();
                // Only a click reported with the container view's id chooses a type, and clicks
                // from other views in the row are ignored. The chosen DeviceType is returned whole
                // under "deviceType" with RESULT_OK.
                if (id == R.id.container) {
                    DeviceType deviceType = deviceTypes.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("deviceType", deviceType);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_type;
    }
}
