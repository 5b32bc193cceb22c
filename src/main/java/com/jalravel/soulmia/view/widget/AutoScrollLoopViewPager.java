/*
 * Shows pages from a wrapped adapter in an endless loop and flips them on a timer. When cycling is
 * on, LoopPagerAdapter adds a copy of the last page before the first and a copy of the first page
 * after the last, and maps positions between these wrapped indexes and real ones. The internal
 * page-change listener jumps from a copy to its real page once scrolling settles, and passes real
 * positions on to one outside listener. Timed flips go through LoopHandler messages, and a
 * DurationScroller placed into ViewPager by reflection scales each scroll's duration. Touch
 * handling pauses the timer while a finger is down and decides when the parent may take a drag.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 循环自动滚动的 ViewPager
 */
public class AutoScrollLoopViewPager extends ViewPager {

  private static final int SCROLL_WHAT = 0;
  public final ViewPager.OnPageChangeListener internalPageChangeListener = new ViewPager.OnPageChangeListener() {

    // Offset from the previous onPageScrolled call; starting at -1 means the first call can never
    // count as settled.
    public float lastOffset = -1f;
    // Last real position passed on by onPageSelected, kept so the jump from a copy to its real
    // page, which selects the same real page again, is reported once.
    public float lastSelected = -1f;

    // On idle at wrapped 0 or at the last wrapped index, jumps without animation to the matching
    // real page. With 3 looping pages, wrapped 0 gives real 2 and lands on wrapped 3; wrapped 4
    // gives real 0 and lands on wrapped 1.
    @Override
    public void onPageScrollStateChanged(int state) {
      if (loopAdapter != null) {
        final int position = getSuperCurrentItem();
        final int realPos = loopAdapter.toRealPosition(position);

        if (state == ViewPager.SCROLL_STATE_IDLE && (position == 0 || position == loopAdapter.getCount() - 1)) {
          if (cycle || realPos == position) {
            setCurrentItem(realPos, false);
          } else {
            pageChangeListener.onPageScrollStateChanged(state);
          }
        }
      }

      if (pageChangeListener != null) {
        pageChangeListener.onPageScrollStateChanged(state);
      }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      if (loopAdapter != null) {
        int realPos = loopAdapter.toRealPosition(position);

        // Counts as settled on an edge copy only when this offset and the previous one are both 0,
        // then makes the same jump as on idle; afterwards position holds the real page.
        if (positionOffset == 0 && lastOffset == 0 && (position == 0 || position == loopAdapter.getCount() - 1)) {
          if (cycle || realPos == position) {
            setCurrentItem(realPos, false);
          } else {
            pageChangeListener.onPageScrolled(realPos, positionOffset, positionOffsetPixels);
          }
        }

        position = realPos;
      }

      lastOffset = positionOffset;

      if (pageChangeListener != null) {
        // On the last real page the offset is dropped: past halfway the listener is told it is on
        // page 0, before that it stays on the last page. With 3 pages, real page 2 at offset 0.7
        // reports (0, 0, 0). This branch is also taken when no adapter is set.
        if (loopAdapter != null && position != loopAdapter.getWrappedCount() - 1) {
          pageChangeListener.onPageScrolled(position, positionOffset,
              positionOffsetPixels);
        } else {
          if (positionOffset > 0.5) {
            pageChangeListener.onPageScrolled(0, 0, 0);
          } else {
            pageChangeListener.onPageScrolled(position, 0, 0);
          }
        }
      }
    }

    // Calls the listener only when the real position differs from the last one given. Looping from
    // wrapped 4 to wrapped 1 selects real 0 twice, and only the first is passed on.
    @Override
    public void onPageSelected(int position) {
      position = loopAdapter.toRealPosition(position);
      if (lastSelected != position) {
        lastSelected = position;
        if (pageChangeListener != null) {
          pageChangeListener.onPageSelected(position);
        }
      }
    }
  };
  // 自动滚动间隔
  public long interval = 3000;
  // 滚动方向 0 - 从右到左，1 从左到右
  public int direction = 1;
  // 支持循环滚动
  public boolean cycle = true;
  // 用户在操作的时候（拖着）触发自动滚动的元素停止自动滚动
  public boolean stopScrollWhenTouch = true;
  // 滚动滑条模式
  public int slideBorderMode = SLIDE_BORDER_MODE_NONE;
  // 滚动间隔加速因子
  public double autoScrollDurationFactor = 1.0;
  // 手势加速因子
  public double swipeScrollDurationFactor = 1.0;
  // 是否自动滚动中
  public boolean autoScrolling = false;

