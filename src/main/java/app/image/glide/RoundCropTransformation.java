/*
 * Paints the source bitmap, through a clamped BitmapShader, as an anti-aliased rounded rectangle
 * with corner radius radius. It draws onto a same-sized ARGB_8888 bitmap from Glide's pool, or a
 * new one when the pool returns none. Only the rectangle inset by margin is painted. outWidth and
 * outHeight are not read, so the output keeps the source's dimensions, and the result is wrapped
 * so Glide can return it to the pool once released.
 */
package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundCropTransformation implements Transformation<Bitmap> {

    public final BitmapPool bitmapPool;
    public final int radius;
    public final int margin;

    public RoundCropTransformation(Context context, int radius, int margin) {
        // Takes the shared pool from Glide.get, so output bitmaps come from Glide's pool and go
        // back to it.
        this(Glide.get(context).getBitmapPool(), radius,margin);
    }


    public RoundCropTransformation(BitmapPool pool, int radius, int margin) {
        this.bitmapPool = pool;
        this.radius = radius;
        this.margin = margin;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap toTransform = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (toTransform == null) {
            toTransform = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(toTransform);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: a 200x100 bitmap with margin 10 paints RectF(10, 10, 190, 90); ImageLoader
        // passes margin 0, so the whole area is painted.
        RectF rectF = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return BitmapResource.obtain(toTransform, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

}
