/*
 * Carries a loaded Bitmap to listeners; the Drawable argument is not stored, so drawable loads
 * report null.
 */
package app.image.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class LoadResult {
    public Bitmap bitmap;

    public LoadResult(Drawable resource, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
