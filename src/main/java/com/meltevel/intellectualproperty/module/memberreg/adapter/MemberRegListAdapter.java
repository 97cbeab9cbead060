/*
 * Binds registration applications to memberreg_item_list rows. The static bind is also used by the
 * backlog search list, so rows there look and respond the same way. The status decides both the
 * label and which action buttons appear.
 */
package com.meltevel.intellectualproperty.module.memberreg.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.MemberApplyBean;
import com.meltevel.intellectualproperty.utils.DateUtil;

import java.util.List;

/**
 * 住户注册申请列表；待审核（status 0）的申请可通过或拒绝
 */
public class MemberRegListAdapter extends BaseQuickAdapter<MemberApplyBean, BaseViewHolder> {

    public MemberRegListAdapter(@Nullable List<MemberApplyBean> data) {
        super(R.layout.memberreg_item_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberApplyBean item) {
        bind(helper, item);
    }

    /**
     * 待办搜索的注册申请行与此相同
     */
    public static void bind(BaseViewHolder helper, MemberApplyBean item) {
        helper.setText(R.id.tvTitle, item.getName());
        helper.setText(R.id.tvHouseName, item.getBurName());
        helper.setText(R.id.tvType, item.getTypeStr());
        helper.setText(R.id.tvTime, DateUtil.formatDateTime(item.getApplyTime()));
        // Status 0 shows 待审核 and 1 shows 已通过. Any other value, for example 2, shows 已拒绝.
        helper.setText(R.id.tvState, item.getStatus() == 0 ? "待审核" : item.getStatus() == 1 ? "已通过" : "已拒绝");
        // The accept and refuse buttons are shown only for a pending application and are removed
        // from the layout otherwise.
        helper.setGone(R.id.btnAccept, item.getStatus() == 0);
        helper.setGone(R.id.btnRefuse, item.getStatus() == 0);
        // Without a mobile number, the call button is hidden but still keeps its space in the row.
        helper.setVisible(R.id.btnCall, !StringUtils.isEmpty(item.getMobile()));
        // Registering these child views sends their taps to the activity's
        // OnItemChildClickListener, which switches on the view id.
        helper.addOnClickListener(R.id.llContainer, R.id.btnAccept, R.id.btnRefuse, R.id.btnCall);
    }
}