  /**
   * Last touch point seen by onTouchEvent; replaced on each horizontal move so every step is
   * compared with the one before it.
   */
  public float downX;
  public float downY;
  public float moveX;
  public float moveY;

  /**
   * Set only when a touch pauses a running auto-scroll, so the matching up or cancel restarts it;
   * a touch that starts while auto-scroll is off leaves it off.
   */
  public boolean resumeAutoScroll = false;

  /**
   * Copied into each LoopPagerAdapter that setAdapter makes, so it holds even when set before the
   * adapter.
   */
  private boolean boundaryCachingEnabled = false;

  /**
   * Used only in SLIDE_BORDER_MODE_TO_PARENT: the current x and the x at the last ACTION_DOWN on
   * an edge page.
   */
  public float touchX = 0;
  public float touchDownX = 0;
  /**
   * Null until setAdapter; setCurrentItem(int, boolean) and onPageSelected dereference it, so they
   * need an adapter set first.
   */
  public LoopPagerAdapter loopAdapter;
  public OnLoopBannerChangeTimeListener timeChangeListener;
  /**
   * The one outside listener; it receives real positions from internalPageChangeListener.
   */
  public ViewPager.OnPageChangeListener pageChangeListener;

  /**
   * Set by replaceScroller; stays null if the reflection there fails.
   */
  public DurationScroller scroller = null;

  /**
   * LoopHandler that carries the delayed SCROLL_WHAT messages driving auto-scroll.
   */
  public Handler handler;

  public AutoScrollLoopViewPager(Context context) {
    this(context, null);
  }

  public AutoScrollLoopViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  /**
   * These static accessors give LoopHandler, a static nested class, the state it needs from the
   * pager it holds.
   */
  public static double averageDuration(AutoScrollLoopViewPager viewPager) {
    return viewPager.autoScrollDurationFactor;
  }

  public static DurationScroller scrollerOf(AutoScrollLoopViewPager viewPager) {
    return viewPager.scroller;
  }

  public static double swipeFactorOf(AutoScrollLoopViewPager viewPager) {
    return viewPager.swipeScrollDurationFactor;
  }

  public static long intervalOf(AutoScrollLoopViewPager viewPager) {
    return viewPager.interval;
  }

  public static void scheduleNext(AutoScrollLoopViewPager viewPager, long delay) {
    viewPager.sendDelayedScroll(delay);
  }

  public static OnLoopBannerChangeTimeListener timeChangeListenerOf(AutoScrollLoopViewPager viewPager) {
    return viewPager.timeChangeListener;
  }

  public static LoopPagerAdapter loopAdapterOf(AutoScrollLoopViewPager viewPager) {
    return viewPager.loopAdapter;
  }

  public static boolean isCycleOf(AutoScrollLoopViewPager viewPager) {
    return viewPager.cycle;
  }

  public static int superCurrentItemOf(AutoScrollLoopViewPager viewPager) {
    return viewPager.getSuperCurrentItem();
  }

