/*
 * Binds a car row with its plate, type, owner and mobile, house, parking space and validity date,
 * plus a call button registered for child clicks.
 */
package com.meltevel.intellectualproperty.module.carquery.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.carquery.CarInfo;

import java.util.List;

/**
 * 车辆列表；有手机号时可拨打车主电话
 */
public class CarQueryListAdapter extends BaseQuickAdapter<CarInfo, BaseViewHolder> {

    public CarQueryListAdapter(@Nullable List<CarInfo> data) {
        super(R.layout.carquery_item_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarInfo item) {
        helper.setText(R.id.tvPlate, item.getPlateNum());
        helper.setText(R.id.tvType, item.getCarTypeStr());
        // Two spaces separate the owner name from the mobile; a null value prints as "null".
        helper.setText(R.id.tvOwner, item.getOwnerName() + "  " + item.getMobile());
        helper.setText(R.id.tvHouse, item.getBurName());
        helper.setText(R.id.tvParking, item.getParkingSpace());
        helper.setText(R.id.tvValidDate, "有效期至：" + item.getValidDate());
        // setGone takes a visibility flag here: the call button shows only when the mobile is
        // non-empty, so dialing from it always has a number.
        helper.setGone(R.id.btnCall, !StringUtils.isEmpty(item.getMobile()));
        helper.addOnClickListener(R.id.btnCall);
    }
}
