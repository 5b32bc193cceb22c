/*
 * Reverses the page order of a ViewPager in right-to-left layouts by wrapping the caller's adapter
 * in ReversingAdapter. The base pager lays pages out by display position, while the caller only
 * ever sees adapter positions. convert maps between the two in both directions, as n - 1 - p when
 * rtl, and every public entry point, adapter callback and page-change callback passes through it.
 * rtl is set in onRtlPropertiesChanged; when it flips, the adapter is reset so pages are
 * re-created in the new order, and the current page is restored.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 从右到左布局时页面顺序反过来的 ViewPager：第 0 页在最右边，向右滑看下一页。
 * 对外的页码(getCurrentItem / setCurrentItem / 页面切换回调)始终是适配器里的原始页码。
 */

public class RtlViewPager extends ViewPager {

    /**
     * Maps each caller listener to its wrapper, so removeOnPageChangeListener can find the object
     * that was actually registered with the base class.
     */
    public final Map<OnPageChangeListener, ReversingListener> listeners = new HashMap<>();
    // 当前页码换算所用的方向；布局方向在 attach 时才确定，变化时重新排页
    public boolean rtl;

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRtl() {
        return rtl;
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        boolean newRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        if (newRtl != rtl) {
            // Read before rtl changes, so convert still uses the old direction and item is the
            // adapter position.
            int item = getCurrentItem();
            rtl = newRtl;
            PagerAdapter adapter = super.getAdapter();
            if (adapter != null) {
                // 重新设置适配器，页面按新方向重新摆放，仍停在原来的页
                super.setAdapter(null);
                super.setAdapter(adapter);
                // Uses the overridden setCurrentItem, so item is converted with the new direction.
                setCurrentItem(item, false);
            }
        }
    }

    /**
     * 原始页码与显示位置互换(两个方向同一算法)。
     */
    public int convert(int position) {
        PagerAdapter adapter = super.getAdapter();
        if (!isRtl() || adapter == null) {
            return position;
        }
        // For example, with 5 pages, 0 and 4 swap, 1 and 3 swap, and 2 stays. Applying the mapping
        // twice gives back the input.
        return adapter.getCount() - 1 - position;
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        // Every adapter is wrapped. getAdapter unwraps it again, so callers never see
        // ReversingAdapter.
        super.setAdapter(adapter == null ? null : new ReversingAdapter(adapter));
        // Converted like any other call, so in RTL the pager starts on the last display position,
        // which holds adapter page 0 at the right edge.
        setCurrentItem(0, false);
    }

    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        return adapter instanceof ReversingAdapter ? ((ReversingAdapter) adapter).delegate : adapter;
    }

    @Override
    public int getCurrentItem() {
        // The base class reports a display position, and convert turns it back into an adapter
        // position.
        return convert(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(convert(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(convert(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        ReversingListener wrapper = new ReversingListener(listener);
        listeners.put(listener, wrapper);
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        ReversingListener wrapper = listeners.remove(listener);
        // Falls back to the raw listener when no wrapper is recorded for it.
        super.removeOnPageChangeListener(wrapper != null ? wrapper : listener);
    }

    /**
     * 把页面切换回调里的显示位置换回原始页码。
     */
    public class ReversingListener implements OnPageChangeListener {
        public final OnPageChangeListener listener;

        public ReversingListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // In LTR, or when resting exactly on a page, the position converts directly.
            // Otherwise, with 5 pages in RTL, display 1 at offset 0.25 is reported as adapter page
            // convert(2) = 2 at offset 0.75, with the width minus the pixel offset. The caller
            // therefore sees a scroll from page 2 toward page 3.
            if (!isRtl() || positionOffset == 0f) {
                listener.onPageScrolled(convert(position), positionOffset, positionOffsetPixels);
            } else {
                // 显示位置 p 到 p+1 之间，对应原始页码 convert(p+1) 到 convert(p)
                listener.onPageScrolled(convert(position + 1), 1f - positionOffset,
                        getWidth() - positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Converted so the listener receives an adapter position.
            listener.onPageSelected(convert(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /**
     * 包装原适配器，按显示位置取原始页码对应的页面。
     */
    public class ReversingAdapter extends PagerAdapter {
        public final PagerAdapter delegate;

        public ReversingAdapter(PagerAdapter delegate) {
            this.delegate = delegate;
            // The base pager observes only the wrapper, so the delegate's data-change notices are
            // forwarded to it here.
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    ReversingAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The base pager asks by display position and the delegate is asked for the matching
            // adapter position, so in RTL display 0 builds the last page.
            return delegate.instantiateItem(container, convert(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            delegate.destroyItem(container, convert(position), object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            delegate.setPrimaryItem(container, convert(position), object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return delegate.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Negative results are the POSITION_UNCHANGED and POSITION_NONE flags and pass through
            // unchanged; real positions are flipped to display positions.
            int position = delegate.getItemPosition(object);
            return position >= 0 ? convert(position) : position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return delegate.getPageTitle(convert(position));
        }

        @Override
        public float getPageWidth(int position) {
            // Each width stays with its own page, so in RTL the last page's width applies at the
            // left edge.
            return delegate.getPageWidth(convert(position));
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            delegate.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            delegate.finishUpdate(container);
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // The delegate saves and restores its state in its own terms; no positions are
            // converted.
            return delegate.saveState();
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            delegate.restoreState(state, loader);
        }
    }
}
