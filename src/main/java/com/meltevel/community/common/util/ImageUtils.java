/*
 * Draws a drawable resource into a new ARGB_8888 bitmap whose longer side is at most 150 pixels,
 * keeping the aspect ratio and never enlarging a smaller image; the drawable is loaded through the
 * Context returned by Utils.getApp().
 */
package com.meltevel.community.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 分享缩略图
 */
public class ImageUtils {

    private static final int THUMB_SIZE = 150;

    /** 把图片资源画成边长不超过150像素的缩略图 */
    public static Bitmap compress(int resId) {
        Drawable drawable = ContextCompat.getDrawable(Utils.getApp(), resId);
        // A drawable with no intrinsic size, such as a plain colour, reports -1, so that side
        // falls back to 150.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : THUMB_SIZE;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : THUMB_SIZE;
        // Example: 600x300 gives scale 0.25 and a 150x75 bitmap, while 100x80 keeps scale 1, so it
        // is not upscaled.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(width, height));
        // A very thin source such as 3000x5 rounds its short side to 0; the max keeps it at 1,
        // because createBitmap rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
