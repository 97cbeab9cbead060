/*
 * Binds one visitor record per row of the visitor_item_record layout: name, mobile, house,
 * formatted start time, state text and face photo. Taps on the row, the call button and the photo
 * go to the adapter's child-click listener, which the hosting screen handles.
 */
package com.meltevel.intellectualproperty.module.visitor.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.visitor.VisitorRecord;
import com.meltevel.intellectualproperty.utils.DateUtil;

import java.util.List;

/**
 * 访客记录列表；点行看详情，点电话拨号，点照片看大图
 */
public class VisitorRecordListAdapter extends BaseQuickAdapter<VisitorRecord, BaseViewHolder> {

    public VisitorRecordListAdapter(@Nullable List<VisitorRecord> data) {
        super(R.layout.visitor_item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorRecord item) {
        helper.setText(R.id.tvTitle, item.getVname());
        helper.setText(R.id.tvMobile, item.getVmobile());
        helper.setText(R.id.tvHouseName, item.getBurName());
        helper.setText(R.id.tvTime, DateUtil.formatDateTime(item.getBeginTime()));
        helper.setText(R.id.tvState, item.getStateStr());
        ImageView face = helper.getView(R.id.btnSelectImage);
        // The placeholder drawable stays in the face view until Glide delivers the image from
        // faceImg.
        Glide.with(face.getContext()).load(item.getFaceImg()).placeholder(R.drawable.image_placeholder).into(face);
        // Registering these ids sends their taps to the adapter's child-click listener, where the
        // view id tells which one was tapped.
        helper.addOnClickListener(R.id.llContainer, R.id.btnCall, R.id.btnSelectImage);
    }
}
