/*
 * Binds each FeedbackRecord into a feedback_item_record row. The row shows a title chosen by
 * business type, the creation time, and the state text, which is green when the record has a
 * reply. A click listener on the row container is delivered through the adapter's item-child click
 * callback.
 */
package com.meltevel.intellectualproperty.module.feedback.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.feedback.FeedbackRecord;

import java.util.List;

public class FeedbackRecordAdapter extends BaseQuickAdapter<FeedbackRecord, BaseViewHolder> {

	public FeedbackRecordAdapter(@Nullable List<FeedbackRecord> list) {
		super(R.layout.feedback_item_record, list);
	}

	@Override
	protected void convert(BaseViewHolder helper, FeedbackRecord item) {
		// Business types 0 and 1 each get their own title. Every other value, including negatives,
		// falls through to the third title.
		if (item.getBusiType() == 0) {
			helper.setText(R.id.tvTitle, "产品缺陷反馈");
		} else if (item.getBusiType() == 1) {
			helper.setText(R.id.tvTitle, "物业服务反馈");
		} else {
			helper.setText(R.id.tvTitle, "投诉建议");
		}
		helper.setText(R.id.tvCreateTime, "提交时间：" + item.getCreateDateStr());
		helper.setText(R.id.tvState, item.getStateStr());
        // Colour and label are set in both branches because a recycled holder would otherwise keep
        // the previous row's styling.
        if(item.isReply()){
			helper.setTextColor(R.id.tvState, mContext.getResources().getColor(R.color.state_green));
			helper.setBackgroundRes(R.id.vStateLabel, R.drawable.ic_state_label_green);
		}else {
			helper.setTextColor(R.id.tvState, mContext.getResources().getColor(R.color.state_normal));
			helper.setBackgroundRes(R.id.vStateLabel, R.drawable.ic_state_label_normal);
		}
		ViewUtils.setupItemView(helper.getView(R.id.llContainer));
		helper.addOnClickListener(R.id.llContainer);
	}

}
