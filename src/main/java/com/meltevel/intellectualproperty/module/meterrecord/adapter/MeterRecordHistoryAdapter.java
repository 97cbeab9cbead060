/*
 * Binds each MeterRecord of the history list to the meter_item_history layout, showing the month,
 * the type text, and the formatted reading and usage.
 */
package com.meltevel.intellectualproperty.module.meterrecord.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.meterrecord.MeterRecord;
import com.meltevel.intellectualproperty.utils.DoubleUtil;

import java.util.List;

/**
 * 抄表历史：月份、表类型、读数与用量
 */
public class MeterRecordHistoryAdapter extends BaseQuickAdapter<MeterRecord, BaseViewHolder> {

    public MeterRecordHistoryAdapter(@Nullable List<MeterRecord> data) {
        super(R.layout.meter_item_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeterRecord item) {
        helper.setText(R.id.date, item.getDate());
        helper.setText(R.id.type, item.getTypeStr());
        helper.setText(R.id.readings, DoubleUtil.formatDoubleOrZero(item.getReadings()));
        helper.setText(R.id.usage, DoubleUtil.formatDoubleOrZero(item.getUsage()));
        // llContainer is registered as a child-click view, so the hosting page handles taps on a
        // row through its item-child-click listener rather than an item-click listener.
        helper.addOnClickListener(R.id.llContainer);
    }
}
