/*
 * Rotates the decoded bitmap by degrees with a Matrix and returns a new bitmap sized to hold the
 * rotated image; at 90 degrees a 400x300 input becomes 300x400. The pool and target size that
 * Glide passes in are not used. The true flag filters pixels for smoother edges at angles that are
 * not right angles.
 */
package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * glide 图片旋转处理工具
 */

public class RotateTransformation extends BitmapTransformation {

    public float degrees = 0f;

    public RotateTransformation(Context context, float degrees) {
        this.degrees = degrees;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(),
                toTransform.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
