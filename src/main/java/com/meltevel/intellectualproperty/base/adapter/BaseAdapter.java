/*
 * Adapts a list to a RecyclerView with a single row layout. onCreateViewHolder inflates layoutId
 * into a BaseHolder, and onBindViewHolder passes the row's item and position to the subclass's
 * convert(). The subclass attaches PositionClickListener instances to row views so that taps reach
 * the one OnItemClickListener. mData is the caller's list reference, so changes to that list are
 * what gets counted and read.
 */
package com.meltevel.intellectualproperty.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltevel.intellectualproperty.base.holder.BaseHolder;

import java.util.List;

/**
 * RecyclerView adapter over a list, one item layout for all rows. Subclasses bind a row in
 * convert() and report clicks through PositionClickListener to the OnItemClickListener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {

    protected Context mContext;
    protected List<T> mData;
    private final int layoutId;
    private OnItemClickListener onItemClickListener;

    public BaseAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.layoutId = layoutId;
    }

    public abstract void convert(BaseHolder holder, T item, int position);

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params resolve against it.
        return new BaseHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // getItemCount reports 0 for a null mData, so this is reached only with a list.
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Click listener for a row's view that reports the row's position.
     */
    public class PositionClickListener implements View.OnClickListener {

        /**
         * Fixed at construction: a listener made in convert() reports the position of that bind,
         * so make a new one on each bind.
         */
        private final int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With no OnItemClickListener set, the click is dropped.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, position);
        }
    }
}
