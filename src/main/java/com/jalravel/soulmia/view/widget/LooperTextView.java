/*
 * Shows a list of strings one at a time in two stacked text children. The outgoing child slides up
 * and out while the incoming one slides in from below. The constructors must read attributes
 * before building the children and animations, because both steps read the size, colour, line,
 * padding, marquee and interval fields. flipViews fills the idle child with the next string and
 * starts both animations. When the incoming animation ends, advanceIfReady calls flipViews again,
 * so the cycle keeps going while the view is attached. setTipList restarts the cycle from the
 * first string.
 */
package com.jalravel.soulmia.view.widget;

import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.ResourceUtils;

import com.jalravel.soulmia.R;

import java.util.List;

public class LooperTextView extends FrameLayout {

	public MarqueeTextView inView;

	public Animation inAnimation;

	public Animation outAnimation;

	public MarqueeTextView outView;

	public List<String> tipList;

	/**
	 * Counts strings taken so far and is never wrapped; its parity picks which child receives the
	 * next string, e.g. after setTipList it is 1, so the first flip fills outView.
	 */
	public int tipIndex = 0;

	public long lastSwitchTime;

	public int textSize;

	public int textColor;

	public int lines = 1;

	public boolean marquee = false;

	public int interval = 3000;

	public boolean needGravityCenter;

	public int drawablePadding;

	public LooperTextView(android.content.Context context) {
		this(context, null);
	}

	public LooperTextView(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
		textSize = 16;
		lines = 1;
		readAttributes(context, attrs);
		createViews();
		initAnimations();
	}

	public LooperTextView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textSize = 16;
		lines = 1;
		readAttributes(context, attrs);
		createViews();
		initAnimations();
	}

	/**
	 * Switches to the next tip unless the last switch happened less than a second ago.
	 */
	public final void advanceIfReady() {
		// Calls within 1000 ms of the previous switch are dropped, so at most one flip starts per
		// second from this path.
		if (System.currentTimeMillis() - lastSwitchTime < 1000L)
			return;
		lastSwitchTime = System.currentTimeMillis();
		flipViews();
	}

	public final void clearAnimations() {
		outView.clearAnimation();
		inView.clearAnimation();
	}

	public final void createViews() {
		inView = createMarqueeView();
		outView = createMarqueeView();
		addView(outView);
		addView(inView);
	}

	public final android.view.animation.Animation createAnimation(float fromY, float toY) {
		// Type 1 measures offsets as fractions of the view's own height, so fromY 1.0 starts one
		// full height below and toY -1 ends one full height above.
		TranslateAnimation translateanimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, fromY, 1, toY);
		translateanimation.setDuration(500L);
		// Each string stays still for interval ms before the 500 ms slide; with the default 3000,
		// one cycle takes 3500 ms.
		translateanimation.setStartOffset(interval);
		translateanimation.setInterpolator(new DecelerateInterpolator());
		return translateanimation;
	}

	public final MarqueeTextView createMarqueeView() {
		MarqueeTextView textview = new MarqueeTextView(getContext());
		// MATCH_PARENT in both directions, centred vertically (16 is Gravity.CENTER_VERTICAL).
		textview.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1, 16));
		textview.setCompoundDrawablePadding(drawablePadding);
		textview.setGravity(16);
		// A lines value of zero or less leaves the TextView's own line settings.
		if (lines > 0) {
			textview.setLines(lines);
			textview.setMaxLines(lines);
		}
		textview.setMarquessEnable(marquee);
		if (marquee) {
			textview.setSingleLine();
			// -1 makes the marquee repeat without end.
			textview.setMarqueeRepeatLimit(-1);
		}
		textview.setTextColor(textColor);
		// Unit 0 is pixels, matching the pixel size that readAttributes reads.
		textview.setTextSize(0, textSize);
		return textview;
	}

	public final void flipViews() {
		// With one string or none there is nothing to flip, so whatever setTipList already showed
		// stays put.
		if (tipList == null || tipList.size() <= 1)
			return;
		if (tipIndex % 2 == 0) {
			setTipText(inView);
			outView.startAnimation(outAnimation);
			inView.startAnimation(inAnimation);
			bringChildToFront(outView);
		} else {
			setTipText(outView);
			inView.startAnimation(outAnimation);
			outView.startAnimation(inAnimation);
			bringChildToFront(inView);
		}
	}

	private String getNextTip() {
		if (isListEmpty(tipList))
			return null;
		else
			return (String)tipList.get(tipIndex++ % tipList.size());
	}

	public static boolean isListEmpty(List tipList2) {
		return tipList2 == null || tipList2.isEmpty();
	}

	public final void initAnimations() {
		outAnimation = createAnimation(0.0F, -1F);
		inAnimation = createAnimation(1.0F, 0.0F);
		inAnimation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				advanceIfReady();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}
			
		});
	}

	public final void readAttributes(android.content.Context context, android.util.AttributeSet attributeSet) {
		if (attributeSet != null) {
			// Indices below are positions within the LooperTextView styleable; defaults apply when
			// an attribute is absent: 1 line, 16 px text, 8 px padding, 3000 ms interval, marquee
			// off.
			TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.LooperTextView);
			if (typedArray != null)
				try {
					textColor = typedArray.getColor(3, ResourceUtils.getColor2(2131099678));
					lines = typedArray.getInt(4, 1);
					textSize = typedArray.getDimensionPixelSize(5, 16);
					drawablePadding = typedArray.getDimensionPixelSize(1, 8);
					interval = typedArray.getInt(0, 3000);
					marquee = typedArray.getBoolean(2, false);
				} finally {
					// The typed array is recycled even if a read throws.
					typedArray.recycle();
				}
		}
	}

	public final void setTipText(TextView textview) {
		String s = getNextTip();
		// A null or empty string leaves the child's previous text; other strings are parsed as
		// HTML.
		if (!TextUtils.isEmpty(s))
			textview.setText(Html.fromHtml(s));
	}
	
	/**
	 * Returns the unwrapped count, so it can exceed the list size, e.g. 3 for a two-item list
	 * after three reads.
	 */
	public int getCurrentIndex() {
		return tipIndex;
	}
	
	public void resetEllipsize() {
		if (outView != null)
			outView.setEllipsizeEnd();
		if (inView != null)
			inView.setEllipsizeEnd();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			clearAnimations();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fresh animation objects, with a new end listener, restart the cycle each time the view
		// is attached.
		initAnimations();
		flipViews();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			// Stops both children's animations when the view leaves the window.
			clearAnimations();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Gravity is applied only inside setTipList, so call this before it.
	 */
	public void setNeedGravityCenter(boolean flag) {
		needGravityCenter = flag;
	}

	public void setTipList(List<String> tipStringList) {
		if (needGravityCenter) {
			outView.setGravity(Gravity.CENTER);
			inView.setGravity(Gravity.CENTER);
		} else {
			outView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			inView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		// Both children are blanked so no text from an earlier list stays visible.
		outView.setText(null);
		inView.setText(null);
		tipList = tipStringList;
		tipIndex = 0;
		// Shows the first string without animation; flipViews then animates in the second string
		// after interval ms.
		setTipText(inView);
		flipViews();
	}
}
