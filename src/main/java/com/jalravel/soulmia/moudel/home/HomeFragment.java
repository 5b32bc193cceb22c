/*
 * Runs the home screen: a search bar with a logo and conChangeLanguage above a child list
 * fragment, plus a privacy banner. The child NewDiscoverFragment calls collapseSearch and
 * expandSearch from its scroll listener, and this fragment reads that child's searchCollapsed flag
 * back when an animation finishes. Each animation is a chain of view animations whose end actions
 * start the next step. The shared flags animating and searchExpanded make each chain run once and
 * only from the right state. The privacy banner is rebuilt from preferences each time the fragment
 * resumes or becomes visible again.
 */
package com.jalravel.soulmia.moudel.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.util.ResourceUtils;
import app.util.SpUtils;
import app.config.AppUrls;
import app.util2.AndroidUtils;
import app.util2.ColorAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.view.activity.base.BrowserActivity;
import com.jalravel.soulmia.view.widget.CaptionLayout;

public class HomeFragment extends AbsBaseFragment {

    @BindView(R.id.fl_search)
    public FrameLayout fl_search;

    @BindView(R.id.iv_search)
    public AppCompatImageView iv_search;

    @BindView(R.id.tv_search)
    public AppCompatTextView tv_search;

    @BindView(R.id.img_logo)
    public AppCompatImageView img_logo;

    @BindView(R.id.rl_privacy)
    public RelativeLayout rlPrivacy;

    @BindView(R.id.tv_privacy_tips)
    public TextView tvPrivacyTips;

    @BindView(R.id.tv_privacy_close)
    public TextView tvPrivacyClose;

    @BindView(R.id.iv_privacy_close)
    public AppCompatImageView ivPrivacyClose;

    @BindView(R.id.con_change_language)
    public ImageView conChangeLanguage;

    @BindView(R.id.title_bar)
    public CaptionLayout titleBar;

    /**
     * Width of fl_search, captured by the layout listener set in onViewCreated.
     */
    public int searchWidth;
    /**
     * Becomes true only when the text slide started by collapseSearch has finished, and false
     * again when expandSearch's chain ends. collapseSearch runs only while it is false, and
     * expandSearch only while it is true.
     */
    public boolean searchExpanded = false;
    /**
     * True from the start of either chain until its last end action. While it is set, both
     * collapseSearch and expandSearch return at once, so a scroll during an animation is ignored.
     */
    public boolean animating = false;

    /**
     * Child list fragment; its recyclerView and searchCollapsed fields are read when the collapse
     * chain ends.
     */
    public NewDiscoverFragment discoverFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This fragment inflates its own layout here, which is why getLayoutId returns 0.
        return inflater.inflate(R.layout.mtb_home_new_fragment, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Fragment 再次可见时刷新 UI
            updatePrivacyBanner();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // 每次显示时刷新
        updatePrivacyBanner();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before the listener below and the privacy banner code touch these
        // fields.
        ButterKnife.bind(this, view);

        // After recreation the child manager may already hold the list fragment, so it is reused
        // instead of adding a second one on top.
        discoverFragment = (NewDiscoverFragment) getChildFragmentManager()
                .findFragmentById(R.id.fragment_container);
        if (discoverFragment == null) {
            discoverFragment = NewDiscoverFragment.newInstance();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, discoverFragment)
                    .commitAllowingStateLoss();
        }

