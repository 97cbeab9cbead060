/*
 * Plain RecyclerView adapter with one row per JobFeeDetailBean showing the fee name, the amount
 * with a ¥ prefix and the payment state. The list is kept by reference, so its owner must call a
 * notify method after changing it.
 */
package com.meltevel.intellectualproperty.module.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.job.JobFeeDetailBean;

import java.util.List;

/**
 * 工单费用明细：收费项目、金额与支付状态
 */
public class JobFeeDetailAdapter extends RecyclerView.Adapter<JobFeeDetailAdapter.ViewHolder> {

    private final Context context;
    private final List<JobFeeDetailBean> list;

    public JobFeeDetailAdapter(Context context, List<JobFeeDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.job_item_fee_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JobFeeDetailBean bean = list.get(position);
        holder.name.setText(bean.getFeeName());
        holder.money.setText("¥" + bean.getMoney());
        // Only payState 1 reads as paid; any other value, including 0, reads as unpaid.
        holder.state.setText(bean.getPayState() == 1 ? "已支付" : "未支付");
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called on it.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the three text views looked up once for each inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView money;
        TextView state;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.fee_name);
            money = itemView.findViewById(R.id.fee_money);
            state = itemView.findViewById(R.id.fee_state);
        }
    }
}
