/*
 * Supplies one shared Glide-backed ImageEngine for the picture selector library; create and
 * createImageEngine return the same instance.
 */
package com.meltevel.community.common.weiget.pictureselector;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector 的 Glide 图片加载引擎
 */
public class ImageEngineFactory {

    /**
     * The anonymous engine keeps no state, so one instance can serve every caller.
     */
    private static final ImageEngine ENGINE = new ImageEngine() {
        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // 长图也用普通 ImageView 显示
            if (longImageView != null)
                longImageView.setVisibility(View.GONE);
            // Glide loads asynchronously, so onHideLoading runs as soon as the request is started,
            // not when the image appears.
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(url).into(imageView);
            if (callback != null)
                callback.onHideLoading();
        }

        @Override
        public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            // Folder covers and grid thumbnails are center-cropped to fill the ImageView, unlike
            // the two loadImage variants.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    };

    public static ImageEngine create() {
        return ENGINE;
    }

    public static ImageEngine createImageEngine() {
        return ENGINE;
    }
}
