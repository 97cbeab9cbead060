/*
 * Stamps a logo drawable into the bottom-right corner of each input image on a ThreadUtils pool
 * thread and writes the results into the watermark folder under the cache directory. Decoding and
 * saving go through ImageCompressor, and the output files reach the callback on the main thread in
 * input order. The first decode or save failure stops the batch; its message is logged and only
 * onFailure is called.
 */
package com.meltevel.community.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片加水印：在右下角绘制 LOGO（宽为图片宽的1/5），同时按 ImageCompressor 的规格压缩
 */
public class WatermarkProcessor {

    public interface WatermarkCallback {
        void onSuccess(ArrayList<File> files);

        void onFailure();
    }

    private final Context context;
    private final int logoId;
    private final WatermarkCallback callback;

    public WatermarkProcessor(Context context, int logoId, WatermarkCallback callback) {
        this.context = context;
        this.logoId = logoId;
        this.callback = callback;
    }

    /** 后台处理，主线程回调；任一图片失败则整体失败 */
    public void start(final ArrayList<File> files) {
        // Every output goes into this one folder under the input's file name, so two inputs with
        // the same name from different folders are given the same output name.
        final File dir = new File(context.getCacheDir(), "watermark");
        ThreadUtils.execute(new ThreadUtils.ThreadTask<ArrayList<File>>() {
            @Override
            public ArrayList<File> doInBackground() throws Throwable {
                // The logo is loaded once and reused for every image; a null logo fails the batch
                // at the first file, and an empty input list reaches onSuccess with an empty
                // result.
                Drawable logo = ContextCompat.getDrawable(context, logoId);
                ArrayList<File> outputs = new ArrayList<>();
                for (File file : files) {
                    Bitmap source = ImageCompressor.decode(file);
                    if (source == null || logo == null)
                        throw new IOException("cannot decode " + file);
                    // Copying with mutable set to true gives a bitmap the Canvas can draw into,
                    // since a decoded bitmap may be immutable.
                    Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
                    drawLogo(new Canvas(bitmap), logo, bitmap.getWidth(), bitmap.getHeight());
                    File out = ImageCompressor.save(bitmap, dir, file.getName());
                    if (out == null)
                        throw new IOException("cannot save " + file);
                    outputs.add(out);
                }
                return outputs;
            }

            @Override
            public void onSuccess(ArrayList<File> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable t) {
                EventTracker.logError(t.getMessage());
                callback.onFailure();
            }
        });
    }

    private static void drawLogo(Canvas canvas, Drawable logo, int width, int height) {
        int logoWidth = Math.max(1, width / 5);
        // The height follows the logo's aspect ratio; a logo with no intrinsic size is drawn
        // square.
        int logoHeight = logo.getIntrinsicWidth() > 0 && logo.getIntrinsicHeight() > 0
                ? logoWidth * logo.getIntrinsicHeight() / logo.getIntrinsicWidth() : logoWidth;
        // The margin is one eighth of the logo width on the right and bottom edges; for images
        // under 40 px wide it is 0.
        int margin = logoWidth / 8;
        // Example: a 1000x800 image with a 200x100 logo gives logoWidth 200, logoHeight 100 and
        // margin 25, so the bounds are (775, 675) to (975, 775).
        logo.setBounds(width - margin - logoWidth, height - margin - logoHeight, width - margin, height - margin);
        logo.draw(canvas);
    }
}
