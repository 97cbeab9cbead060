/*
 * Backs a RecyclerView grid with its own list of LocalMedia: one tile per photo, followed by an
 * add tile at index data.size() while editing is on and the list is below selectMax. Tapping the
 * add tile calls addPicClickListener. Tapping a photo's delete icon removes the photo, redraws the
 * grid and reports the removed index to deleteListener. The view type of each position depends
 * only on the list size.
 */
package com.meltevel.community.common.weiget.pictureselector.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.meltevel.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格：已选图片（可删除）加末尾的添加按钮，数量达到上限时不显示添加按钮
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    private final Context context;
    private final OnAddPicClickListener addPicClickListener;
    private final boolean editable;
    private final List<LocalMedia> data = new ArrayList<>();
    /**
     * Upper bound checked by showAdd; the default is 9.
     */
    private int selectMax = 9;
    private OnItemClickListener itemClickListener;
    private OnItemClickListener deleteListener;
    private View.OnLongClickListener itemLongClickListener;

    public GridImageAdapter(Context context, OnAddPicClickListener addPicClickListener) {
        this(context, addPicClickListener, true);
    }

    /**
     * With editable false, the add tile and the delete icons are never shown, which gives a
     * read-only grid.
     */
    GridImageAdapter(Context context, OnAddPicClickListener addPicClickListener, boolean editable) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
        this.editable = editable;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Returns the internal list itself. Callers that change it must call notifyDataSetChanged, as
     * FormImageItem does.
     */
    public List<LocalMedia> getData() {
        return data;
    }

    /**
     * The argument's items are copied into the internal list, so later changes to the argument do
     * not reach the grid; null just clears it.
     */
    public void setData(List<LocalMedia> list) {
        data.clear();
        if (list != null)
            data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /** 删除一张图片后回调，position 为被删除的位置 */
    public void setOnDeleteListener(OnItemClickListener listener) {
        this.deleteListener = listener;
    }

    private boolean showAdd() {
        // Example: with selectMax 9, three photos show the add tile and nine photos do not.
        return editable && data.size() < selectMax;
    }

    @Override
    public int getItemCount() {
        // Example: three photos with room left give four items, the last one being the add tile.
        return showAdd() ? data.size() + 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index one past the last photo is the add tile, and that index exists only when
        // getItemCount counted the add tile.
        return position == data.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.form_grid_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.drawable.form_grid_image_add);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (addPicClickListener != null)
                    addPicClickListener.onAddPicClick();
            });
            // Cleared because a recycled holder may still carry a photo's long-click listener.
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        LocalMedia media = data.get(position);
        // The compressed file is loaded when one exists; otherwise the original path is used.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        Glide.with(context).load(path).centerCrop().into(holder.image);
        holder.delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, because
            // earlier deletions shift indices. Stale or out-of-range positions are ignored.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION || index >= data.size())
                return;
            data.remove(index);
            // A full refresh rebinds every tile and brings the add tile back once the count drops
            // below selectMax.
            notifyDataSetChanged();
            if (deleteListener != null)
                deleteListener.onItemClick(v, index);
        });
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
        });
        holder.itemView.setOnLongClickListener(itemLongClickListener);
    }

    /**
     * Caches the image view and delete view from form_grid_image_item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.grid_image);
            delete = itemView.findViewById(R.id.grid_delete);
        }
    }
}
