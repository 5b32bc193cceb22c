/*
 * A FrameLayout that switches between its own XML children, which act as content, and four state
 * pages: loading, no network, empty and error. Each page is inflated from its layout id on first
 * use and added to this layout hidden. setViewState shows only the matching page and brings it to
 * the front. It keeps the content visible only for the content and loading states. Changing a
 * layout id drops the old page, so the next use inflates the new layout.
 */
package com.fenvatec.library.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvatec.library.R;

/**
 * 多状态布局：内容(布局中的子控件)、加载中、无网络、错误、空数据
 * 状态页在第一次用到时由对应的布局填充；加载中盖在内容之上，其余状态页显示时隐藏内容
 */
public class MultiStateView extends FrameLayout {

    /**
     * State codes for setViewState; any other value shows no page and also hides the content.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_NETWORK = 2;
    public static final int STATE_EMPTY = 3;
    public static final int STATE_ERROR = 4;

    @LayoutRes
    public int loadingViewResId = R.layout.state_common_loading;
    @LayoutRes
    public int noNetworkViewResId = R.layout.state_common_no_network;
    @LayoutRes
    public int errorViewResId = R.layout.state_common_error;
    @LayoutRes
    public int emptyViewResId = R.layout.state_common_empty;

    public View loadingView;
    public View noNetworkView;
    public View errorView;
    public View emptyView;

    public int viewState = STATE_CONTENT;

    public MultiStateView(@NonNull Context context) {
        this(context, null);
    }

    public MultiStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingViewResId(@LayoutRes int resId) {
        loadingViewResId = resId;
        // The old page is removed now, but the new layout is inflated only on next use, so a page
        // that is showing disappears until setViewState is called again.
        loadingView = removeStateView(loadingView);
    }

    public void setNoNetworkViewResId(@LayoutRes int resId) {
        noNetworkViewResId = resId;
        noNetworkView = removeStateView(noNetworkView);
    }

    public void setErrorViewResId(@LayoutRes int resId) {
        errorViewResId = resId;
        errorView = removeStateView(errorView);
    }

    public void setEmptyViewResId(@LayoutRes int resId) {
        emptyViewResId = resId;
        emptyView = removeStateView(emptyView);
    }

    /**
     * 加载中的状态页
     */
    public View getProcessView() {
        // The page becomes a child of this layout only the first time this runs, and from then on
        // isStateView recognises it.
        if (loadingView == null) {
            loadingView = inflateStateView(loadingViewResId);
        }
        return loadingView;
    }

    public View getNoNetworkView() {
        if (noNetworkView == null) {
            noNetworkView = inflateStateView(noNetworkViewResId);
        }
        return noNetworkView;
    }

    public View getErrorView() {
        if (errorView == null) {
            errorView = inflateStateView(errorViewResId);
        }
        return errorView;
    }

    public View getEmptyView() {
        if (emptyView == null) {
            emptyView = inflateStateView(emptyViewResId);
        }
        return emptyView;
    }

    public void showContentView() {
        setViewState(STATE_CONTENT);
    }

    public void showLoadingView() {
        setViewState(STATE_LOADING);
    }

    public void showNoNetworkView() {
        setViewState(STATE_NO_NETWORK);
    }

    public void showEmptyView() {
        setViewState(STATE_EMPTY);
    }

    public void showErrorView() {
        setViewState(STATE_ERROR);
    }

    /**
     * 切换状态：只显示该状态的状态页，内容只在内容和加载中状态下显示
     */
    public void setViewState(int state) {
        viewState = state;
        View stateView = null;
        switch (state) {
            case STATE_LOADING:
                stateView = getProcessView();
                break;
            case STATE_NO_NETWORK:
                stateView = getNoNetworkView();
                break;
            case STATE_EMPTY:
                stateView = getEmptyView();
                break;
            case STATE_ERROR:
                stateView = getErrorView();
                break;
            default:
                break;
        }
        // Loading lays the page over the content instead of replacing it: for STATE_LOADING both
        // the content children and the loading page stay visible.
        boolean contentVisible = state == STATE_CONTENT || state == STATE_LOADING;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Pages never inflated are not children, so only existing pages are touched here;
            // every other child is treated as content.
            if (isStateView(child)) {
                child.setVisibility(child == stateView ? View.VISIBLE : View.GONE);
            } else {
                child.setVisibility(contentVisible ? View.VISIBLE : View.GONE);
            }
        }
        if (stateView != null) {
            // Bringing the page to the front moves it last in child order, so it draws over the
            // content, which the loading overlay depends on.
            stateView.bringToFront();
        }
    }

    public boolean isStateView(View view) {
        // Matches by identity, so a page dropped through removeStateView, with its field set to
        // null, no longer counts as a state page.
        return view != null && (view == loadingView || view == noNetworkView || view == errorView || view == emptyView);
    }

    /**
     * 填充状态页并加入布局(先隐藏)
     */
    public View inflateStateView(@LayoutRes int resId) {
        // Inflating against this parent without attaching applies the layout's FrameLayout params;
        // addView then attaches the page.
        View view = LayoutInflater.from(getContext()).inflate(resId, this, false);
        view.setVisibility(View.GONE);
        addView(view);
        return view;
    }

    /**
     * 换布局时移除旧的状态页，下次用到时重新填充
     */
    public View removeStateView(View view) {
        if (view != null) {
            removeView(view);
        }
        // Always returns null, so callers clear their field in the same assignment.
        return null;
    }
}
