/*
 * Binds each visit record to one row showing the visitor's real name, the time and the note as
 * given, with no formatting.
 */
package com.meltevel.intellectualproperty.module.job.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.job.JobVisitRecord;

import java.util.List;

/**
 * 工单回访记录：回访人、时间与内容
 */
public class JobVisitRecordAdapter extends BaseQuickAdapter<JobVisitRecord, BaseViewHolder> {

    public JobVisitRecordAdapter(@Nullable List<JobVisitRecord> data) {
        super(R.layout.job_item_visit_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobVisitRecord item) {
        // Values are set as they come; a null value leaves the TextView empty.
        helper.setText(R.id.visit_name, item.getRealName());
        helper.setText(R.id.visit_time, item.getTime());
        helper.setText(R.id.visit_note, item.getNote());
    }
}
