/*
 * Binds each temporary pass record into one list row showing name, mobile, type, a combined
 * validity range and the remark. The call icon and delete text are registered as child-click
 * targets, so the list that owns this adapter handles them through the adapter's child-click
 * listener.
 */
package com.meltevel.intellectualproperty.module.temppass.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.temppass.TempPass;
import com.meltevel.intellectualproperty.utils.DateUtil;

import java.util.List;

/**
 * 临时通行记录：人员、手机、类型、起止时间与备注；拨号（call_image）与删除（delete_text）
 */
public class TempPassListAdapter extends BaseQuickAdapter<TempPass, BaseViewHolder> {

    public TempPassListAdapter(@Nullable List<TempPass> data) {
        super(R.layout.temppass_item_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TempPass item) {
        helper.setText(R.id.name_text, item.getName());
        helper.setText(R.id.mobile_text, item.getMobile());
        helper.setText(R.id.type_text, item.getTypeName());
        // Start and end are formatted separately and joined with " 至 ", so both times share one
        // text view.
        helper.setText(R.id.time_text, DateUtil.formatDateTime(item.getBeginTime()) + " 至 " + DateUtil.formatDateTime(item.getEndTime()));
        helper.setText(R.id.remark_text, item.getContent());
        // Only registers the two views as clickable; what a tap does is decided by the owner's
        // child-click listener.
        helper.addOnClickListener(R.id.call_image, R.id.delete_text);
    }
}
