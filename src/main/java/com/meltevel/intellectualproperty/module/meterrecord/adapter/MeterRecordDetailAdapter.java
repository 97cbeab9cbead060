/*
 * Fills one meter-reading detail row for each MeterRecordDetail through the BaseAdapter convert
 * hook. DoubleUtil turns the numeric readings into text, and DateUtil formats the reading time.
 */
package com.meltevel.intellectualproperty.module.meterrecord.adapter;

import android.content.Context;

import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.holder.BaseHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.meterrecord.MeterRecordDetail;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.utils.DoubleUtil;

import java.util.List;

/**
 * 抄表详情：每个仪表的上期底数、本期读数、用量、抄表人和时间
 */
public class MeterRecordDetailAdapter extends BaseAdapter<MeterRecordDetail> {

    public MeterRecordDetailAdapter(Context context, List<MeterRecordDetail> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(BaseHolder holder, MeterRecordDetail item, int position) {
        holder.setText(R.id.dname, item.getDname());
        // A null previous reading leaves the cell blank instead of going through the formatter, so
        // a meter with no previous reading shows an empty cell.
        holder.setText(R.id.preReadings, item.getPreReadings() != null ? DoubleUtil.formatDoubleOrZero(item.getPreReadings()) : "");
        holder.setText(R.id.readings, DoubleUtil.formatDoubleOrZero(item.getReadings()));
        holder.setText(R.id.usage, DoubleUtil.formatDoubleOrZero(item.getUsage()));
        holder.setText(R.id.realName, item.getRealName());
        holder.setText(R.id.time, DateUtil.formatDateTime(item.getTime()));
    }
}
