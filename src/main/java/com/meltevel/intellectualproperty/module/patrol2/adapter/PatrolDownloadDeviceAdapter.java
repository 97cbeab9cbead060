/*
 * Lists downloaded patrol points by name and beacon serial. It also exposes public wrappers for
 * binding to a RecyclerView and for setting an empty layout.
 */
package com.meltevel.intellectualproperty.module.patrol2.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDevice;

import java.util.List;

/**
 * 已下载到本地的巡更点：名称和信标 sn
 */
public class PatrolDownloadDeviceAdapter extends BaseQuickAdapter<PatrolDevice, BaseViewHolder> {

    public PatrolDownloadDeviceAdapter(@Nullable List<PatrolDevice> list) {
        super(R.layout.patrol2_download_device_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolDevice item) {
        helper.setText(R.id.name_text, item.getName());
        helper.setText(R.id.sn_text, item.getSn());
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        // Bind first, then set the empty layout: BaseQuickAdapter's setEmptyView(int) inflates its
        // layout against the bound RecyclerView.
        bindToRecyclerView(recyclerView);
    }

    public void setEmptyLayout(int layoutResId) {
        setEmptyView(layoutResId);
    }
}
