/*
 * Shows a cart icon with a count badge and keeps that count in step with CartCountChangeEvent
 * posts. While attached, the layout receives the sticky event on the main thread, stores the count
 * in a static field shared by every instance, and either redraws the badge at once or plays the
 * icon animation. That chain hides the badge when the icon starts, shows it and runs the
 * R.anim.fade_out animation when the icon ends, and only after that rolls the number to the new
 * count. Tapping the icon or the badge opens CartActivity.
 */
package com.jalravel.soulmia.view.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.util.NumberUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.event.CartCountChangeEvent;
import com.jalravel.soulmia.view.activity.user.CartActivity;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.SameDirectionStrategy;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyLayout extends RelativeLayout {
    public Context context;
    /*
     * 购物车图标
     * */
    public LottieAnimationView lottieView;
    /*
     * 购物车数量
     * */
    public RollingTextView rollingText;
    /*
     * 购物车数量背景
     * */
    public FrameLayout badgeLayout;

    /*
     * 是否动画
     * */
    public boolean canPlayAnimation;

    /*
     * 购物车商品数量
     * */
    public static int cartCount;

    /**
     * Hides the badge for a count of 0; above 99 shows 99+, so 150 reads as 99+.
     */
    private void setBuyNum(boolean animation) {
        if (cartCount == 0) {
            badgeLayout.setVisibility(View.GONE);
        } else {
            badgeLayout.setVisibility(View.VISIBLE);
            rollingText.setText(cartCount > 99 ? "99+" : NumberUtils.valueOf(cartCount), animation);
        }
    }

    /**
     * Used by the badge animation's end callback to redraw the count with rolling.
     */
    public static void refreshBuyNum(BuyLayout layout, boolean animation) {
        layout.setBuyNum(animation);
    }

    public static FrameLayout badgeLayoutOf(BuyLayout layout) {
        return layout.badgeLayout;
    }

    public BuyLayout(Context context) {
        this(context, null);
    }

    public BuyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads can_play_animation, false by default, and recycles the attribute array even if reading
     * fails; initView then creates the child views before the constructor returns.
     */
    public BuyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BuyLayout);
        try {
            canPlayAnimation = a.getBoolean(R.styleable.BuyLayout_can_play_animation, false);
        } finally {
            a.recycle();
        }
        this.context = context;
        initView(context);
    }

    public final void initView(final Context context) {
        // Inflates layout_buy with this layout as parent, then wires the views and the two
        // animations.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_buy, this, true);
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));

        lottieView = view.findViewById(R.id.buy_lv);
        rollingText = view.findViewById(R.id.buy_tv);

        // Digits roll upward when the number changes.
        SameDirectionStrategy charStrategy = new SameDirectionStrategy(Direction.SCROLL_UP, Strategy.CarryBitAnimation(Direction.SCROLL_UP));
        rollingText.setCharStrategy(charStrategy);
        badgeLayout = view.findViewById(R.id.buy_badge);

        // Icon and badge both open the cart and report the click to the analytics auto-tracking
        // helper.
        lottieView.setOnClickListener(view1 -> {
            CartActivity.start(context);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        badgeLayout.setOnClickListener(view1 -> {
            CartActivity.start(context);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        // Loaded once and reused each time the icon animation ends; its end callback does the
        // animated count update.
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                refreshBuyNum(BuyLayout.this, true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The badge stays hidden for the whole icon animation and reappears only when it ends.
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                BuyLayout.this.badgeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                BuyLayout.this.badgeLayout.setVisibility(View.VISIBLE);
                BuyLayout.this.badgeLayout.startAnimation(animation);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        });
    }

    public void cancelAnimation() {
        lottieView.cancelAnimation();
    }

    public void playAnimation() {

        if (lottieView != null)
            lottieView.playAnimation();
    }

    /**
     * Registering on attach delivers a sticky event posted earlier right away; the layout is
     * unregistered on detach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the stored static count without animation once inflation from XML is done.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setBuyNum(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(CartCountChangeEvent presetCarEvent) {
        // Returns before removing the sticky event, so the event stays when the views are missing.
        if (rollingText == null) return;
        // Removing it means a layout that registers later does not receive this event again.
        EventBus.getDefault().removeStickyEvent(presetCarEvent);
        // 是否动画
        boolean isAnimation = presetCarEvent.mPlayAnimation;
        // Stored before either branch, so the animated path shows the new count when its chain
        // finishes.
        cartCount = presetCarEvent.count;
        // 播放动画，需要允许播放动画
        if (isAnimation && canPlayAnimation) {
            // 播放动画
            playAnimation();
        } else {
            // 不播放动画，直接改变数量即可
            setBuyNum(false);
        }
    }

    /**
     * Takes effect from the next CartCountChangeEvent.
     */
    public void setCanPlayAnimation(boolean canPlayAnimation) {
        this.canPlayAnimation = canPlayAnimation;
    }
}
