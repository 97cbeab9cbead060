/*
 * Binds job progress entries into a vertical timeline. Each row picks its dot style from nodeType,
 * draws the connecting line except below the last row, and shows only the text fields that are
 * non-empty. It shows the first picture with a total count and the signature image when present.
 * The picture block and signature are registered as child clicks, so the hosting screen handles
 * them through the adapter's child click listener.
 */
package com.meltevel.intellectualproperty.module.job.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.job.JobTrack;

import java.util.List;

/**
 * 工单进度：节点（nodeType 0/1）与其子步骤（2，最后一个为 3）。图片与签名可点击查看。
 */
public class JobTrack2Adapter extends BaseQuickAdapter<JobTrack, BaseViewHolder> {

    public JobTrack2Adapter(@Nullable List<JobTrack> data) {
        super(R.layout.job_item_track, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobTrack item) {
        // nodeType 2 and 3 get the sub-node dot; every other value gets the main node dot.
        boolean subNode = item.getNodeType() == 2 || item.getNodeType() == 3;
        helper.setBackgroundRes(R.id.track_dot, subNode ? R.drawable.bg_track_sub_node : R.drawable.bg_track_node);
        // 最后一行之后不再画连线
        helper.setVisible(R.id.track_line, helper.getLayoutPosition() < getData().size() - 1);

        // setGone takes visibility: true shows the view and false removes it from the layout, so
        // empty names collapse.
        helper.setGone(R.id.track_node_name, !StringUtils.isEmpty(item.getNodeName()));
        helper.setText(R.id.track_node_name, item.getNodeName());
        helper.setText(R.id.track_content, item.getContent());
        helper.setGone(R.id.track_tips, !StringUtils.isEmpty(item.getTips()));
        helper.setText(R.id.track_tips, item.getTips());
        helper.setGone(R.id.track_time, !StringUtils.isEmpty(item.getTime()));
        helper.setText(R.id.track_time, item.getTime());

        List<String> pics = item.getPicList();
        boolean hasPics = pics != null && !pics.isEmpty();
        helper.setGone(R.id.image_layout, hasPics);
        if (hasPics) {
            // The count covers all pictures, e.g. three URLs show "3张", though only the first is
            // loaded.
            helper.setText(R.id.track_pic_count, pics.size() + "张");
            Glide.with(mContext).load(pics.get(0)).placeholder(R.mipmap.camera).into((ImageView) helper.getView(R.id.track_pic));
        }

        boolean hasSign = !StringUtils.isEmpty(item.getSignPic());
        helper.setGone(R.id.signature_image, hasSign);
        if (hasSign) {
            Glide.with(mContext).load(item.getSignPic()).placeholder(R.mipmap.camera).into((ImageView) helper.getView(R.id.signature_image));
        }

        // Registered on every bind, including rows where these views are hidden.
        helper.addOnClickListener(R.id.image_layout, R.id.signature_image);
    }
}
