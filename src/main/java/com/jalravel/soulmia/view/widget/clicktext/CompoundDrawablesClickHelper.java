/*
 * Shows up to four icons around a host view and turns taps on them into clicks. The icons are kept
 * in start, top, end, bottom order, and only those the host's isVisible() flags allow are pushed
 * to the host. Every touch event is fed to handleTouchEvent, which uses findPosition to map the
 * point to an icon. It remembers the icon hit on ACTION_DOWN in pressedPosition and reports a
 * click on ACTION_UP only when the finger lifts over that same icon. Gestures that don't begin on
 * an icon go to the host's onSuperTouchEvent. The shown icons change only when refreshDrawables
 * runs, so it must be called again after the host's visibility flags change.
 */
package com.jalravel.soulmia.view.widget.clicktext;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import app.ui.compat.ViewHost;

/**
 * 处理 TextView 四周图标(start, top, end, bottom)的显示与点击
 * 图标是否显示由宿主的 isVisible() 决定，点中显示的图标时回调 DrawableClickListener，
 * 否则交给宿主默认的触摸处理
 */
public class CompoundDrawablesClickHelper {

    public final ViewHost host;
    /**
     * Indices 0 to 3 mean start, top, end, bottom, and the same indices are read from
     * host.isVisible(), so that array needs at least four entries.
     */
    public final Drawable[] drawables = new Drawable[4];
    /**
     * May stay null; icon gestures are then still consumed, just not reported.
     */
    public DrawableClickListener listener;
    //按下时点中的图标
    public DrawableClickListener.DrawablePosition pressedPosition;

    /**
     * The host must be usable at construction, because setDrawables immediately pushes the icons
     * to it.
     */
    public CompoundDrawablesClickHelper(ViewHost host, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        this.host = host;
        setDrawables(start, top, end, bottom);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.listener = listener;
    }

    public void setDrawables(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        drawables[0] = start;
        drawables[1] = top;
        drawables[2] = end;
        drawables[3] = bottom;
        refreshDrawables();
    }

    /**
     * 按宿主的 isVisible() 重新设置显示的图标
     */
    public void refreshDrawables() {
        // A hidden icon is passed as null, so the host draws nothing in that slot while the
        // Drawable stays in the array for a later refresh.
        boolean[] visible = host.isVisible();
        // With the relative variant, slot 0 goes on the start side, which is the right edge in RTL
        // layouts; each icon is sized to its intrinsic bounds.
        host.setCompoundDrawablesRelativeWithIntrinsicBounds(
                visible[0] ? drawables[0] : null,
                visible[1] ? drawables[1] : null,
                visible[2] ? drawables[2] : null,
                visible[3] ? drawables[3] : null);
    }

    public boolean handleTouchEvent(MotionEvent event) {
        // Computed for every action, so that ACTION_UP can compare where the finger is against the
        // icon that was pressed.
        DrawableClickListener.DrawablePosition position = findPosition(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stored even when null, which clears any icon left over from an earlier gesture.
                pressedPosition = position;
                if (position != null) {
                    // Consuming the down event keeps the host from starting its own press handling
                    // for a gesture on an icon.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressedPosition != null) {
                    // Cleared before the callback, so the next gesture starts clean even if the
                    // listener throws.
                    DrawableClickListener.DrawablePosition pressed = pressedPosition;
                    pressedPosition = null;
                    // 抬起时仍在按下的图标上才算点击
                    if (pressed == position && listener != null) {
                        // Example: press END, slide onto the text and lift; position is null,
                        // which differs from END, so there is no click, but the event is still
                        // consumed.
                        listener.onDrawableClick(position);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedPosition != null) {
                    // The host never sees the moves of a gesture that began on an icon.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pressedPosition != null) {
                    // A cancel drops the press without a click.
                    pressedPosition = null;
                    return true;
                }
                break;
            default:
                break;
        }
        // Reached for gestures that began off every icon and for any action with no press in
        // progress.
        return host.onSuperTouchEvent(event);
    }

    /**
     * 触摸点落在哪个显示的图标区域(含图标间距)，都不在时为 null
     * 距离从视图内边距内侧量起，从右到左布局时 start 在右边
     */
    public DrawableClickListener.DrawablePosition findPosition(float x, float y) {
        boolean[] visible = host.isVisible();
        int padding = host.getCompoundDrawablePadding();
        boolean rtl = host.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Distances are measured from the inner edge of the padding; a touch inside the padding is
        // negative and fails the >= 0 checks.
        float fromLeft = x - host.getPaddingLeft();
        float fromRight = host.getWidth() - host.getPaddingRight() - x;
        float fromStart = rtl ? fromRight : fromLeft;
        float fromEnd = rtl ? fromLeft : fromRight;
        float fromTop = y - host.getPaddingTop();
        float fromBottom = host.getHeight() - host.getPaddingBottom() - y;
        // Only one axis is tested per icon, and horizontal icons are checked first, so a corner
        // point hits START or END. Example LTR: paddingLeft 16, icon 24 wide, drawable padding 8 →
        // x from 16 to 48 counts as START.
        if (visible[0] && drawables[0] != null && fromStart >= 0 && fromStart <= drawables[0].getIntrinsicWidth() + padding) {
            return DrawableClickListener.DrawablePosition.START;
        }
        if (visible[2] && drawables[2] != null && fromEnd >= 0 && fromEnd <= drawables[2].getIntrinsicWidth() + padding) {
            return DrawableClickListener.DrawablePosition.END;
        }
        if (visible[1] && drawables[1] != null && fromTop >= 0 && fromTop <= drawables[1].getIntrinsicHeight() + padding) {
            return DrawableClickListener.DrawablePosition.TOP;
        }
        if (visible[3] && drawables[3] != null && fromBottom >= 0 && fromBottom <= drawables[3].getIntrinsicHeight() + padding) {
            return DrawableClickListener.DrawablePosition.BOTTOM;
        }
        // Also returned when an icon is visible but its Drawable is null.
        return null;
    }

    /**
     * 图标点击监听
     */
    public interface DrawableClickListener {

        enum DrawablePosition {
            START, TOP, END, BOTTOM
        }

        void onDrawableClick(DrawablePosition position);
    }
}
