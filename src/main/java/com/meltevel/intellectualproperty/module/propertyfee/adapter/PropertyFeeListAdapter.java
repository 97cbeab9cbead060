/*
 * Renders one row per property-fee entry with the unit, the person, the area and a money total. A
 * single paid flag, fixed at construction, controls the total's label and colour and whether the
 * pay icon appears. Taps on the pay icon and the detail button are not handled here. They are
 * registered as child clicks, so the hosting screen's item-child click listener receives them.
 */
package com.meltevel.intellectualproperty.module.propertyfee.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.propertyfee.PropertyFee;
import com.meltevel.intellectualproperty.utils.AppHelper;

import java.util.List;

public class PropertyFeeListAdapter extends BaseQuickAdapter<PropertyFee, BaseViewHolder> {

    /**
     * Set only in the constructor and never changed. A screen that needs both paid and unpaid
     * lists needs one adapter for each.
     */
    private boolean paid;

    public PropertyFeeListAdapter(@Nullable List<PropertyFee> data, boolean paid) {
        super(R.layout.propertyfee_query_item_list, data);
        this.paid = paid;
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyFee item) {
        helper.setText(R.id.tv_unit_name, item.getUnitName());
        helper.setText(R.id.tv_name, item.getPeopleName());
        // The empty case still writes "" so that a recycled row cannot keep the previous row's
        // area text.
        if (!StringUtils.isEmpty(item.getAreaSizeStr())) {
            helper.setText(R.id.tv_area_size, "面积：" + item.getAreaSizeStr());
        } else {
            helper.setText(R.id.tv_area_size, "");
        }
        // The second argument means visible, so the pay icon is shown only in an unpaid list and
        // is gone in a paid one.
        helper.setGone(R.id.iv_pay, !paid);
        if (paid) {
            helper.setText(R.id.tv_money_label, "已缴合计：");
            helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.item_label));
        } else {
            helper.setText(R.id.tv_money_label, "未缴合计：");
            helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.state_red));
        }
        helper.setText(R.id.tv_money, AppHelper.formatMoney(item.getMoney(), true));
        View iv = helper.getView(R.id.iv_pay);
        // Applied on every bind, because the view holder may now hold a recycled icon view.
        ViewUtils.preventDoubleClick(iv);
        // Both child views report through the adapter's item-child click listener, so the caller
        // tells them apart by view id.
        helper.addOnClickListener(R.id.iv_pay, R.id.btn_detail);
    }
}
