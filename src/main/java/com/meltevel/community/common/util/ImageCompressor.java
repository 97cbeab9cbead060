/*
 * Downsizes images on a background thread and returns the resulting files in input order. decode
 * reads the bounds first, picks a power-of-two sample size, then scales so the long side is at
 * most MAX_SIDE. save writes the bitmap as JPEG into the compress cache directory under a
 * time-stamped name. A file that cannot be decoded or saved is returned as it was, and if the task
 * fails the callback receives the original list.
 */
package com.meltevel.community.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 图片压缩：长边缩到1280以内，JPEG 质量80，输出到缓存目录 compress 下
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public interface CompressCallback {
        void onCompressed(File... files);
    }

    /**
     * 后台压缩，主线程回调；无法解码的文件原样返回
     */
    public static void compress(Context context, List<File> files, CompressCallback callback) {
        final File dir = new File(context.getCacheDir(), "compress");
        ThreadUtils.execute(new ThreadUtils.ThreadTask<File[]>() {
            @Override
            public File[] doInBackground() {
                // outputs[i] matches files.get(i), so callers can pair inputs and outputs by
                // index.
                File[] outputs = new File[files.size()];
                for (int i = 0; i < files.size(); i++) {
                    File file = files.get(i);
                    Bitmap bitmap = decode(file);
                    // A null from save also falls back to the original file.
                    outputs[i] = bitmap == null ? file : save(bitmap, dir, file.getName());
                    if (outputs[i] == null)
                        outputs[i] = file;
                }
                return outputs;
            }

            @Override
            public void onSuccess(File[] result) {
                callback.onCompressed(result);
            }

            @Override
            public void onFail(Throwable t) {
                EventTracker.logError(t.getMessage());
                callback.onCompressed(files.toArray(new File[0]));
            }
        });
    }

    /** 按采样率解码，长边不超过 MAX_SIDE 的两倍；非图片返回 null */
    static Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; a file that
        // is not an image leaves them at or below zero.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0)
            return null;
        int sample = 1;
        // Doubles the sample while the long side divided by twice the sample is still at least
        // MAX_SIDE. Example: for a 5000 px long side, 5000/2 = 2500 gives sample 2, then 5000/4 =
        // 1250 stops, so the decode comes out near 2500 px.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE)
            sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null)
            return null;
        // Example: a 2500 px decode scales by 0.512 down to 1280 px, while an image at or under
        // 1280 px is returned unscaled.
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale >= 1f)
            return bitmap;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /** 以 JPEG 写入 dir，失败返回 null */
    static File save(Bitmap bitmap, File dir, String name) {
        if (!dir.exists())
            dir.mkdirs();
        int dot = name.lastIndexOf('.');
        // Example: photo.png becomes photo_ plus the current milliseconds plus .jpg. A name whose
        // only dot is at index 0, such as .cache, keeps the whole name.
        File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // The method returns out unless writing throws an IOException; the return value of
            // compress does not change the result.
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            return out;
        } catch (IOException e) {
            EventTracker.logError(e.getMessage());
            return null;
        }
    }
}
