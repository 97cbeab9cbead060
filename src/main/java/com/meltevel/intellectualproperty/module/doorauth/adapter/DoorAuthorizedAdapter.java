/*
 * Binds already-authorized door entries to rows of the authorized-list layout, showing each
 * entry's unit name and its formatted authorization time.
 */
package com.meltevel.intellectualproperty.module.doorauth.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.auth.PMAuth;
import com.meltevel.intellectualproperty.utils.DateUtil;

import java.util.List;

/**
 * @描述： 已授权列表Adapter
 */
public class DoorAuthorizedAdapter extends BaseQuickAdapter<PMAuth, BaseViewHolder> {

    public DoorAuthorizedAdapter(@Nullable List<PMAuth> data) {
        super(data);
        // The base adapter is built with data only, so the row layout comes from this field.
        mLayoutResId = R.layout.doorauth_item_list_authorized;
    }

    @Override
    protected void convert(BaseViewHolder helper, PMAuth item) {
        helper.setText(R.id.title, item.getUnitName());
        // The fixed label is put in front of the text DateUtil.formatDate gives for the auth
        // date.
        helper.setText(R.id.time, "授权时间：" + DateUtil.formatDate(item.getAuthDate()));
    }
}
