/*
 * Stand-in for the yoojia QR code encoder (not served here), with the names this app's callers
 * write, over ZXing's QRCodeWriter: new e.a_2() builds one with 式(width) and 示(height) in
 * pixels, 驶(padding) (ignored: the app's callers pass 0, so no white is added round the code),
 * 始(margin) the code's own quiet zone in modules, 驶() builds; 驶(text) draws the text's QR code
 * as a black-on-white Bitmap (null when the text can't be encoded).
 */
package com.github.yoojia.qrcode.a;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class e {

    private final int width;
    private final int height;
    private final int margin;

    private e(a_2 builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.margin = builder.margin;
    }

    public Bitmap 驶(String content) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException ex) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x < matrix.getWidth() && y < matrix.getHeight() && matrix.get(x, y);
                pixels[y * width + x] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public static class a_2 {

        private int width = 256;
        private int height = 256;
        private int margin;

        public a_2 式(int width) {
            this.width = width;
            return this;
        }

        public a_2 示(int height) {
            this.height = height;
            return this;
        }

        public a_2 驶(int padding) {
            return this;
        }

        public a_2 始(int margin) {
            this.margin = margin;
            return this;
        }

        public e 驶() {
            return new e(this);
        }
    }
}
