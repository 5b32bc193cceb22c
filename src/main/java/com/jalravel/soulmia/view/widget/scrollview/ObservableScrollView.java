/*
 * Extends the platform ScrollView so that each scroll position change reaches one registered
 * OnScrollChangedListener, together with the view itself, after the base class has handled it.
 */
package com.jalravel.soulmia.view.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import common.ui.core.widget.scroll.listener.OnScrollChangedListener;

public class ObservableScrollView extends ScrollView
{
	public OnScrollChangedListener scrollListener;

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context) {
		super(context);
	}
	
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, only the base behavior runs; setting a listener replaces any
		// earlier one.
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
	
	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this. scrollListener = listener;
	}
}
