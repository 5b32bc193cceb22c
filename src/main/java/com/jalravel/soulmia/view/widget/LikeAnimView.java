/*
 * A like button made of a checkbox and a count label inflated from a layout. Clicks on the
 * checkbox, throttled and observed on the main thread, and performClick on this view both lead to
 * onLikeToggled. onLikeToggled reports the checkbox state to an optional listener. When the box is
 * checked, it shows the count, bounces the checkbox and floats the count upward while it fades
 * out.
 */
package com.jalravel.soulmia.view.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.view.clicks.ViewClicks;

import com.jalravel.soulmia.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class LikeAnimView extends RelativeLayout {

    public Context context;
    public CheckBox likeCheckBox;
    public TextView likeCountView;
    public OnLikeCheckedListener likeListener;

    public LikeAnimView(Context context) {
        super(context);
        initView(context);
    }

    public LikeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setChecked(boolean on) {
        likeCheckBox.setChecked(on);
    }

    public void initView(Context context) {
        this.context = context;
        // Inflated with no parent, so the root's XML layout params are dropped and it is added
        // with this RelativeLayout's defaults.
        View view = View.inflate(context, R.layout.view_share_like, null);
        likeCheckBox = (CheckBox) view.findViewById(R.id.iv_like_icon);
        likeCountView = (TextView) view.findViewById(R.id.tv_like_count);

        addView(view);
        // throttleFirst passes the first click in each 100 ms window and drops the rest. The empty
        // error consumer swallows stream errors.
        ViewClicks.clicks(likeCheckBox).throttleFirst(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onThrottledClick(o), throwable -> {
                });
    }

    /**
     * Catches failures from toggling so they never reach the error consumer and end the click
     * subscription.
     */
    private void onThrottledClick(Object o) throws Exception {
        try {
            onLikeToggled();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean performClick() {
        onLikeToggled();
        return super.performClick();
    }

    /**
     * The listener receives the checkbox state after it has toggled. When unchecked, no animation
     * runs and the count view is left as it is.
     */
    public void onLikeToggled() {
        if (likeListener != null) {
            likeListener.onCheckedChanged(likeCheckBox.isChecked());
        }
        if (likeCheckBox.isChecked()) {
            likeCountView.setVisibility(View.VISIBLE);
            AnimatorSet bouncer = createBounceAnimator(likeCheckBox);
            bouncer.start();
            AnimatorSet animatorSet = createHideAnimator(likeCountView);
            animatorSet.start();
        }

    }

    public final AnimatorSet createHideAnimator(View view) {
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        // Moves the view up by half its parent's height using integer division: a parent 81 px
        // tall gives -40.
        ObjectAnimator translateY = ObjectAnimator.ofFloat(view, "translationY", 0f, -viewGroup.getHeight() / 2);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        // Fade and rise run together over 300 ms at a constant rate.
        set.setDuration(300);
        set.playTogether(alphaAnim, translateY);
        set.setInterpolator(new LinearInterpolator());
        return set;
    }

    public final AnimatorSet createBounceAnimator(View view) {
        // Scales from 1 up to 1.2 and back to 1 over 300 ms, giving a short pulse.
        final ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f);
        final ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(likeCheckBox, "scaleY", 1f, 1.2f, 1f);
        final AnimatorSet bouncerSet = new AnimatorSet();
        bouncerSet.setDuration(300);
        bouncerSet.playTogether(bounceAnimX, bounceAnimY);
        bouncerSet.setInterpolator(new LinearInterpolator());
        return bouncerSet;
    }

    public void setOnLikeCheckedListener(OnLikeCheckedListener likeListener) {
        this.likeListener = likeListener;
    }

    public interface OnLikeCheckedListener {
        void onCheckedChanged(boolean isChecked);
    }
}
