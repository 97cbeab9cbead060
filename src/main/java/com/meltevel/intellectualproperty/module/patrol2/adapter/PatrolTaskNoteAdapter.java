/*
 * Binds each patrol task note to a row showing its text, the author's name and the formatted
 * creation time, taken directly from the PatrolTaskNote getters.
 */
package com.meltevel.intellectualproperty.module.patrol2.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTaskNote;

import java.util.List;

/**
 * 巡更任务的备注：内容、备注人、时间
 */
public class PatrolTaskNoteAdapter extends BaseQuickAdapter<PatrolTaskNote, BaseViewHolder> {

    public PatrolTaskNoteAdapter(@Nullable List<PatrolTaskNote> list) {
        // The list may be null, as the annotation marks.
        super(R.layout.patrol_task_note_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolTaskNote item) {
        helper.setText(R.id.note_text, item.getNote());
        helper.setText(R.id.name_text, item.getPmuName());
        helper.setText(R.id.time_text, item.getCreateTimeStr());
    }
}
