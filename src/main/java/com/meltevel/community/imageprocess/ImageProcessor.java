/*
 * Turns a list of image files into processed files and hands them to a ResultCallback, either by
 * watermarking them or by compressing them. Builder collects the context, file list, callback and
 * watermark flag, and build() constructs the processor. The constructor starts the work at once,
 * so no separate start call exists. With watermarking on, the logo resource id is read from
 * AppInitializer.pendingId; a zero id skips processing and returns the original files unchanged.
 */
package com.meltevel.community.imageprocess;

import android.content.Context;

import com.meltevel.community.app.AppInitializer;
import com.meltevel.community.common.util.EventTracker;
import com.meltevel.community.common.util.ImageCompressor;
import com.meltevel.community.common.util.WatermarkProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageProcessor {

    private Context context;
    private List<File> files;
    private boolean addWatermark;
    private ResultCallback callback;

    public static final class Builder {

        private Context context;
        private List<File> files;
        private boolean watermark;
        private ResultCallback callback;

        /**
         * Context, files and callback are required arguments; the watermark flag stays false
         * unless setWatermark is called.
         */
        public Builder(Context context, List<File> files, ResultCallback callback) {
            this.context = context;
            this.files = files;
            this.callback = callback;
        }

        public Builder setWatermark(boolean watermark) {
            this.watermark = watermark;
            return this;
        }

        public ImageProcessor build() {
            return new ImageProcessor(this);
        }
    }

    private ImageProcessor(Builder builder) {
        this.context = builder.context;
        this.addWatermark = builder.watermark;
        this.files = builder.files;
        this.callback = builder.callback;
        // Processing starts here, so constructing the object through build() is enough to trigger
        // it.
        process();
    }

    private void process() {
        // Without a callback no result could be delivered, so only a log entry is written.
        if (callback == null) {
            EventTracker.log("callback回调都不传，就不要调用我啦。");
            return;
        }
        if (files == null || files.isEmpty()) {
            // Null or empty input completes at once with an empty list rather than an error.
            callback.onResult(new ArrayList<>());
            return;
        }
        if (addWatermark) {
            int logoId = AppInitializer.pendingId;
            if (logoId == 0) {
                EventTracker.log("先调用CommonAs.initWaterMarkLogo()方法初始化LOGO图片再操作。");
                callback.onResult(files);
                return;
            }
            // The watermark step gets a copy of the list. On failure only onError is called, and
            // no partial result is passed on.
            new WatermarkProcessor(context, logoId, new WatermarkProcessor.WatermarkCallback() {

                @Override
                public void onSuccess(ArrayList<File> files) {
                    callback.onResult(files);
                }

                @Override
                public void onFailure() {
                    callback.onError("添加水印失败");
                }
            }).start(new ArrayList<>(files));
        } else {
            // Compressed outputs arrive as varargs and are wrapped by Arrays.asList, which returns
            // a fixed-size list.
            ImageCompressor.compress(context, files, new ImageCompressor.CompressCallback() {

                @Override
                public void onCompressed(File... outputFiles) {
                    callback.onResult(Arrays.asList(outputFiles));
                }
            });
        }
    }
}
