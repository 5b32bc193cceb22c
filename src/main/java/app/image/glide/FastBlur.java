/*
 * Blurs a bitmap in software with a box filter 2 * radius + 1 pixels wide, first along every row
 * into a scratch array and then down every column back again. blurLine keeps running channel sums,
 * so each output pixel costs one add and one subtract whatever the radius is.
 */
package app.image.glide;

import android.graphics.Bitmap;

/**
 * 软件模糊：RenderScript 不可用时 BlurUtil 的后备方案（水平、垂直两遍盒式模糊）
 */

public class FastBlur {

    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        // The input is changed in place only when the caller allows it and the bitmap is mutable;
        // otherwise a mutable copy is made, in ARGB_8888 when the config is unknown.
        if (canReuseInBitmap && sentBitmap.isMutable()) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(sentBitmap.getConfig() != null ? sentBitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
        }

        // A radius below 1 returns the bitmap, which may be a copy, without blurring it.
        if (radius < 1) {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        // 水平方向
        for (int y = 0; y < h; y++) {
            blurLine(pix, tmp, y * w, 1, w, radius);
        }
        // 垂直方向
        for (int x = 0; x < w; x++) {
            blurLine(tmp, pix, x, w, h, radius);
        }

        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 对一行（或一列）做滑动窗口平均，窗口 [i - radius, i + radius]，边缘取最近像素。
     */
    private static void blurLine(int[] in, int[] out, int start, int step, int len, int radius) {
        int a = 0, r = 0, g = 0, b = 0;
        int div = radius * 2 + 1;
        // Edge pixels repeat: with radius 2 the first window reads indices 0, 0, 0, 1, 2.
        for (int i = -radius; i <= radius; i++) {
            int c = in[start + clamp(i, len) * step];
            // The unsigned shift reads alpha as 0 to 255; a signed shift would make opaque colors
            // negative.
            a += c >>> 24;
            r += (c >> 16) & 0xff;
            g += (c >> 8) & 0xff;
            b += c & 0xff;
        }
        for (int i = 0; i < len; i++) {
            out[start + i * step] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
            // Moving from the window [i - radius, i + radius] to the next one adds pixel i +
            // radius + 1 and drops pixel i - radius.
            int add = in[start + clamp(i + radius + 1, len) * step];
            int sub = in[start + clamp(i - radius, len) * step];
            a += (add >>> 24) - (sub >>> 24);
            r += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
            g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
            b += (add & 0xff) - (sub & 0xff);
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
