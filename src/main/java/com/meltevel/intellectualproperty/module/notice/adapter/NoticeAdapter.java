/*
 * Binds each Notice to an item_notice row: title, formatted time, read count, an important marker
 * and a round image loaded with Glide. The container click is registered with the row position,
 * which NoticeActivity's item listener uses to index its notice list.
 */
package com.meltevel.intellectualproperty.module.notice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.holder.BaseHolder;
import com.meltevel.intellectualproperty.bean.notice.Notice;
import com.meltevel.intellectualproperty.utils.DateUtil;

import java.util.List;

/**
 * description: 内部公告
 */
public class NoticeAdapter extends BaseAdapter<Notice> {

    private Context context;

    public NoticeAdapter(Context context, List<Notice> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    public void convert(BaseHolder holder, Notice data, int position) {
        holder.setText(R.id.title, data.getTitle());
        // The time goes through DateUtil.formatDateTime. The read count is inserted with %s, so its
        // value is printed as is.
        holder.setText(R.id.time, String.format("发布时间:%s", DateUtil.formatDateTime(data.getTime())));
        holder.setText(R.id.readCount, String.format("阅读量:%s", data.getReadCount()));
        // GONE rather than INVISIBLE, so a notice that is not important takes no space for the
        // marker.
        holder.setVisibility(R.id.important, data.important() ? View.VISIBLE : View.GONE);
        // The same default image is shown while loading and when loading fails; circleCrop makes
        // the image round.
        RequestBuilder drawableGenericRequestBuilder = Glide.with(context).asDrawable();
        drawableGenericRequestBuilder.load(data.getImgUrl());
        ((RequestBuilder)(
                (RequestBuilder)(
                        (RequestBuilder) drawableGenericRequestBuilder.placeholder(R.mipmap.ic_default_notice))
                        .error(R.mipmap.ic_default_notice))
                 .circleCrop())
        .into((ImageView) holder.getView(R.id.image));
        holder.setOnClickListener(R.id.container, new BaseAdapter.PositionClickListener(position));
    }
}
