/*
 * Shows flash-sale sessions as tabs over a ViewPager2, with one shared FlashTimerView. The lists
 * activeBeans, tabTitles and timers are indexed by page position. Selecting a page binds the bean
 * and timer at that index to timerView. When that timer finishes, reloadData runs. reloadData
 * empties the lists, builds a new adapter and tab mediator, and cancels every timer. onDestroyView
 * also cancels the timers.
 */
package com.jalravel.soulmia.moudel.promotion;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.TabFragmentAdapter;
import app.util2.DayCountdownTimer;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.bean.user.OrderTimerBean;
import com.jalravel.soulmia.view.widget.FlashTimerView;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FlashSaleFragment extends AbsBaseFragment {
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public TabFragmentAdapter adapter;

    public FlashTimerView timerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_essence_label;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getString("channel_id", "");
        }
        RatioImageView ratioImageView = (RatioImageView) findView(R.id.icon);
        tabLayout = (TabLayout) findView(R.id.tabLayout);
        viewPager = (ViewPager2) findView(R.id.viewPager);
        timerView = (FlashTimerView) findView(R.id.timer_view);
        // The lists must exist before setupViewPager and the page callback run, because both read
        // them.
        tabTitles = new ArrayList<>();
        timers = new ArrayList<>();
        activeBeans = new ArrayList<>();
        setupViewPager();
        final int offscreenItemCount = 1;
        // One page on each side of the current page stays created.
        viewPager.setOffscreenPageLimit(offscreenItemCount);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only activeBeans.size() is checked. The code therefore needs timers to have at
                // least as many entries as activeBeans, or timers.get throws.
                if (position < activeBeans.size()) {
                    FlashActiveBean flashActiveBean = activeBeans.get(position);
                    timerView.setFlashActiveBean(flashActiveBean);
                    OrderTimerBean timer = timers.get(position);
                    timerView.currentTimer = timer.countDownTimer;
                    // Through the weak reference, the timer bean reaches the view without keeping
                    // it alive.
                    timer.countDownTimerView = new WeakReference<>(timerView);
                    timerView.setListener(new FlashTimerView.OnFinishListener() {
                        @Override
                        public void onFinish(DayCountdownTimer dayCountdownTimer) {
                            // The finished timer is cancelled before the reload, which then
                            // cancels and drops every timer.
                            dayCountdownTimer.cancel();
                            reloadData();
                        }
                    });
                }
            }
        });
        statusView.showLoading();

        reloadData();
    }

    /**
     * Each timer's view link is cleared before cancel, so a cancelled timer no longer points at
     * timerView. Null entries are skipped, and a null list is left alone.
     */
    public final void cancelTimers() {
        // cancel
        if (timers != null) {
            for (OrderTimerBean timerBean :
                    timers) {
                if (timerBean != null) {
                    timerBean.countDownTimerView = null;
                    timerBean.cancel();
                }
            }
            timers.clear();
        }

    }

    /**
     * This needs onViewCreated to have run, because the lists are dereferenced without a null
     * check. The lists are cleared before the new mediator configures tabs, so no old titles are
     * shown.
     */
    public final void reloadData() {
        tabTitles.clear();
        activeBeans.clear();
        setupViewPager();
        cancelTimers();
    }

    public List<FlashActiveBean> activeBeans;
    public List<SpannableStringBuilder> tabTitles;
    public List<OrderTimerBean> timers;


    public final void setupViewPager() {
        // A new adapter replaces every existing page. TabLayoutMediator.attach throws if the
        // ViewPager2 has no adapter yet.
        adapter = new TabFragmentAdapter(this);
        viewPager.setAdapter(adapter);
        //这个调用顺序不能改动,系统强制 绑定
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Positions beyond tabTitles get tabs with no text.
                if (tabTitles != null && position < tabTitles.size()) {
                    tab.setText(tabTitles.get(position));
                }
            }
        });
        tabLayoutMediator.attach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Timers stop when the view goes, so none of them updates a destroyed view.
        cancelTimers();
    }
}
