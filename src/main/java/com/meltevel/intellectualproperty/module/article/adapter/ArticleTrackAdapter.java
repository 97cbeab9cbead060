/*
 * Renders the audit trail of an article, one row per ArticleCheckBean: node, checker, result, an
 * optional remark and the check time. Rows come from article_item_track. The list is held by
 * reference and not copied, so the owner must notify the adapter after changing it.
 */
package com.meltevel.intellectualproperty.module.article.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.ArticleCheckBean;
import com.meltevel.intellectualproperty.utils.DateUtil;

import java.util.List;

/**
 * 稿件审核记录：节点、审核人、结果、备注与时间
 */
public class ArticleTrackAdapter extends RecyclerView.Adapter<ArticleTrackAdapter.ViewHolder> {

    private final Context context;
    private final List<ArticleCheckBean> list;

    public ArticleTrackAdapter(Context context, List<ArticleCheckBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.article_item_track, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ArticleCheckBean bean = list.get(position);
        holder.node.setText(bean.getNodeName());
        holder.name.setText(bean.getCheckName());
        holder.result.setText(bean.getCheckResultStr());
        holder.remark.setText(bean.getRemark());
        // Visibility is set both ways because a recycled holder may still hide or show the remark
        // from an earlier row.
        holder.remark.setVisibility(bean.getRemark() == null || bean.getRemark().isEmpty() ? View.GONE : View.VISIBLE);
        // A check date of 0 or less shows as blank instead of being formatted, and setting the
        // empty text also clears a time left over from a recycled row.
        holder.time.setText(bean.getCheckDate() > 0 ? DateUtil.formatDateTime(bean.getCheckDate()) : "");
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView node;
        TextView name;
        TextView result;
        TextView remark;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            node = itemView.findViewById(R.id.track_node);
            name = itemView.findViewById(R.id.track_name);
            result = itemView.findViewById(R.id.track_result);
            remark = itemView.findViewById(R.id.track_remark);
            time = itemView.findViewById(R.id.track_time);
        }
    }
}
