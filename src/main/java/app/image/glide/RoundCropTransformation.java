package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import b.c.a.l.j.s;

import java.security.MessageDigest;

public class RoundCropTransformation implements b.c.a.l.h_2<Bitmap> {

    public final b.c.a.l.j.x.e_2 bitmapPool;
    public final int radius;
    public final int margin;

    public RoundCropTransformation(Context context, int radius, int margin) {
        this(b.c.a.c_2.d(context).g(), radius,margin);
    }


    public RoundCropTransformation(b.c.a.l.j.x.e_2 pool, int radius, int margin) {
        this.bitmapPool = pool;
        this.radius = radius;
        this.margin = margin;
    }

    @NonNull
    @Override
    public s<Bitmap> b(@NonNull Context context, @NonNull s<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap toTransform = bitmapPool.d(width, height, Bitmap.Config.ARGB_8888);
        // Falls back to a new bitmap when the pool has none of this size and config.
        if (toTransform == null) {
            toTransform = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(toTransform);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return b.c.a.l.l.d.e_2.f(toTransform, bitmapPool);
    }

    @Override
    public void a(@NonNull MessageDigest messageDigest) {
    }

}
