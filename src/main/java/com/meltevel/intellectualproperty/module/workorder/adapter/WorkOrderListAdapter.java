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

/**
 * Binds JobBean rows to workorder_item_list.
 */
public class WorkOrderListAdapter extends BaseQuickAdapter<JobBean, BaseViewHolder> {

    public WorkOrderListAdapter(@Nullable List<JobBean> data) {
        super(R.layout.workorder_item_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobBean item) {
        helper.r(R.id.tvTitle, item.getBusiName());
        helper.n(R.id.tvContent, !StringUtils.isEmpty(item.getContent()));
        helper.r(R.id.tvContent, item.getContent());
        // Only a waitPay of exactly 1 shows tvUnPay.
        helper.n(R.id.tvUnPay, item.getWaitPay() == 1);
        // Both branches set visibility, so a recycled row never keeps an earlier row's timeout
        // label.
        if (!StringUtils.isEmpty(item.getOverTimeLevel())) {
            helper.n(R.id.tvTimeOut, true);
            helper.r(R.id.tvTimeOut, item.getOverTimeLevel());
        } else {
            helper.n(R.id.tvTimeOut, false);
        }
        helper.r(R.id.tvName, item.getSubmitName());
        String address = item.getAddr();
        // An empty address falls back to fixed placeholder text.
        helper.r(R.id.tvHouseName, StringUtils.isEmpty(address) ? "暂无详细地址信息" : address);
        helper.r(R.id.tvPunitName, item.getUnitName());
        // getSubmitDate must hold a plain long number; Long.parseLong throws NumberFormatException
        // otherwise.
        helper.r(R.id.tvTime, "录单时间：" + DateUtil.formatDateTime(Long.parseLong(item.getSubmitDate())));

        helper.r(R.id.tvState, item.getCurrentState());
        helper.s(R.id.tvState, mContext.getResources().getColor(R.color.state_normal));
        helper.l(R.id.vStateLabel, R.drawable.ic_state_label_normal);

        helper.t(R.id.btnCall, !StringUtils.isEmpty(item.getSubmitMobile()));

        ViewUtils.setupClickGuard(helper.getView(R.id.llContainer));

        // These ids are the ones the list activity's child-click listener switches on.
        helper.c(R.id.btnCall);
        helper.c(R.id.llContainer);

    }
}