        fl_search.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Keeps listening until a layout pass gives a nonzero width, then removes itself,
                // so the value is taken once.
                searchWidth = fl_search.getWidth();
                if (searchWidth != 0) {
                    fl_search.removeOnLayoutChangeListener(this);
                }
            }
        });

    }

    // 折叠
    public void collapseSearch() {
        // Returns while either chain is running or once the search text is already shown.
        if (animating || searchExpanded) return;
        animating = true;

        // Places the search text one full bar width off the bar before it slides in. With
        // fl_search at x 40 and 300 wide, LTR gives -260 and RTL gives 340.
        float shift = AndroidUtils.isRtlAppLocale()
                ? fl_search.getX() + fl_search.getWidth()
                : fl_search.getX() - fl_search.getWidth();
        tv_search.setX(shift);

        // Shrinks the icon to 75%. The start action fades the logo and tints the icon; the end
        // action hands over to showSearchText, whose own end action is onExpandAnimationEnd.
        iv_search.animate()
                .scaleX(0.75f)
                .scaleY(0.75f)
                .setInterpolator(new AccelerateInterpolator())
                .withStartAction(() -> hideLogoAndTintIcon())
                .withEndAction(() -> showSearchText())
                .start();
    }

    // 展开
    public void expandSearch() {
        if (animating || !searchExpanded) return;
        animating = true;

        // Same off-bar position as in collapseSearch, so the text slides back out the way it came
        // in.
        float shift = AndroidUtils.isRtlAppLocale()
                ? fl_search.getX() + fl_search.getWidth()
                : fl_search.getX() - fl_search.getWidth();

        // The text slides out while the logo fades in. showSearchIcon then restores the icon, and
        // its end action clears both flags.
        tv_search.animate()
                .x(shift)
                .withStartAction(() -> showLogo())
                .withEndAction(() -> showSearchIcon())
                .start();
    }


    private void hideLogoAndTintIcon() {
        if (img_logo != null) img_logo.animate().alpha(0f).start();
        if (iv_search != null) {
            // mutate gives this view its own drawable state, so the tint animation does not change
            // other views sharing the same image.
            Drawable d = iv_search.getDrawable().mutate();
            // Animates the tint from color_FF0083FF to color_FF111111 over 300 ms;
            // tintSearchIconDefault runs the reverse.
            ColorAnimator.animateTint(d,
                    ContextCompat.getColor(getContext(), R.color.color_FF0083FF),
                    ContextCompat.getColor(getContext(), R.color.color_FF111111),
                    300L);
        }
    }

    private void showLogo() {
        if (img_logo != null) img_logo.animate().alpha(1f).start();
    }

    private void showSearchIcon() {
        if (tv_search != null) tv_search.setVisibility(View.INVISIBLE);
        // conChangeLanguage is shown and hidden together with the search icon.
        conChangeLanguage.setVisibility(View.VISIBLE);

        if (iv_search != null) {
            iv_search.setVisibility(View.VISIBLE);
            iv_search.animate()
                    .scaleX(1f).scaleY(1f)
                    .withStartAction(() -> tintSearchIconDefault())
                    .withEndAction(() -> resetAnimationFlags())
                    .start();
        }
    }

    private void showSearchText() {
        if (iv_search != null) {
            // GONE rather than INVISIBLE frees the space of the icon and conChangeLanguage while
            // the text is shown.
            iv_search.setVisibility(View.GONE);
            conChangeLanguage.setVisibility(View.GONE);
        }
        if (tv_search != null) {
            tv_search.setVisibility(View.VISIBLE);
            tv_search.animate()
                    .x(0f)
                    .withEndAction(() -> onExpandAnimationEnd())
                    .start();
        }
    }

    private void onExpandAnimationEnd() {
        // If the list scrolled back up while this chain ran, expandSearch was skipped because
        // animating was set. Checking the child's searchCollapsed here catches up by starting the
        // reverse chain at once.
        animating = false;
        searchExpanded = true;
        if (discoverFragment.recyclerView != null) {
            if (!discoverFragment.searchCollapsed) {
                expandSearch();
            }
        }
    }

    private void tintSearchIconDefault() {
        if (iv_search != null) {
            Drawable d = iv_search.getDrawable().mutate();
            ColorAnimator.animateTint(d,
                    ContextCompat.getColor(getContext(), R.color.color_FF111111),
                    ContextCompat.getColor(getContext(), R.color.color_FF0083FF),
                    300L);
        }
    }

    private void resetAnimationFlags() {
        animating = false;
        searchExpanded = false;
    }

    public void updatePrivacyBanner() {
        // This listener only records the click for tracking; the container has no other click
        // behaviour.
        rlPrivacy.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));

        // The banner shows only while the stored flag is still true (it defaults to true when
        // never written) and the stored is_eu value equals 1; otherwise it is hidden.
        if (SpUtils.getBoolean("is_show_privacy_dialog", true)
                && SpUtils.getInt("is_eu") == 1) {
            String privacy = ResourceUtils.getString2(R.string.privacy);
            String policy = ResourceUtils.getString2(R.string.policy);
            // The three strings are joined, and only the middle policy part gets the link,
            // underline and black colour. If privacy is 9 characters and policy 14, the spans
            // cover offsets 9 to 23.
            String fullPolicy = privacy + policy + ResourceUtils.getString2(R.string.privacy_tips);

            SpannableString spanStr = new SpannableString(fullPolicy);
            spanStr.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(2131820570));
                    intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle98Url());
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
                // updateDrawState is left empty so the default link styling is not applied; the
                // underline and colour come from the two spans below.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {}
            }, privacy.length(), (privacy + policy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanStr.setSpan(new UnderlineSpan(), privacy.length(), (privacy + policy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(Color.BLACK), privacy.length(), (privacy + policy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvPrivacyTips.setText(spanStr);
            // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
            tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());
            rlPrivacy.setVisibility(View.VISIBLE);

            // Either close control stores false, so later calls from onResume or onHiddenChanged
            // keep the banner hidden.
            tvPrivacyClose.setOnClickListener(v -> {
                SpUtils.putBoolean("is_show_privacy_dialog", false);
                rlPrivacy.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            ivPrivacyClose.setOnClickListener(v -> {
                SpUtils.putBoolean("is_show_privacy_dialog", false);
                rlPrivacy.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            rlPrivacy.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
