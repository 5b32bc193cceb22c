/*
 * Rotates tips vertically. Two MarqueeTextView children stacked in this FrameLayout take turns: on
 * each switch one receives the next tip and slides in from below while the other slides up and
 * out. The slide-in animation's end listener calls flipTip, which keeps the cycle going but allows
 * at most one switch per second. setTipList resets the index, binds the first tip and starts
 * switching, and rotation only happens when the list holds more than one tip. Attaching to a
 * window rebuilds the animations and switches at once, and detaching clears the animations.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.ResourceUtils;
import app.util2.StringUtils;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.home.HomeChannelMarqueeBean;

import java.util.List;

public class HomeMarqueeTextView extends FrameLayout {

    public int tipTextColor;
    /**
     * Text size in pixels; 16 is used when no attributes are given.
     */
    public int tipTextSize = 16;
    public int drawablePadding;
    public List<HomeChannelMarqueeBean> tipList;
    public MarqueeTextView firstTipView;
    public MarqueeTextView secondTipView;
    /**
     * Advanced by every getNextTip call. Its parity after that increment decides which child
     * receives the next tip.
     */
    public int tipIndex = 0;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    public int lineCount = 1;
    public boolean marqueeEnabled = false;
    /**
     * Delay in milliseconds before each slide starts, so it sets how long a tip stays still.
     * createSlideAnimation reads it, so it must be set before createAnimations.
     */
    public int startOffset = 4000;
    /**
     * Wall-clock time of the last switch made through flipTip, used for the one-second throttle.
     */
    public long lastSwitchTime;

    public HomeMarqueeTextView(Context context) {
        this(context, null);
    }

    public HomeMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before the children are created, because createTipView copies
        // them into each view.
        readAttributes(context, attrs);
        addTipViews();
        createAnimations();
    }

    public HomeMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        addTipViews();
        createAnimations();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.LooperTextView);
            if (a != null) {
                try {
                    // Attributes are read by their position in the LooperTextView styleable;
                    // startOffset and marqueeEnabled keep their field values as defaults.
                    tipTextColor = a.getColor(3, ResourceUtils.getColor2(R.color.white));
                    lineCount = a.getInt(4, 1);
                    tipTextSize = a.getDimensionPixelSize(5, 16);
                    drawablePadding = a.getDimensionPixelSize(1, 8);
                    startOffset = a.getInt(0, startOffset);
                    marqueeEnabled = a.getBoolean(2, marqueeEnabled);
                } finally {
                    a.recycle();
                }
            }
        }
    }

    public final void addTipViews() {
        firstTipView = createTipView();
        secondTipView = createTipView();
        // secondTipView is added first, so firstTipView starts on top.
        addView(secondTipView);
        addView(firstTipView);
    }

    public final void flipTip() {
        long now = System.currentTimeMillis();
        // A call within 1000 ms of the previous switch returns without switching.
        if (now - lastSwitchTime < 1000) {
            return;
        }
        lastSwitchTime = now;
        switchTipView();
    }

    public final void createAnimations() {
        // Offsets are fractions of each child's own height: out goes from 0 to -1 (upward), in
        // goes from 1 to 0 (up from below).
        slideOutAnimation = createSlideAnimation(0, -1);
        slideInAnimation = createSlideAnimation(1, 0);
        // Only the slide-in animation has a listener, so its end is what schedules the next
        // switch.
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //轮播完后更新文字
                flipTip();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public final Animation createSlideAnimation(float fromY, float toY) {
        Animation slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        // With the default offset, each cycle takes 4000 ms of pause plus 1000 ms of slide.
        slideOutAnimation.setDuration(1000);
        slideOutAnimation.setStartOffset(startOffset);
        slideOutAnimation.setInterpolator(new DecelerateInterpolator());
        return slideOutAnimation;
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public final MarqueeTextView createTipView() {
        MarqueeTextView textView = new MarqueeTextView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_VERTICAL);

        textView.setLayoutParams(layoutParams);
        textView.setCompoundDrawablePadding(drawablePadding);
        textView.setGravity(Gravity.CENTER);
        textView.setLines(lineCount);
        textView.setMaxLines(lineCount);
        //滚动
        textView.setMarquessEnable(marqueeEnabled);
        // setMarquessEnable gets the flag before this check. When marquee is on, the view becomes
        // single-line and scrolls endlessly (-1), which overrides lineCount.
        if (marqueeEnabled) {
            textView.setSingleLine();
            textView.setMarqueeRepeatLimit(-1);
        }
        textView.setTextColor(tipTextColor);
        // tipTextSize is already in pixels from getDimensionPixelSize, hence the pixel unit here.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);
        return textView;
    }

    private HomeChannelMarqueeBean getNextTip() {
        if (isListEmpty(tipList)) {
            return null;
        }
        // Post-increment with modulo wraps around the list: with 3 tips, indexes 0, 1, 2, 3 pick
        // tips 0, 1, 2, 0.
        return tipList.get((tipIndex++) % tipList.size());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Clears any animation left on both children before new ones are built, and a switch
            // starts immediately on attach.
            clearAnimations();
        } catch (Exception e) {
            e.printStackTrace();
        }
        createAnimations();
        switchTipView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            clearAnimations();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void clearAnimations() {
        secondTipView.clearAnimation();
        firstTipView.clearAnimation();
    }

    public final void bindTip(TextView textView) {
        HomeChannelMarqueeBean tip = getNextTip();
        if (tip == null) {
            return;
        }
        // The text is parsed as HTML and is only replaced when valid, otherwise the view keeps its
        // earlier text.
        if (StringUtils.isValidText(tip.marquee_text)) {
            textView.setText(Html.fromHtml(tip.marquee_text));
        }
        if (StringUtils.isValidText(tip.getMarquee_color())) {
            // Color.parseColor throws on a string it cannot parse.
            textView.setTextColor(Color.parseColor(tip.getMarquee_color()));
        } else {
            textView.setTextColor(ResourceUtils.getColor2(2131099953));
        }
        if (StringUtils.isValidText(tip.getMarquee_bg_color())) {
            // The background is set on this container, not the child, so it applies behind both
            // tips.
            setBackgroundColor(Color.parseColor(tip.getMarquee_bg_color()));
        } else {
            setBackgroundColor(ResourceUtils.getColor2(R.color.white));
        }

    }

    public final void switchTipView() {
        if (tipList != null && tipList.size() > 1) {
            // Trace after setTipList: index 1 is odd, so secondTipView gets tip 1 and the index
            // becomes 2. On the next switch the index is even, so firstTipView gets tip 2.
            if (tipIndex % 2 == 0) {
                bindTip(firstTipView);
                secondTipView.startAnimation(slideOutAnimation);
                firstTipView.startAnimation(slideInAnimation);
                // The outgoing view is raised above the incoming one in drawing order.
                bringChildToFront(secondTipView);
            } else {
                bindTip(secondTipView);
                firstTipView.startAnimation(slideOutAnimation);
                secondTipView.startAnimation(slideInAnimation);
                bringChildToFront(firstTipView);
            }
        }
    }

    public void setTipList(List<HomeChannelMarqueeBean> tipList) {
        // Both children are cleared so text from an earlier list does not stay in the child this
        // call doesn't bind.
        this.secondTipView.setText(null);
        this.firstTipView.setText(null);
        this.tipList = tipList;
        tipIndex = 0;
        // With a single tip only firstTipView gets text, and switchTipView does nothing.
        bindTip(firstTipView);
        switchTipView();
    }
}