  /**
   * Keeps only the first listener: while one is set, further calls do nothing. Removing before
   * adding keeps internalPageChangeListener registered once, since init already registered it.
   */
  @Override
  public void addOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
    if (this.pageChangeListener == null) {
      this.pageChangeListener = pageChangeListener;
      super.removeOnPageChangeListener(internalPageChangeListener);
      super.addOnPageChangeListener(internalPageChangeListener);
    }
  }

  /**
   * Runs before ViewPager's own interception and touch handling, so the timer pause and the
   * parent-intercept request apply to every event.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    int action = MotionEventCompat.getActionMasked(ev);

    if (stopScrollWhenTouch) {
      // A touch that lands during auto-scroll pauses it and marks it to resume on ACTION_UP or
      // ACTION_CANCEL.
      if (action == MotionEvent.ACTION_DOWN && autoScrolling) {
        resumeAutoScroll = true;
        stopAutoScroll();
      } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && resumeAutoScroll) {
        resumeAutoScroll = false;
        startAutoScroll();
      }
    }

    // In TO_PARENT mode the parent is released only on the first or last real page while the drag
    // heads off that edge: right of the down point on page 0, left of it on the last page. Any
    // other mode asks the parent not to intercept on every event.
    switch (slideBorderMode) {
      case SLIDE_BORDER_MODE_TO_PARENT:
        int current = getCurrentItem();
        PagerAdapter adapter = getAdapter();
        // The count comes from the caller's adapter, so count - 1 is the last real page.
        int count = adapter == null ? 0 : adapter.getCount();
        if (current == 0 || current == (count - 1)) {
          touchX = ev.getX();
          if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = touchX;
          }
          if ((current == 0 && touchDownX < touchX) || (current == count - 1 && touchDownX > touchX)) {
            getParent().requestDisallowInterceptTouchEvent(false);
          }
        }
        break;
      default:
        getParent().requestDisallowInterceptTouchEvent(true);
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Returns the caller's adapter, not the wrapper, so its count is the real page count.
   */
  @Override
  public PagerAdapter getAdapter() {
    return loopAdapter != null ? loopAdapter.getWrappedAdapter() : null;
  }

  /**
   * Reports the real page, or 0 when no adapter is set. With 3 looping pages, wrapped 4 reads as
   * 0.
   */
  @Override
  public int getCurrentItem() {
    return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
  }

  /**
   * Any value other than DIRECTION_LEFT is reported as DIRECTION_RIGHT.
   */
  public int getDirection() {
    return (direction == DIRECTION_LEFT ? DIRECTION_LEFT : DIRECTION_RIGHT);
  }

  public long getInterval() {
    return interval;
  }

  public int getSlideBorderMode() {
    return slideBorderMode;
  }

  /**
   * Called from the constructor, so the handler and the replaced scroller exist before any adapter
   * or auto-scroll call.
   */
  public final void init() {
    handler = new LoopHandler(this);
    replaceScroller();
    super.addOnPageChangeListener(internalPageChangeListener);
  }

  public void scrollToNext() {
    PagerAdapter adapter = getAdapter();
    int count = 0;
    // Nothing to do with no adapter or fewer than two pages.
    if (adapter == null || (count = adapter.getCount()) <= 1) {
      return;
    }

    int current = getCurrentItem();
    // Moving left from page 0 gives -1, which maps to wrapped 0, the copy of the last page. The
    // idle handler then jumps to that last page. Moving right past the last page goes to the copy
    // of page 0 when cycling, and back to real page 0 otherwise.
    int next = direction == DIRECTION_LEFT ? (current - 1) : (current + 1);
    if (next < count || cycle) {
      setCurrentItem(next);
    } else {
      setCurrentItem(0);
    }
  }

  /**
   * Holds only the item object; the container and position passed in are not kept.
   */
  public static class CachedItem {
    public final Object item;

    public CachedItem(ViewGroup container, int position, Object item) {
      this.item = item;
    }
  }

  /**
   * Does nothing when the real page already matches, otherwise scrolls there with animation.
   */
  @Override
  public void setCurrentItem(int item) {
    if (getCurrentItem() != item)
      setCurrentItem(item, true);
  }

  /**
   * Removing first keeps at most one flip message pending, so a repeated call resets the timer
   * instead of stacking flips.
   */
  public final void sendDelayedScroll(long delay) {
    handler.removeMessages(SCROLL_WHAT);
    handler.sendEmptyMessageDelayed(SCROLL_WHAT, delay);
  }

  /**
   * Reads ViewPager's private static interpolator and private scroller field by reflection and
   * puts in a DurationScroller using that interpolator, so every ViewPager scroll passes through
   * its startScroll and is scaled. Any exception is printed and ViewPager keeps its own scroller.
   */
  public final void replaceScroller() {
    try {
      @SuppressWarnings("JavaReflectionMemberAccess")
      Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
      interpolator.setAccessible(true);

      @SuppressWarnings("JavaReflectionMemberAccess")
      Field scroller = ViewPager.class.getDeclaredField("mScroller");
      scroller.setAccessible(true);

      this.scroller = new DurationScroller(getContext(), (
          Interpolator) interpolator.get(null));
      scroller.set(this, this.scroller);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void startAutoScroll() {
    autoScrolling = true;
    // The first delay is interval plus the last scroll's duration divided by the auto factor and
    // times the swipe factor, truncated to long: 3000 ms, a 600 ms scroll and factors 2.0 and 1.0
    // give 3000 + 300 = 3300 ms.
    sendDelayedScroll((long) (interval + scrollerOf(this).getDuration() / averageDuration(this) * swipeFactorOf(this)));
  }

  /**
   * Clears the flag and any pending flip message.
   */
  public void stopAutoScroll() {
    autoScrolling = false;
    handler.removeMessages(SCROLL_WHAT);
  }

  /**
   * Stops the timer so no flip message runs for a pager taken off the window.
   */
  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopAutoScroll();
  }

  /**
   * Reference point for onInterceptTouchEvent, kept apart from the one onTouchEvent uses.
   */
  public float interceptDownX = 0;
  public float interceptDownY = 0;
  public float interceptMoveX = 0;
  public float interceptMoveY = 0;

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Any exception from ViewPager's interception is printed and the event is not intercepted.
    try {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          interceptDownX = event.getX();
          interceptDownY = event.getY();
          break;
        case MotionEvent.ACTION_MOVE:
          interceptMoveX = event.getX();
          interceptMoveY = event.getY();
          // A step that moves more vertically than horizontally is left to the parent and not
          // intercepted; otherwise the step's end becomes the next reference point.
          if (Math.abs(interceptMoveX - interceptDownX) < Math.abs(interceptMoveY - interceptDownY)) {
            getParent().requestDisallowInterceptTouchEvent(false);
            return false;
          }
          interceptDownX = interceptMoveX;
          interceptDownY = interceptMoveY;
          break;
      }

      return super.onInterceptTouchEvent(event);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        moveX = event.getX();
        moveY = event.getY();
        // Same rule as in onInterceptTouchEvent: a mostly vertical step releases the parent and is
        // not consumed here.
        if (Math.abs(moveX - downX) < Math.abs(moveY - downY)) {
          getParent().requestDisallowInterceptTouchEvent(false);
          return false;
        }
        downX = moveX;
        downY = moveY;
        break;
    }

    return super.onTouchEvent(event);
  }

  /**
   * Each call makes a new wrapper carrying the current cycle and boundary-caching settings.
   */
  @Override
  public void setAdapter(PagerAdapter adapter) {
    loopAdapter = new LoopPagerAdapter(adapter);
    loopAdapter.loopEnabled = cycle;
    loopAdapter.boundaryCaching = boundaryCachingEnabled;
    super.setAdapter(loopAdapter);
    // When looping, wrapped position 1 shows real page 0 with its loop copy to the left.
    setCurrentItem(0, false);
  }

  /**
   * 设置在自动滚动播放的时候的加速因子 默认为 1.0
   */
  public void setAutoScrollDurationFactor(double factor) {
    autoScrollDurationFactor = factor;
  }

  /**
   * Stored for later adapters and passed to the current one, which then refreshes.
   */
  public void setBoundaryCaching(boolean flag) {
    boundaryCachingEnabled = flag;
    if (loopAdapter != null)
      loopAdapter.setBoundaryCaching(flag);
  }

  /**
   * Takes a real position and moves to its wrapped index: real 0 is wrapped 1 when looping, 0
   * otherwise.
   */
  @Override
  public void setCurrentItem(int item, boolean smoothScroll) {
    super.setCurrentItem(loopAdapter.toWrappedPosition(item), smoothScroll);
  }

  /**
   * Turning looping off removes the leading copy, shifting every wrapped index by one, so the
   * pager jumps to real page 0 without animation.
   */
  public void setCycle(boolean cycle) {
    boolean old = this.cycle;
    this.cycle = cycle;

    if (loopAdapter != null) {
      loopAdapter.setLoopEnabled(cycle);
      if (old && !cycle)
        setCurrentItem(0, false);
    }
  }

  public void setDirection(int direction) {
    this.direction = direction;
  }

  public void setInterval(long interval) {
    this.interval = interval;
  }

  public void setOnLoopBannerChangeTimeListener(final OnLoopBannerChangeTimeListener listener) {
    this.timeChangeListener = listener;
  }

  /**
   * Replaces the outside listener outright, unlike addOnPageChangeListener, which keeps the first
   * one.
   */
  @Override
  public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
    pageChangeListener = onPageChangeListener;
  }

  public void setSlideBorderMode(int slideBorderMode) {
    this.slideBorderMode = slideBorderMode;
  }

  /**
   * 设置是否在用户处理触摸事件的时候停止自动滚动，默认启用。
   *
   * @param value true 启用 false 禁用。
   */
  public void setStopScrollWhenTouch(boolean value) {
    this.stopScrollWhenTouch = value;
  }

  /**
   * 设置在手势滚动的时候转动的加速因子 默认为 1.0
   */
  public void setSwipeScrollDurationFactor(double factor) {
    swipeScrollDurationFactor = factor;
  }

  /**
   * Holds the pager weakly so a queued message does not keep it alive; a message for a collected
   * pager does nothing.
   */
  public static class LoopHandler extends Handler {

    public final WeakReference<AutoScrollLoopViewPager> pagerRef;

    public LoopHandler(AutoScrollLoopViewPager pager) {
      pagerRef = new WeakReference<>(pager);
    }

    /**
     * Each flip scrolls with the auto factor, then restores the swipe factor for user drags,
     * queues the next flip and tells the listener the interval.
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case SCROLL_WHAT:
          AutoScrollLoopViewPager pager = pagerRef.get();
          if (pager != null) {
            scrollerOf(pager).setDurationFactor(averageDuration(pager));
            pager.scrollToNext();
            scrollerOf(pager).setDurationFactor(swipeFactorOf(pager));
            // getDuration is the scroller's latest scroll, normally the one scrollToNext just
            // started, already scaled: 3000 ms plus a 900 ms scroll queues the next flip 3900 ms
            // later.
            scheduleNext(pager, intervalOf(pager) + scrollerOf(pager).getDuration());
            if (timeChangeListenerOf(pager) != null) {
              timeChangeListenerOf(pager).onTimeChanged(intervalOf(pager));
            }
          }
          break;
        default:
          break;

      }
    }
  }

  /**
   * With loopEnabled it reports count + 2 pages. For 3 real pages, wrapped 0 copies real 2,
   * wrapped 1 to 3 are real 0 to 2, and wrapped 4 copies real 0.
   */
  public static class LoopPagerAdapter extends PagerAdapter {

    public final PagerAdapter adapter;
    /**
     * Boundary items kept instead of destroyed, keyed by wrapped position.
     */
    public SparseArray<CachedItem> cachedItems = new SparseArray<>();
    public boolean boundaryCaching = false;
    public boolean loopEnabled = true;

    public LoopPagerAdapter(PagerAdapter adapter) {
      this.adapter = adapter;
    }

    public PagerAdapter getWrappedAdapter() {
      return adapter;
    }

    public int getWrappedCount() {
      return adapter.getCount();
    }

    /**
     * Wrapped index of real page 0.
     */
    public final int getLeadingOffset() {
      return loopEnabled ? 1 : 0;
    }

    /**
     * Fragment adapters get the wrapped position as is, others the real one. With boundaryCaching,
     * the items at the first and last real pages are stored instead of destroyed, for
     * instantiateItem to hand back.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      final int leadingOffset = getLeadingOffset();
      final int lastPosition = getLastPosition();
      final int realPosition = (adapter instanceof FragmentPagerAdapter || adapter
          instanceof FragmentStatePagerAdapter) ? position : toRealPosition(position);

      if (boundaryCaching && (position == leadingOffset || position == lastPosition))
        cachedItems.put(position, new CachedItem(container, realPosition, object));
      else
        adapter.destroyItem(container, realPosition, object);
    }

    /**
     * Wrapped index of the last real page: count when looping, count - 1 otherwise.
     */
    public final int getLastPosition() {
      final int count = getWrappedCount();
      return loopEnabled ? count : count - 1;
    }

    /**
     * Uses the base notifyDataSetChanged, which leaves cachedItems as they are; setLoopEnabled
     * does the same.
     */
    public void setBoundaryCaching(boolean flag) {
      this.boundaryCaching = flag;
      super.notifyDataSetChanged();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
      adapter.finishUpdate(container);
    }

    public void setLoopEnabled(boolean loopEnabled) {
      this.loopEnabled = loopEnabled;
      super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      final int count = getWrappedCount();
      return loopEnabled ? count + 2 : count;
    }

    public int toWrappedPosition(int position) {
      return loopEnabled ? position + 1 : position;
    }

    /**
     * Shifts back past the leading copy and wraps modulo count. With 3 pages, wrapped 0 gives -1,
     * -1 % 3 is -1, plus 3 is 2; wrapped 4 gives 3 % 3 = 0. An empty adapter gives 0, avoiding a
     * modulo by zero.
     */
    public int toRealPosition(int position) {
      final int count = getWrappedCount();
      if (count == 0)
        return 0;

      if (loopEnabled) {
        position -= 1;
        position %= count;

        if (position < 0) {
          position += count;
        }
      }

      return position;
    }

    /**
     * A cached boundary item at this wrapped position is taken out and reused; otherwise the
     * caller's adapter makes one, with the same position mapping as destroyItem.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      int realPosition = (adapter instanceof FragmentPagerAdapter || adapter
          instanceof FragmentStatePagerAdapter) ? position : toRealPosition(position);

      if (boundaryCaching) {
        CachedItem item = cachedItems.get(position);
        if (item != null) {
          cachedItems.remove(position);
          return item.item;
        }
      }
      return adapter.instantiateItem(container, realPosition);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return adapter.isViewFromObject(view, object);
    }

    /**
     * Drops every cached boundary item before refreshing.
     */
    @Override
    public void notifyDataSetChanged() {
      cachedItems = new SparseArray<>();
      super.notifyDataSetChanged();
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
      adapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
      return adapter.saveState();
    }

    /**
     * Passes the wrapped position on unchanged.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
      adapter.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
      adapter.startUpdate(container);
    }
  }

  /**
   * Scales each scroll's duration by durationFactor, truncated to int: 600 ms at 1.5 becomes 900
   * ms. LoopHandler sets the factor before and after each timed flip.
   */
  public class DurationScroller extends Scroller {

    public double durationFactor = 1.0;

    public DurationScroller(Context context, Interpolator interpolator) {
      super(context, interpolator);
    }

    public void setDurationFactor(double scrollerFactor) {
      durationFactor = scrollerFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
      super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
    }
  }

  /**
   * 改变轮播图标切换时间的回调
   */
  public interface OnLoopBannerChangeTimeListener {
    /**
     * changeTime
     *
     * @param current 当前切换时间ms
     */
    void onTimeChanged(long current);
  }

  /**
   * 到达父布局边缘时 允许父布局拦截其触摸事件(如果此时仍然在继续向当前方向滑动的话)
   */
  private static final int SLIDE_BORDER_MODE_TO_PARENT = 0x01;
  /**
   * 不做任何处理 始终禁止父布局拦截触摸事件
   */
  private static final int SLIDE_BORDER_MODE_NONE = 0x00;
  /**
   * 滚动方向
   */
  private static final int DIRECTION_LEFT = 0;
  private static final int DIRECTION_RIGHT = 1;

  // 绕过本类对 getCurrentItem 的重写，取 ViewPager 内部的位置
  private int getSuperCurrentItem() {
    return super.getCurrentItem();
  }
}
