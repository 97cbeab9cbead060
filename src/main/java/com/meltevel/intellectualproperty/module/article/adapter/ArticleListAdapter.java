/*
 * Binds each Article to a list row. The shared bind method fills the text fields and click
 * targets, and convert then colors the state text and label by check result. Row and dial-button
 * clicks are registered as child clicks, so the owning screen handles them through its
 * item-child-click listener. bind is static, so another adapter can render the same row without
 * the state colors.
 */
package com.meltevel.intellectualproperty.module.article.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.Article;
import com.meltevel.intellectualproperty.utils.DateUtil;

import java.util.List;

/**
 * 稿件列表：登记人、房屋、类型、时间与审核状态；整行与拨号按钮可点击
 */
public class ArticleListAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    public ArticleListAdapter(@Nullable List<Article> data) {
        super(R.layout.article_item_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        bind(helper, item);
        // 0 待审核, 1 通过, 2 拒绝
        if (item.getCurCheckResult() == 1) {
            // Color and background are set in every branch because recycled rows would otherwise
            // keep the previous item's styling.
            helper.setTextColor(R.id.tvState, ContextCompat.getColor(mContext, R.color.state_green));
            helper.setBackgroundRes(R.id.vStateLabel, R.drawable.ic_state_label_green);
        } else if (item.getCurCheckResult() == 2) {
            helper.setTextColor(R.id.tvState, ContextCompat.getColor(mContext, R.color.state_red));
            helper.setBackgroundRes(R.id.vStateLabel, R.drawable.ic_state_label_red);
        } else {
            helper.setTextColor(R.id.tvState, ContextCompat.getColor(mContext, R.color.state_normal));
            helper.setBackgroundRes(R.id.vStateLabel, R.drawable.ic_state_label_normal);
        }
    }

    /**
     * 待办搜索的稿件行与此相同，只是不着状态色
     */
    public static void bind(BaseViewHolder helper, Article item) {
        helper.setText(R.id.tvTitle, item.getRegName());
        helper.setText(R.id.tvHouseName, item.getBurName());
        helper.setText(R.id.tvPunitName, item.getUnitName());
        helper.setText(R.id.tvType, item.getPtypeStr());
        helper.setText(R.id.tvTime, DateUtil.formatDateTime(item.getHandlingDate()));
        helper.setText(R.id.tvState, item.getCheckResultStr());
        // The dial button is visible only when the mobile number is non-empty.
        helper.setVisible(R.id.btnCall, !StringUtils.isEmpty(item.getMobile()));
        // Registers both views as child-click targets; without this, the screen's
        // OnItemChildClickListener would receive no clicks.
        helper.addOnClickListener(R.id.llContainer, R.id.btnCall);
    }
}
