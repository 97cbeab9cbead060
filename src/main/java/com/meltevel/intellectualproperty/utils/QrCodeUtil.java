/*
 * Renders text as a black-and-white QR code bitmap with ZXing. createQrBitmap encodes with UTF-8,
 * high error correction and a one-module margin, then crops the matrix with trimMatrix, so the
 * bitmap's size follows the code rather than the requested width and height.
 * createQrBitmapWithHints keeps ZXing's defaults apart from UTF-8 and copies exactly width by
 * height pixels.
 */
package com.meltevel.intellectualproperty.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 生成二维码工具类
 */
public class QrCodeUtil {

    /**
     * 生成二维码
     * @param content
     * @param width
     * @param height
     * @return
     */
    public static Bitmap createQrBitmap(String content, int width, int height) {
        try {
            // 生成二维矩阵,编码时指定大小
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            matrix = trimMatrix(matrix);
            int matrixWidth = matrix.getWidth();
            int matrixHeight = matrix.getHeight();
            int[] pixels = new int[matrixWidth * matrixHeight];
            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row at y * width + x, opaque black for set
                        // modules and opaque white otherwise, the layout setPixels expects.
                        pixels[y * matrixWidth + x] = 0xff000000;
                    } else {
                        pixels[y * matrixWidth + x] = 0xffffffff;
                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
            return bitmap;
        } catch (Exception e) {
            // Any failure returns null, including an all-white matrix, whose enclosing rectangle
            // is null.
            return null;
        }
    }


    /**
     * 生成二维码图片
     * @param content
     * @param width
     * @param height
     * @return
     */
    public static Bitmap createQrBitmapWithHints(String content, int width, int height) {
        try {
            // Null or empty content returns null before encoding. Only WriterException is caught
            // below, so other runtime exceptions reach the caller.
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }
            // 生成二维矩阵,编码时指定大小
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            // ZXing scales the code up to at least the requested size, so reading width by height
            // pixels stays within the matrix.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            int[] pixels = new int[width * height];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;

    }

    private static BitMatrix trimMatrix(BitMatrix matrix) {
        // The rectangle is {left, top, width, height} of the set bits. The copy spans rec[2] + 1
        // columns and rec[3] + 1 rows starting at (left, top), one column and one row past that
        // rectangle.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

}
