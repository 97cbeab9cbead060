/*
 * Binds patrol plans to rows showing name, state, type with period, date range and the person in
 * charge. The only click target it registers is the row container.
 */
package com.meltevel.intellectualproperty.module.patrolmg.adapter.plan;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgPlan;

import java.util.List;

/**
 * 巡更计划列表：名称、状态、类型与周期、起止日期、负责人；点击行（llContainer）查看详情。
 */
public class PatrolMgPlan2Adapter extends BaseQuickAdapter<PatrolMgPlan, BaseViewHolder> {

    public PatrolMgPlan2Adapter(@Nullable List<PatrolMgPlan> list) {
        super(R.layout.item_patrol_mg_plan, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolMgPlan item) {
        helper.setText(R.id.planName, item.getName());
        helper.setText(R.id.stateText, item.getStateText());
        // Type and period share one line, so type text T with a period of 3 becomes "T · 3天一次".
        helper.setText(R.id.typeText, item.getTypeText() + " · " + String.format("%d天一次", item.getPeriod()));
        helper.setText(R.id.planDate, item.getStartDate() + " 至 " + item.getEndDate());
        helper.setText(R.id.headName, item.getHeadName());
        // The click goes to BaseQuickAdapter's item-child click listener, which is set by whoever
        // owns the adapter.
        helper.addOnClickListener(R.id.llContainer);
    }
}
