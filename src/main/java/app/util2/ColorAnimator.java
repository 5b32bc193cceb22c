/*
 * Starts a one-off color tween on a drawable's tint; the animator is not returned, so callers
 * cannot cancel it.
 */
package app.util2;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

public class ColorAnimator {

    /**
     * 在 duration 毫秒内把 drawable 的着色从 fromColor 渐变到 toColor
     */
    public static void animateTint(final Drawable drawable, @ColorInt int fromColor, @ColorInt int toColor, long duration) {
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animator.setDuration(duration);
        // ArgbEvaluator blends each channel between the two colors; ofObject boxes the ints, which
        // is why the value is cast to Integer.
        animator.addUpdateListener(animation -> DrawableCompat.setTint(drawable, (Integer) animation.getAnimatedValue()));
        animator.start();
    }
}
