/*
 * A text view that always reports itself focused. Android runs a marquee only on a focused or
 * selected view, so the text can scroll without real focus. setMarquessEnable switches between
 * marquee scrolling and an end ellipsis.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
	public boolean marqueeEnabled;

	public MarqueeTextView(Context paramContext) {
		super(paramContext);
		// Starts false, so setMarquessEnable(false) on a new view does nothing and leaves the
		// default ellipsize.
		this.marqueeEnabled = false;
	}



	public MarqueeTextView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.marqueeEnabled = false;
	}

	public MarqueeTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		this.marqueeEnabled = false;
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	public void setEllipsizeEnd() {
		setEllipsize(TextUtils.TruncateAt.END);
	}
	
	@Override
	public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
	
	/**
	 * The body is empty and super is not called, so window focus changes never reach TextView.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
	}
	
	public void setMarquessEnable(boolean flag) {
		// Acts only when the flag changes.
		if (marqueeEnabled != flag) {
			marqueeEnabled = flag;
			if (flag)
				setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
			else
				setEllipsize(android.text.TextUtils.TruncateAt.END);
			onWindowFocusChanged(flag);
		}
	}
}
