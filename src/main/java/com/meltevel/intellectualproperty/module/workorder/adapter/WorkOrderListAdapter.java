/*
 * Binds each JobBean to a work order row: title, optional content, unpaid and overtime badges,
 * submitter, address, unit, submit time and current state. The row container and the call button
 * are registered as child-click targets, so the hosting activity's OnItemChildClickListener
 * receives them with the row position.
 */
package com.meltevel.intellectualproperty.module.workorder.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.job.JobBean;
import com.meltevel.intellectualproperty.utils.DateUtil;

import java.util.List;

public class WorkOrderListAdapter extends BaseQuickAdapter<JobBean, BaseViewHolder> {

    public WorkOrderListAdapter(@Nullable List<JobBean> data) {
        super(R.layout.workorder_item_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobBean item) {
        helper.setText(R.id.tvTitle, item.getBusiName());
        // setGone shows the view when the flag is true and sets it to GONE otherwise, so empty
        // content takes no space.
        helper.setGone(R.id.tvContent, !StringUtils.isEmpty(item.getContent()));
        helper.setText(R.id.tvContent, item.getContent());
        // The unpaid badge appears only when waitPay equals 1; any other value hides it.
        helper.setGone(R.id.tvUnPay, item.getWaitPay() == 1);
        if (!StringUtils.isEmpty(item.getOverTimeLevel())) {
            helper.setGone(R.id.tvTimeOut, true);
            helper.setText(R.id.tvTimeOut, item.getOverTimeLevel());
        } else {
            helper.setGone(R.id.tvTimeOut, false);
        }
        helper.setText(R.id.tvName, item.getSubmitName());
        String address = item.getAddr();
        // A missing address falls back to a fixed placeholder text rather than an empty line.
        helper.setText(R.id.tvHouseName, StringUtils.isEmpty(address) ? "暂无详细地址信息" : address);
        helper.setText(R.id.tvPunitName, item.getUnitName());
        // submitDate must hold a numeric string; Long.parseLong throws on null or non-numeric
        // input, and then the row cannot be bound.
        helper.setText(R.id.tvTime, "录单时间：" + DateUtil.formatDateTime(Long.parseLong(item.getSubmitDate())));

        helper.setText(R.id.tvState, item.getCurrentState());
        helper.setTextColor(R.id.tvState, mContext.getResources().getColor(R.color.state_normal));
        helper.setBackgroundRes(R.id.vStateLabel, R.drawable.ic_state_label_normal);

        // setVisible leaves the button INVISIBLE, keeping its space, when there is no mobile
        // number, unlike the GONE badges above.
        helper.setVisible(R.id.btnCall, !StringUtils.isEmpty(item.getSubmitMobile()));

        ViewUtils.setupClickGuard(helper.getView(R.id.llContainer));

        helper.addOnClickListener(R.id.btnCall);
        helper.addOnClickListener(R.id.llContainer);

    }
}
