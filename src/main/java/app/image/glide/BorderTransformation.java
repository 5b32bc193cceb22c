/*
 * Glide transformation that crops the largest centred square of the source into a circle and draws
 * a ring around it. Equality, the hash code and the disk cache key all include borderWidth and
 * borderColor, so images with different borders are cached separately.
 */
package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * glide 圆形裁剪并描边：图片居中裁成圆形，外圈画 borderWidth 宽、borderColor 颜色的边框
 */

public class BorderTransformation extends BitmapTransformation {

    private static final String ID = "app.image.glide.BorderTransformation";

    public int borderWidth;
    public int borderColor;

    public BorderTransformation(Context context, int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        // 居中裁剪
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // The shader is shifted so the square's centre meets the source's centre: a 200x100 source
        // gives size 100 and a shift of (-50, 0), which shows columns 50 to 149.
        matrix.setTranslate((size - toTransform.getWidth()) / 2f, (size - toTransform.getHeight()) / 2f);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float r = size / 2f;
        // The image circle is shrunk by borderWidth so the ring fills the gap out to the bitmap
        // edge.
        canvas.drawCircle(r, r, r - borderWidth, paint);

        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // A stroke is centred on its path, so radius r - borderWidth / 2 makes it span from r
            // - borderWidth to r: with size 100 and width 4 the image ends at 46 and the ring
            // covers 46 to 50.
            canvas.drawCircle(r, r, r - borderWidth / 2f, borderPaint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BorderTransformation
                && ((BorderTransformation) o).borderWidth == borderWidth
                && ((BorderTransformation) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + borderWidth * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The "_" keeps apart keys that would otherwise read alike, such as width 1 with color 23
        // and width 12 with color 3.
        messageDigest.update((ID + borderWidth + "_" + borderColor).getBytes(CHARSET));
    }
}
