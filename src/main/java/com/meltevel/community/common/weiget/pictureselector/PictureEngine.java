/*
 * Global engine for the picture selector library. It supplies the shared Glide ImageEngine and a
 * result listener whose onResult and onCancel do nothing, so any results delivered through that
 * listener are dropped.
 */
package com.meltevel.community.common.weiget.pictureselector;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * PictureSelector 全局引擎（页面被回收重建后使用）
 */
public class PictureEngine implements PictureSelectorEngine {

    @Override
    public ImageEngine createEngine() {
        return ImageEngineFactory.create();
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        // Each call creates a new no-op listener.
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
            }

            @Override
            public void onCancel() {
            }
        };
    }
}
