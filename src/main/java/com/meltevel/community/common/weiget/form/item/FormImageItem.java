/*
 * Holds the state of a Photo-type form item: the owning Activity, the result callback, a camera
 * flag, a selection limit (9 by default), a grid span of 4 and any initial photos. Once a
 * GridImageAdapter is attached through setAdapter, the item sends the adapter's whole current list
 * to resultCallback after each deletion and after adding the initial photos.
 */
package com.meltevel.community.common.weiget.form.item;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.meltevel.community.common.weiget.pictureselector.adapter.GridImageAdapter;

import java.util.ArrayList;

/**
 * 图片表单项：相册多选或拍照，选择结果（整个列表）回调给 resultCallback
 */
public class FormImageItem extends FormItem {

    private final Activity activity;
    private Fragment fragment;
    private final OnResultCallbackListener<LocalMedia> resultCallback;
    private boolean cameraEnabled;
    private int maxSelectNum = 9;
    private int spanCount = 4;
    private ArrayList<LocalMedia> selectedPhotos;
    private GridImageAdapter adapter;
    private View.OnLongClickListener itemLongClickListener;

    public FormImageItem(Activity activity, OnResultCallbackListener<LocalMedia> resultCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    @Override
    public Type getType() {
        return Type.Photo;
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public OnResultCallbackListener<LocalMedia> getResultCallback() {
        return resultCallback;
    }

    /** true 时点添加直接拍照，否则打开相册 */
    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public void setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    /**
     * Stores into maxSelectNum, which is the value getMaxSelectNum returns.
     */
    public void setMaxCount(int maxCount) {
        this.maxSelectNum = maxCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    /** 初始已选图片，在绑定列表时显示并回调 */
    public void setSelectedPhotos(ArrayList<LocalMedia> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    public View.OnLongClickListener getItemLongClickListener() {
        return itemLongClickListener;
    }

    public GridImageAdapter getAdapter() {
        return adapter;
    }

    /**
     * setSelectedPhotos must be called before this method, because the initial photos are copied
     * into the adapter only here.
     */
    public void setAdapter(GridImageAdapter adapter) {
        this.adapter = adapter;
        // 删除图片后回调剩余的列表
        adapter.setOnDeleteListener((v, position) -> {
            // Sends the adapter's own live list, which no longer holds the deleted photo, rather
            // than a copy.
            if (resultCallback != null)
                resultCallback.onResult(adapter.getData());
        });
        if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
            // The photos are appended to whatever the adapter already holds, and the grid is
            // redrawn before the callback sees the list.
            adapter.getData().addAll(selectedPhotos);
            adapter.notifyDataSetChanged();
            if (resultCallback != null)
                resultCallback.onResult(adapter.getData());
        }
    }
}
