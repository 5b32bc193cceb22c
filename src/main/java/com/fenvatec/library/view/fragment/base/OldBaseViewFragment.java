/*
 * Wraps a fragment's content in a column made of an optional header, the weighted content and an
 * optional footer. An optional hidden state view is laid over that column in a FrameLayout, and
 * the FrameLayout becomes the fragment's root. initViews does the wrapping after super.initViews.
 * addFloatingView and showStateLayout then work on the container and the state view it created.
 * Subclasses supply each piece through the create*View hooks, and any hook may return null.
 */
package com.fenvatec.library.view.fragment.base;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;

import app.mvp.Presenter;

/**
 * 带头部、尾部、状态页和浮动控件的 Fragment
 * 内容布局(getContentLayoutId 或 createContentView)上下放头部和尾部，状态页盖在其上，
 * 浮动控件(如 Fab)加在最外层
 */
public abstract class OldBaseViewFragment<PRESENTER extends Presenter, RESPONSE> extends OldBaseFragment<PRESENTER, RESPONSE> {
    //最外层布局，浮动控件加在这里
    public FrameLayout containerLayout;
    //状态页(加载中/空数据等)，没有时为 null
    public View stateView;

    /**
     * 内容布局
     */
    @LayoutRes
    public abstract int getContentLayoutId();

    @Override
    public int getLayoutId() {
        // The base layout id is the content layout, and initViews uses it as the content whenever
        // createContentView returns null.
        return getContentLayoutId();
    }

    /**
     * 内容视图，返回 null 时使用 getContentLayoutId 的布局
     */
    public View createContentView(LayoutInflater inflater) {
        return null;
    }

    /**
     * 头部视图，可为 null
     */
    public View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    /**
     * 尾部视图，可为 null
     */
    public View createFooterView(LayoutInflater inflater) {
        return null;
    }

    /**
     * 状态页视图，可为 null
     */
    public View createEmptyView(LayoutInflater inflater) {
        return null;
    }

    /**
     * 把填充好的内容布局包进 头部 + 内容 + 尾部 的竖排布局，再盖上状态页
     */
    @CallSuper
    @Override
    public void initViews() {
        super.initViews();
        // A non-null result from createContentView is used as the content, and rootView is then
        // left out of the new tree.
        View content = createContentView(layoutInflater);
        if (content == null) {
            content = rootView;
        }
        LinearLayout columnLayout = new LinearLayout(getContext());
        columnLayout.setOrientation(LinearLayout.VERTICAL);
        View header = createHeaderView(layoutInflater);
        if (header != null) {
            columnLayout.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A height of 0 with weight 1 lets the content take whatever height the header and footer
        // leave.
        columnLayout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        View footer = createFooterView(layoutInflater);
        if (footer != null) {
            columnLayout.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        containerLayout = new FrameLayout(getContext());
        containerLayout.addView(columnLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stateView = createEmptyView(layoutInflater);
        if (stateView != null) {
            // The default hooks keep it hidden; only a subclass can show it, through
            // updateViewVisibility.
            stateView.setVisibility(View.GONE);
            containerLayout.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // onCreateView 返回 rootView，换成外层布局
        rootView = containerLayout;
    }

    /**
     * 切换状态，状态页的显示由 onStateChanged 和 updateViewVisibility 决定
     */
    public final void showStateLayout(int state) {
        // Both hooks are skipped when createEmptyView returned null; onStateChanged runs first so
        // the view is updated before its visibility changes.
        if (stateView != null) {
            onStateChanged(stateView, state);
            updateViewVisibility(stateView, state);
        }
    }

    /**
     * 状态变化
     */
    public void onStateChanged(View stateView, int state) {
    }

    /**
     * 状态变化时调整状态页和内容的显示
     */
    public void updateViewVisibility(View stateView, int state) {
    }

    /**
     * 加浮动控件，默认放在右下角
     */
    public final void addFloatingView(View view) {
        addFloatingView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    public final void addFloatingView(View view, ViewGroup.LayoutParams params) {
        // containerLayout is set only in initViews, so floating views can be added only after it
        // runs; later views draw above the column and the state view.
        containerLayout.addView(view, params);
    }
}
