/*
 * Holds its own list of picked LocalMedia photos and shows them in a RecyclerView, loading each
 * path with Glide. Callers add photos by changing the list from getData and then notifying the
 * adapter. A tap on a photo goes to the optional item listener. A tap on the delete icon removes
 * that photo and calls the change listener, so the page can update its empty view.
 */
package com.meltevel.intellectualproperty.module.patrolmg.adapter.workbench;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.meltevel.intellectualproperty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查答题拍的照片：点击预览，删除后通知页面刷新空布局。
 */
public class PatrolAnswerPhotoAdapter extends RecyclerView.Adapter<PatrolAnswerPhotoAdapter.PhotoHolder> {

    private final Context context;
    /**
     * The adapter owns this list, and getData returns the live list, not a copy.
     */
    private final List<LocalMedia> data = new ArrayList<>();
    private final OnPhotoChangedListener photoChangedListener;
    private OnItemClickListener itemClickListener;

    public interface OnPhotoChangedListener {
        void onPhotoChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public PatrolAnswerPhotoAdapter(Context context, OnPhotoChangedListener listener) {
        this.context = context;
        this.photoChangedListener = listener;
    }

    public List<LocalMedia> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.patrol_answer_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        LocalMedia media = data.get(position);
        Glide.with(context).load(media.getPath()).into(holder.photoImage);
        holder.photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not fixed at bind time, so it stays right
                // after earlier photos have been removed.
                if (itemClickListener != null) itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // NO_POSITION means the row is no longer tied to an item. Returning here keeps the
                // list from being indexed with -1.
                if (index == RecyclerView.NO_POSITION) return;
                data.remove(index);
                // Only the removed row is reported. The rows after it move up one position, and
                // later clicks read their new positions.
                notifyItemRemoved(index);
                if (photoChangedListener != null) photoChangedListener.onPhotoChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView photoImage;
        final ImageView deleteImage;

        PhotoHolder(@NonNull View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.photo_image);
            deleteImage = itemView.findViewById(R.id.delete_image);
        }
    }
}
