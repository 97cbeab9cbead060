/*
 * Shows visitor reservations with their review state. The static bind does all the row binding, so
 * another list can reuse the same row without creating this adapter. Pending rows show accept and
 * refuse buttons, and each row reports taps on the container, photo, accept, refuse and call
 * buttons through the child-click listener.
 */
package com.meltevel.intellectualproperty.module.visitor.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.visitor.VisitorReservation;
import com.meltevel.intellectualproperty.utils.DateUtil;

import java.util.List;

/**
 * 访客预约列表；待审核（state 0）的预约可通过或拒绝，点人脸照片查看大图
 */
public class VisitorReservationListAdapter extends BaseQuickAdapter<VisitorReservation, BaseViewHolder> {

    public VisitorReservationListAdapter(@Nullable List<VisitorReservation> data) {
        super(R.layout.visitor_item_reservation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorReservation item) {
        bind(helper, item);
    }

    /**
     * 待办搜索的访客预约行与此相同
     */
    public static void bind(BaseViewHolder helper, VisitorReservation item) {
        helper.setText(R.id.tvTitle, item.getName());
        helper.setText(R.id.tvHouseName, item.getBurName());
        helper.setText(R.id.tvPlate, item.getPlateNum());
        helper.setText(R.id.tvTime, DateUtil.formatDateTime(item.getVisitTime()));
        // Only states 0 and 1 have their own labels; any other value, for example 2, gets the
        // rejected label.
        helper.setText(R.id.tvState, item.getState() == 0 ? "待审核" : item.getState() == 1 ? "已通过" : "已拒绝");
        ImageView face = helper.getView(R.id.btnSelectImage);
        Glide.with(face.getContext()).load(item.getFaceImg()).placeholder(R.drawable.image_placeholder).into(face);
        // setGone(id, true) makes the view visible and false makes it GONE, so both review buttons
        // appear only on pending rows.
        helper.setGone(R.id.btnAccept, item.getState() == 0);
        helper.setGone(R.id.btnRefuse, item.getState() == 0);
        // With an empty mobile the call button becomes INVISIBLE rather than GONE, so the row
        // keeps its space.
        helper.setVisible(R.id.btnCall, !StringUtils.isEmpty(item.getMobile()));
        helper.addOnClickListener(R.id.llContainer, R.id.btnSelectImage, R.id.btnAccept, R.id.btnRefuse, R.id.btnCall);
    }
}
