/*
 * Adapts a list of image URL strings to rows of the yunshanfu_item_record layout. Each row loads
 * its string with Glide as a circular image and reports taps on that image through the adapter's
 * child-click mechanism.
 */
package com.meltevel.intellectualproperty.module.yunshanfu.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;

import java.util.List;

//BaseQuickAdapter
public class YunShanFuRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public YunShanFuRecordAdapter(@Nullable List<String> data) {
        super(data);
        // The row layout is set after the super call because this constructor passes only the
        // data, so the layout field is filled in afterwards.
        mLayoutResId = R.layout.yunshanfu_item_record;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Glide shows the faceloading placeholder while the string loads and swaps in ic_img_error
        // if loading fails; circleCrop makes every image round.
        Glide.with(mContext)
                .load(item)
                .placeholder(R.mipmap.faceloading)
                .error(R.mipmap.ic_img_error)
                .circleCrop()
                .into((ImageView) helper.getView(R.id.imageView));
        // Registers imageView for child clicks, so a tap reaches the adapter's item-child-click
        // listener rather than the row click listener.
        helper.addOnClickListener(R.id.imageView);
    }
}
