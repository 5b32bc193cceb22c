/*
 * Gives the platform ScrollView the same load-more behavior: the inflated child and a hidden
 * ProgressBar footer are stacked in a vertical LinearLayout. Reaching the exact bottom makes the
 * footer visible and calls onLoadMore while canLoadMore is true and loading is false. Unlike the
 * nested variant, scrolling never hides the footer again once it is shown.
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
import android.widget.ScrollView;

import com.jalravel.soulmia.R;

import app.logger.KLog;

public class LoadMorScrollView extends ScrollView {
	public final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	public LinearLayout footerContainer;
	public Context context;
	public View footerView;
	/**
	 * Defaults to false, so no page is requested until setCanLoadMore(true) is called.
	 */
	public boolean canLoadMore = false; //决定是否可以执行上拉加载操作
	public boolean loading = false;
	
	/**
	 * 加载下一页数据
	 */
	public interface LoadMoreListener {
		void onLoadMore();
		void onBottomChanged(boolean isBottom);
	}
	
	public LoadMoreListener loadMoreListener;
	
	public LoadMorScrollView(Context context) {
		// Chains to the three-argument constructor with null attributes and style 0, so init runs
		// once per instance.
		this(context,null);
	}
	
	public LoadMorScrollView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	public LoadMorScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setFooterView(View footerView) {
		this.footerView = footerView;
	}
	
	public final void init(Context context) {
		// Assigned before getFooterView, which builds the ProgressBar from this context.
		this.context = context;
		footerContainer = new LinearLayout(context);
		footerContainer.setOrientation(LinearLayout.VERTICAL);
		footerContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		
		setFooterView(getFooterView());
	}
	
	public View getFooterView() {
		ProgressBar progressBar = new ProgressBar(context);
		// Paints a white background behind the spinner.
		progressBar.setBackgroundColor(getResources().getColor(R.color.white_two));
		progressBar.setProgressDrawable(new ColorDrawable(context.getResources().getColor(R.color.blue)));
		return progressBar;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Only the first declared child is moved into footerContainer, which becomes the sole
		// direct child.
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
		// onBottomChanged fires on every scroll change, not only on transitions; for example, a
		// bottom of 1500, a height of 600 and scrollY 880 give 20, which is reported as false.
		if (loadMoreListener != null) {
			loadMoreListener.onBottomChanged(bottom ==0);
		}
		if (bottom == 0) {
			if (loadMoreListener != null) {
				if (canLoadMore && !loading) {
					footerView.setVisibility(View.VISIBLE);
					// Guards against repeated onLoadMore calls while more scroll events arrive at
					// the bottom.
					loading = true;
					loadMoreListener.onLoadMore();
					KLog.debug("ScrollView = 已经滚动到底部》》》》。。。。。。");
				}
			}
		} else {
			// The base callback is skipped whenever the view sits at the bottom.
			super.onScrollChanged(l, t, oldl, oldt);
		}
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}
	
	/**
	 * 监听加载下一页事件
	 */
	public void setOnScrollViewLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}
}
