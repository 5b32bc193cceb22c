/*
 * Interface for a view host: it sets relative compound drawables with intrinsic bounds and reports
 * visibility, size, padding, drawable padding, layout direction, current drawables and resources,
 * plus a hook taking a touch event.
 */
package app.ui.compat;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

public interface ViewHost {

    void setCompoundDrawablesRelativeWithIntrinsicBounds(
            @Nullable Drawable start, @Nullable Drawable top,
            @Nullable Drawable end, @Nullable Drawable bottom);

    boolean[] isVisible();

    int getWidth();

    int getHeight();

    int getCompoundDrawablePadding();

    int getPaddingLeft();

    int getPaddingTop();

    int getPaddingRight();

    int getPaddingBottom();

    int getLayoutDirection();

    Drawable[] getCompoundDrawables();

    boolean onSuperTouchEvent(MotionEvent event);

    Resources getResources();
}
