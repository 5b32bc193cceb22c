/*
 * Helpers for views that need an AppCompat-style theme and a scrolling descendant.
 */
package app.ui.scroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalravel.soulmia.R;

public class ScrollUtils {

    public static final int[] THEME_ATTRS = new int[]{
            R.attr.colorPrimary
    };

    /**
     * Fails fast with IllegalArgumentException when the context's theme lacks colorPrimary; the
     * TypedArray is recycled before throwing.
     */
    public static void checkTheme(Context context) {
        TypedArray a = context.obtainStyledAttributes(THEME_ATTRS);
        boolean failed = !a.hasValue(0);
        a.recycle();
        if (failed) {
            throw new IllegalArgumentException("You need to use a Theme.AppCompat theme "
                    + "(or descendant) with the design library.");
        }
    }

    /**
     * Searches depth-first in child order and returns the first RecyclerView, ScrollView or
     * NestedScrollView that is not GONE, or null. A GONE container is skipped with its whole
     * subtree, while INVISIBLE views still count.
     */
    public static View findScrollingChild(ViewGroup viewGroup) {
        View scrollingChild = null;
        final int count = viewGroup.getChildCount();
        int i = 0;
        // The loop stops at the first match, and a subtree that returns null lets the search move
        // on to the next sibling.
        while (scrollingChild == null && i < count) {
            View child = viewGroup.getChildAt(i++);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (child instanceof RecyclerView
                    || child instanceof ScrollView
                    || child instanceof NestedScrollView) {
                scrollingChild = child;
            } else if (child instanceof ViewPager) {
                scrollingChild = findScrollingChild((ViewPager) child);
            } else if (child instanceof ViewGroup) {
                scrollingChild = findScrollingChild((ViewGroup) child);
            }
        }
        return scrollingChild;
    }
}
