/*
 * Lists the name and value pairs of an article's content, one row per ArticleItemDataBean, each
 * inflated from article_item_mx. The list is kept by reference, so later changes to it appear only
 * after the owner calls a notify method.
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
import com.meltevel.intellectualproperty.bean.ArticleItemDataBean;

import java.util.List;

/**
 * 稿件内容明细：名称与内容
 */
public class ArticleMXAdapter extends RecyclerView.Adapter<ArticleMXAdapter.ViewHolder> {

    private final Context context;
    private final List<ArticleItemDataBean> list;

    public ArticleMXAdapter(Context context, List<ArticleItemDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.article_item_mx, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ArticleItemDataBean bean = list.get(position);
        holder.name.setText(bean.getName());
        holder.value.setText(bean.getValue());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing, so onBindViewHolder is never reached.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the two text views once per holder, so binding avoids repeated findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView value;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.article_name);
            value = itemView.findViewById(R.id.article_value);
        }
    }
}
