/*
 * Shows a drawable through its own matrix. updateImageMatrix rebuilds drawMatrix from a fit-center
 * mapping, scales it by zoom about the view center and shifts it by transX and transY. The shift
 * is clamped so an enlarged image leaves no gap at an edge. onTouchEvent feeds pinches to
 * scaleDetector, which changes zoom and the offset around the fingers' focus, and uses
 * single-finger drags, which change only the offset. Every change to the drawable, size, zoom or
 * offset must end in updateImageMatrix, the only place the offset is clamped.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放、缩放后可拖动的 ImageView。图片先按 fitCenter 放好，缩放倍数 1 到 3；
 * 未放大时不拦截触摸，外层 ViewPager 照常滑动。
 */

public class TouchImageView extends AppCompatImageView {

    public static final float MIN_ZOOM = 1f;
    public static final float MAX_ZOOM = 3f;

    // 字段在父类构造(可能已 setImageDrawable)之后才初始化，updateImageMatrix 以此判断
    public final Matrix drawMatrix = new Matrix();
    public float zoom = MIN_ZOOM;
    public float transX;
    public float transY;
    public float lastX;
    public float lastY;
    public ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MATRIX makes the view draw with the matrix set in updateImageMatrix instead of its own
        // scaling.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped before the factor is taken, so at the 3x limit the factor becomes 1 and
                // the image holds still. For example, zoom 2 with a gesture scale of 2 gives a
                // newZoom of 3 and a factor of 1.5.
                float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                // 以双指中心为缩放中心
                float px = detector.getFocusX() - getWidth() / 2f;
                float py = detector.getFocusY() - getHeight() / 2f;
                // px and py are measured from the view center, which is the point postScale scales
                // about, so the image point under the fingers stays there. With px = 100, transX =
                // 0 and a factor of 1.5, transX becomes 100 - 150 = -50.
                transX = px - (px - transX) * factor;
                transY = py - (py - transY) * factor;
                zoom = newZoom;
                updateImageMatrix();
                return true;
            }
        });
        updateImageMatrix();
    }

    /**
     * 设置缩放倍数(限制在 1 到 3)，并回到居中位置。
     */
    public void setZoom(float scale) {
        // Resets the offset to 0, so the image is centered again at the new zoom.
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale));
        transX = 0;
        transY = 0;
        updateImageMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Rebuilds the matrix for the new image's size, keeping the current zoom and offset but
        // clamping them again to the new bounds.
        updateImageMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // updateImageMatrix skips a size of 0, so the first real size is what first applies the
        // matrix.
        updateImageMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so it tracks all pointers even when the switch
        // below ignores the event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags pan only when zoomed in and with one finger. lastX and lastY still update
                // on every move, so a drag that follows a pinch does not jump.
                if (zoom > MIN_ZOOM && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    transX += event.getX() - lastX;
                    transY += event.getY() - lastY;
                    updateImageMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 抬起一指后以剩下那一指为起点，避免跳动
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            default:
                break;
        }
        if (getParent() != null) {
            // At zoom 1 with one finger, the parent may take the touch, so an outer ViewPager can
            // still swipe. A second finger keeps the touch here for the pinch.
            getParent().requestDisallowInterceptTouchEvent(zoom > MIN_ZOOM || event.getPointerCount() > 1);
        }
        super.onTouchEvent(event);
        // Always returns true, so every event of the gesture, including later pointers, reaches
        // this view.
        return true;
    }

    /**
     * fitCenter 基础矩阵上叠加缩放和平移；放大后图片边缘不留空，未铺满的方向保持居中。
     */
    public void updateImageMatrix() {
        // Returns early before the view has a size, and while there is no drawable with a positive
        // intrinsic size (a ColorDrawable reports -1). The matrix then keeps its previous value.
        Drawable drawable = getDrawable();
        if (scaleDetector == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float viewW = getWidth();
        float viewH = getHeight();
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Fit-center base: a 2000x1000 image in a 1000x1000 view is scaled by 0.5 to 1000x500 and
        // placed with its top at 250.
        drawMatrix.setRectToRect(src, new RectF(0, 0, viewW, viewH), Matrix.ScaleToFit.CENTER);
        drawMatrix.postScale(zoom, zoom, viewW / 2f, viewH / 2f);

        RectF bounds = new RectF(src);
        drawMatrix.mapRect(bounds);
        // Continuing the example at zoom 2, bounds span -500 to 1500 across and 0 to 1000 down.
        // transX is therefore held between -500 and 500, and transY, with no spare height, is
        // forced to 0. The clamped values are stored back, so later drags start from a valid
        // offset.
        transX = clampOffset(transX, bounds.left, bounds.right, viewW);
        transY = clampOffset(transY, bounds.top, bounds.bottom, viewH);
        drawMatrix.postTranslate(transX, transY);
        setImageMatrix(drawMatrix);
    }

    /**
     * Returns 0 when the image fits along this axis, which keeps it centered there. Otherwise it
     * returns the nearest offset that keeps both image edges at or beyond the view edges.
     */
    private float clampOffset(float offset, float start, float end, float viewSize) {
        if (end - start <= viewSize) {
            return 0;
        }
        // start + offset <= 0 且 end + offset >= viewSize
        return Math.max(viewSize - end, Math.min(-start, offset));
    }
}
