/*
 * Binds each fee-charge record to one row of the charge-detail layout. The row shows a numbered
 * fee name, a state label and the money, date, quantity, rate and fee-type fields. convert runs
 * once for every row that BaseQuickAdapter binds.
 */
package com.meltevel.intellectualproperty.module.propertyfee.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.propertyfee.PropertyFeeChargeDetail;
import com.meltevel.intellectualproperty.utils.AppHelper;

import java.util.List;

public class PropertyFeeChargeDetailAdapter extends BaseQuickAdapter<PropertyFeeChargeDetail, BaseViewHolder> {

    public PropertyFeeChargeDetailAdapter(@Nullable List<PropertyFeeChargeDetail> data) {
        super(R.layout.propertyfee_query_item_charge_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyFeeChargeDetail item) {
        // Java evaluates this left to right, so the integer addition happens before the string
        // concatenation. A row at position 0 therefore shows "1、" followed by the fee name, not
        // "01、".
        helper.setText(R.id.title_text, helper.getLayoutPosition() + 1 + "、" + item.getFeeName());
        helper.setText(R.id.state_text, item.getStateStr());
        // Both branches set the colour because rows are recycled. Without the else, a row reused
        // after showing state 1 would keep the red text.
        if (item.getState() == 1) {
            helper.setTextColor(R.id.state_text, ContextCompat.getColor(mContext, R.color.state_red));
        } else {
            helper.setTextColor(R.id.state_text, ContextCompat.getColor(mContext, R.color.item_label));
        }
        helper.setText(R.id.pay_of_money_text, AppHelper.formatMoney(item.getPayOfMoney(), true));
        helper.setText(R.id.time_text, item.getDateStr());
        helper.setText(R.id.quantity_text, item.getQuantity());
        helper.setText(R.id.money_text, item.getRateStr());
        helper.setText(R.id.type_text, item.getFeeTypeStr());
        helper.setText(R.id.breach_of_money_text, "￥" + item.getBreachMoney());
        helper.setText(R.id.relief_of_money_text, "￥" + item.getReliefMoney());
        helper.setText(R.id.offset_of_money_text, "￥" + item.getOffsetMoney());
    }
}
