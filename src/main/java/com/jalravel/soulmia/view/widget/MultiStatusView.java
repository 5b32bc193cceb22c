/*
 * Keeps a map from integer status codes to views and shows one of them at a time. showStatus
 * removes every child and adds the chosen view, while showOverlay stacks the status-6 view on top
 * without removing the others. The constructors register layouts for codes 3, 4 and 6 only. Codes
 * 0 and 2 have no view unless putStatusView adds one, so until then showContent and showNoNetwork
 * do nothing.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import java.util.HashMap;
import java.util.Iterator;

public class MultiStatusView extends FrameLayout {

    public HashMap<Integer, View> statusViews = new HashMap<>();
    /**
     * Begins at -100, a value no show method passes, so the first showStatus call always goes
     * ahead.
     */
    public int currentStatus = -100;

    public MultiStatusView(Context context) {
        super(context);
        init();
    }

    public MultiStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public final void init() {
        registerDefaultStatuses();
    }

    /**
     * 注册默认的缺省页
     */
    public final void registerDefaultStatuses() {
        inflateStatusView(3,
                2131558819);

        inflateStatusView(4,
                2131558568);

        inflateStatusView(6,
                2131558482);
    }

    /**
     * 通过layout填充状态页
     *
     * @param status   状态
     * @param layoutId 状态页的布局文件id
     */
    public void inflateStatusView(int status, @LayoutRes int layoutId) {
        View v = LayoutInflater.from(getContext()).inflate(layoutId, null);
        putStatusView(status, v);
    }

    /**
     * 注册新的状态
     *
     * @param status
     * @param view
     */
    public void putStatusView(int status, View view) {
        // A repeated status replaces the mapped view; the old view is not removed from the layout.
        statusViews.put(status, view);
    }

    public View getStatusView(int status) {
        return statusViews.get(status);
    }

    /**
     * 移除指定view
     *
     * @param status
     */
    public void removeStatusView(int status) {
        View view = getStatusView(status);
        if (view != null) {
            // The view stays in the map and currentStatus does not change, so showStatus with the
            // same code will not add it back.
            removeView(view);
        }
    }

    /**
     * 展示状态界面
     *
     * @param status 展示状态界面
     */
    public void showStatus(int status) {
        View view = getStatusView(status);
        if (view != null) {
            // Repeating the current status does nothing, even if its view was removed meanwhile.
            if (currentStatus != status) {
                // Removing every child first leaves the view with no parent, so the next line adds
                // it.
                removeAllViews();
                view.setVisibility(View.VISIBLE);
                // 添加的状态页需要从顶层直接展示
                if (view.getParent() == null) addView(view);
                // 提至顶层
                currentStatus = status;
                bringChildToFront(view);
            }
        }
    }

    public void showContent() {
        showStatus(0);
    }

    public void showNoNetwork() {
        showStatus(2);
    }

    public void showEmpty() {
        showStatus(3);
    }

    public void showError() {
        showStatus(4);
    }

    /**
     * 加载中：状态6的页面替换当前显示的内容
     */
    public void showLoading() {
        showStatus(6);
    }

    public void showOverlay() {
        // Unlike showStatus, this keeps the other children and does not change currentStatus.
        View view = getStatusView(6);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // Removing and then adding the view again puts it last, so it draws above everything
            // else.
            removeView(view);
            addView(view);
            bringChildToFront(view);
        }
    }

    /**
     * 查找状态下的view
     *
     * @param id
     * @param <VIEW>
     * @return
     */
    public final <VIEW extends View> VIEW findViewInStatuses(@IdRes int id) {
        // Searches the registered views in HashMap order and returns the first match; if an id
        // appears in several statuses, which one is returned is unspecified.
        Iterator<Integer> keys = statusViews.keySet().iterator();

        while (keys.hasNext()) {
            Integer key = keys.next();
            View container = statusViews.get(key);
            if (container != null) {
                View view = container.findViewById(id);
                if (view != null) {
                    // The cast is unchecked, so a wrong type fails at the caller's assignment.
                    return (VIEW) view;
                }
            }
        }

        return null;
    }

}
