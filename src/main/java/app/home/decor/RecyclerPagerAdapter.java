/*
 * Backs a ViewPager with one recycler-based page view per tab and builds each view by reflection
 * from the tab's class. instantiateItem creates a view on first use, caches it by position,
 * applies the tab to it and attaches it. destroyItem only detaches the view, so the cached one is
 * reused when the page comes back. The same cache answers getChildAt and refreshView. setTabs must
 * run before the pager asks for pages.
 */
package app.home.decor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import app.adapter.TabInfo;
import app.ui.scroll.ChildViewProvider;

import com.jalravel.soulmia.moudel.home.widget.AbstractRecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

public class RecyclerPagerAdapter extends PagerAdapter implements ChildViewProvider {
    public List<TabInfo> tabs;
    /**
     * Keyed by position, not by tab, so after setTabs changes the list a cached view can meet a
     * different tab; setParams in instantiateItem applies that new tab to it.
     */
    public HashMap<Integer, AbstractRecyclerView> cachedViews = new HashMap<>();

    public Context context;

    public RecyclerPagerAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public View getChildAt(int position) {
        // Pages that were never instantiated give null, so callers must handle a missing child.
        AbstractRecyclerView view = cachedViews.get(position);
        if (view != null) {
            return view.getRecyclerView();
        } else {
            return null;
        }
    }

    public TabInfo getTab(int position) {
        return tabs != null && position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    /**
     * The class needs a public constructor that takes a single Context. If that constructor is
     * missing or throws, the error is printed and null is returned.
     */
    public final AbstractRecyclerView createView(Context context, Class<AbstractRecyclerView> clz) {
        AbstractRecyclerView view = null;
        try {
            Constructor con = clz.getConstructor(new Class[]{Context.class});
            view = (AbstractRecyclerView) con.newInstance(context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return view;
    }

    public void refreshView(int position) {
        if (cachedViews.get(position) != null) {
            cachedViews.get(position).scrollToTop();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(cachedViews.get(position));
    }

    public void setTabs(List<TabInfo> tabs) {
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs != null ? tabs.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // A page is identified by the view itself, since instantiateItem returns the view as its
        // key object.
        return view == o;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        TabInfo tab = getTab(position);
        return tab != null ? tab.title : "";
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        AbstractRecyclerView view;
        TabInfo tab = getTab(position);
        if (cachedViews.containsKey(position)) {
            view = cachedViews.get(position);
        } else {
            view = createView(context, tab.fragmentClass);
            cachedViews.put(position, view);
        }
        view.setParams(tab);
        container.addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
