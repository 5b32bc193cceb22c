/*
 * Glide transformation that redraws the source into a pooled bitmap of the same size and blurs it
 * through BlurUtil at the fixed radius 25. Because the radius never changes, every instance is
 * equal to every other, shares one hash code and writes the same disk cache key.
 */
package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * glide 图片模糊处理（BlurUtil：RenderScript，失败时 FastBlur）
 */

public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "app.image.glide.BlurTransformation";
    // RenderScript 允许的最大半径
    private static final int RADIUS = 25;

    public Context context;

    public BlurTransformation(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pooled copy hands BlurUtil a mutable ARGB_8888 bitmap whatever the source config is;
        // outWidth and outHeight are not used, so the result keeps the source size.
        Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return BlurUtil.blurBitmap(context, bitmap, RADIUS);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // RADIUS is part of the key, so blurred images cached under another radius are not reused.
        messageDigest.update((ID + RADIUS).getBytes(CHARSET));
    }
}
