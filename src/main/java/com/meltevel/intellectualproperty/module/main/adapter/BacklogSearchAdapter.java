/*
 * Shows backlog search results in one list that mixes a title row per type with item rows of each
 * type. Each BacklogSearchItem's getItemType picks both the row layout and the branch in convert.
 * Work-order rows are bound inline. The other types reuse the static bind method of their own list
 * adapter, so their rows look the same as in those lists.
 */
package com.meltevel.intellectualproperty.module.main.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.d.a;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.backlog.BacklogSearchItem;
import com.meltevel.intellectualproperty.bean.job.JobBean;
import com.meltevel.intellectualproperty.module.article.adapter.ArticleListAdapter;
import com.meltevel.intellectualproperty.module.memberreg.adapter.MemberRegListAdapter;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.task.PatrolMgTask2Adapter;
import com.meltevel.intellectualproperty.module.visitor.adapter.VisitorReservationListAdapter;
import com.meltevel.intellectualproperty.utils.DateUtil;

import java.util.List;

/**
 * 待办搜索结果：类型标题行，以及各类型的待办行（与各自列表的行相同）
 */
public class BacklogSearchAdapter extends BaseQuickAdapter<BacklogSearchItem, BaseViewHolder> {

    public BacklogSearchAdapter(@Nullable List<BacklogSearchItem> data) {
        super(data);
        a<BacklogSearchItem> delegate = new a<BacklogSearchItem>() {
            @Override
            protected int d(BacklogSearchItem item) {
                // The delegate's view type is the item's own type constant, the same value that
                // convert switches on.
                return item.getItemType();
            }
        };
        delegate.f(BacklogSearchItem.TYPE_TITLE, R.layout.backlog_item_search_title)
                .f(BacklogSearchItem.TYPE_JOB, R.layout.workorder_item_list)
                .f(BacklogSearchItem.TYPE_ARTICLE, R.layout.article_item_list)
                .f(BacklogSearchItem.TYPE_MEMBER_APPLY, R.layout.memberreg_item_list)
                .f(BacklogSearchItem.TYPE_PATROL_TASK, R.layout.item_patrol_mg_task)
                .f(BacklogSearchItem.TYPE_VISITOR_RESERVATION, R.layout.visitor_item_reservation);
        setMultiTypeDelegate(delegate);
    }

    @Override
    protected void convert(BaseViewHolder helper, BacklogSearchItem item) {
        switch (item.getItemType()) {
            case BacklogSearchItem.TYPE_TITLE:
                helper.setText(R.id.tvTitle, item.getBacklogType().getStr());
                // Title rows register llContainer, so a tap on the title is reported to the
                // adapter's item-child click listener.
                helper.addOnClickListener(R.id.llContainer);
                break;
            case BacklogSearchItem.TYPE_JOB:
                JobBean job = item.getJob();
                helper.setText(R.id.tvTitle, job.getBusiName());
                // setGone shows tvContent only when content is non-empty and removes it with GONE
                // otherwise. tvTimeOut follows the same rule, and tvUnPay appears only when
                // waitPay is 1.
                helper.setGone(R.id.tvContent, !StringUtils.isEmpty(job.getContent()));
                helper.setText(R.id.tvContent, job.getContent());
                helper.setGone(R.id.tvUnPay, job.getWaitPay() == 1);
                helper.setGone(R.id.tvTimeOut, !StringUtils.isEmpty(job.getOverTimeLevel()));
                helper.setText(R.id.tvTimeOut, job.getOverTimeLevel());
                helper.setText(R.id.tvName, job.getSubmitName());
                helper.setText(R.id.tvHouseName, job.getAddr());
                helper.setText(R.id.tvPunitName, job.getUnitName());
                // submitDate must be a numeric string. A null or non-numeric value makes
                // Long.parseLong throw while the row is being bound.
                helper.setText(R.id.tvTime, "录单时间：" + DateUtil.formatDateTime(Long.parseLong(job.getSubmitDate())));
                helper.setText(R.id.tvState, job.getCurrentState());
                // setVisible leaves the call button's space in place when there is no mobile
                // number, unlike the GONE views above.
                helper.setVisible(R.id.btnCall, !StringUtils.isEmpty(job.getSubmitMobile()));
                // Both the row and the call button report taps to the item-child click listener,
                // so the listener can tell them apart by view id.
                helper.addOnClickListener(R.id.llContainer, R.id.btnCall);
                break;
            case BacklogSearchItem.TYPE_ARTICLE:
                ArticleListAdapter.bind(helper, item.getArticle());
                break;
            case BacklogSearchItem.TYPE_MEMBER_APPLY:
                MemberRegListAdapter.bind(helper, item.getMemberApply());
                break;
            case BacklogSearchItem.TYPE_PATROL_TASK:
                PatrolMgTask2Adapter.bind(helper, item.getPatrolTask());
                break;
            case BacklogSearchItem.TYPE_VISITOR_RESERVATION:
                VisitorReservationListAdapter.bind(helper, item.getVisitorReservation());
                break;
            default:
                break;
        }
    }
}
