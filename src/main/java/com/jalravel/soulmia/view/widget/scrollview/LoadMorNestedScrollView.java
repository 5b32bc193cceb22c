/*
 * Wraps the nested scroll container so that reaching the bottom shows a progress footer and asks a
 * listener for the next page. Construction builds a vertical container and a ProgressBar footer.
 * After inflation, the declared child is moved into that container above the hidden footer. Each
 * scroll change measures the container's bottom against the visible area, reports whether it is at
 * the bottom, and calls onLoadMore while canLoadMore is true and loading is false.
 */
package com.jalravel.soulmia.view.widget.scrollview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import com.jalravel.soulmia.R;

import app.logger.KLog;

public class LoadMorNestedScrollView extends NestedScrollView {
	public final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	public LinearLayout footerContainer;
	public Context context;
	public View footerView;
	/**
	 * Defaults to true here, so pages load without calling setCanLoadMore.
	 */
	public boolean canLoadMore = true; //决定是否可以执行上拉加载操作
	public boolean loading = false;
	
	/**
	 * 加载下一页数据
	 */
	public interface NestedLoadMoreListener {
		void onLoadMore();

		void onBottomChanged(boolean isBottom);

	}
	
	public NestedLoadMoreListener loadMoreListener;
	
	public LoadMorNestedScrollView(Context context) {
		super(context);
		init(context);
		
	}
	
	public LoadMorNestedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public LoadMorNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Only a footer set before onFinishInflate is placed in the container; a later call changes
	 * the view that onScrollChanged shows or hides, not the one on screen.
	 */
	public void setFooterView(View footerView) {
		this.footerView = footerView;
	}
	
	public final void init(Context context) {
		// Assigned first because getFooterView reads this field.
		this.context = context;
		footerContainer = new LinearLayout(context);
		footerContainer.setOrientation(LinearLayout.VERTICAL);
		footerContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		
		setFooterView(getFooterView());
	}
	
	public View getFooterView() {
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setProgressDrawable(new ColorDrawable(context.getResources().getColor(R.color.blue)));
		return progressBar;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The layout must declare a child; it is detached and re-added under footerContainer so
		// the footer sits directly below it.
		View childView = getChildAt(0);
		removeAllViews();
		addView(footerContainer, layoutParams);
		footerContainer.addView(childView);
		footerContainer.addView(footerView);
		footerView.setVisibility(View.GONE);
	}
	
	/**
	 * 检测scrollView是否到达底部
	 */
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// 获取子布局对象的引用
		View childView = (View) getChildAt(getChildCount() - 1);
		// 获取scrollView底部
		int bottom = childView.getBottom() - (getHeight() + getScrollY());
		// After inflation the last child is footerContainer; with its bottom at 2000, a height of
		// 800 and scrollY 1200, bottom is 2000 - 2000 = 0, which counts as the bottom.
		if (loadMoreListener != null) {
			loadMoreListener.onBottomChanged(bottom ==0);
		}
		if (bottom == 0) {
			if (loadMoreListener != null) {
				if (canLoadMore && !loading) {
					footerView.setVisibility(View.VISIBLE);
					// Set before the callback so later scroll events at the bottom skip onLoadMore
					// while it stays true.
					loading = true;
					loadMoreListener.onLoadMore();
					KLog.debug("ScrollView = 已经滚动到底部》》》》。。。。。。");
				} else {
					// At the bottom but unable to load or already loading, the footer is hidden
					// again.
					footerView.setVisibility(View.GONE);
					KLog.debug("ScrollView = 已经滚动到底部》》》》。。。。。。");
				}
			}
		} else {
			// The base callback runs only when the view is away from the bottom.
			super.onScrollChanged(l, t, oldl, oldt);
		}
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}
	
	/**
	 * 监听加载下一页事件
	 */
	public void setOnScrollViewLoadMoreListener(NestedLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}
}
