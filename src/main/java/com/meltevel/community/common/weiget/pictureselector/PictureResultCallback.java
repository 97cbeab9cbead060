/*
 * Passes a picker result into a GridImageAdapter and then to an optional outer callback. The outer
 * callback receives the adapter's list rather than the raw result.
 */
package com.meltevel.community.common.weiget.pictureselector;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.meltevel.community.common.weiget.pictureselector.adapter.GridImageAdapter;

import java.util.List;

/**
 * 相册选择结果：替换列表中的图片，再转给调用方
 */
public class PictureResultCallback implements OnResultCallbackListener<LocalMedia> {

    private final GridImageAdapter adapter;
    private final OnResultCallbackListener<LocalMedia> callback;

    public PictureResultCallback(GridImageAdapter adapter, OnResultCallbackListener<LocalMedia> callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // setData replaces the adapter's contents, so the picked list becomes the whole selection
        // rather than being appended.
        adapter.setData(result);
        if (callback != null)
            callback.onResult(adapter.getData());
    }

    @Override
    public void onCancel() {
        if (callback != null)
            callback.onCancel();
    }
}
