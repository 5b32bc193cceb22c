/*
 * Hosts the account screen: a collapsing app bar above two tabs, Discover and Viewed, in a
 * ViewPager2, with pull-to-refresh that reloads the signed-in user's profile. onViewCreated wires
 * the views, the tab mediator and the pages. loadUserInfo fetches the profile, stores it through
 * UserManager and broadcasts it as events. The userLoaded flag is shared by the fetch callback,
 * the visibility handler and the BlankModel event, so a cleared flag triggers a reload the next
 * time the fragment is shown. Pull-to-refresh is enabled only while the app bar is fully expanded.
 */
package com.jalravel.soulmia.moudel.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.events.RefreshUserInfoEvent;
import app.model.user.BlankModel;
import app.model.user.IndexHolder;
import app.model.user.UserRequest;
import app.net.api.UserRepository;
import app.adapter.TabFragmentAdapter;
import app.http.callback.ApiSubscriber;
import app.session.UserManager;
import app.util2.TabStyleListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.user.UserResponse;
import com.jalravel.soulmia.remote.config.base.NetResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountFragment extends AbsBaseFragment {
    public AppBarLayout appBarLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public TabFragmentAdapter pagerAdapter;
    public List<String> tabTitles;
    public List<Fragment> pageFragments;
    public boolean userLoaded;
    public TabStyleListener tabSelectedListener;


    /**
     * Returns 0 because the layout is inflated directly in onCreateView.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Called by pull-to-refresh. When signed out, loadUserInfo returns without a request, so no
     * onComplete would stop the spinner; it is stopped here instead.
     */
    private void refreshWhenLoggedIn() {
        if (UserManager.getInstance().isLoggedIn()) {
            loadUserInfo();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before onViewCreated assigned both fields.
        if (tabLayout != null && tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            tabSelectedListener = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible and no successful fetch has been recorded
        // since the flag was last cleared.
        if (!hidden && !userLoaded) {
            loadUserInfo();
        }
    }

    /**
     * Any BlankModel event marks the profile stale; no fetch starts now, the next
     * onHiddenChanged(false) starts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCouponEvent(BlankModel event) {
        userLoaded = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = view.findViewById(R.id.account_swipe_refresh_layout);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);

        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            onAppBarOffsetChanged(appBarLayout, verticalOffset);
        });
        tabLayout = view.findViewById(R.id.viewed_tab_layout);
        viewPager = view.findViewById(R.id.viewed_view_pager);

        pagerAdapter = new TabFragmentAdapter(this);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        tabSelectedListener = new TabStyleListener(getContext());
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // attach() runs before tabTitles is assigned below, so the strategy tolerates a null or
        // short title list and leaves such tabs unlabelled.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                if (tabTitles != null && position < tabTitles.size()) {
                    tab.setText(tabTitles.get(position));
                }
            }
        });
        mediator.attach();

        pageFragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
            // Title order must match the page order added just below: index 0 is Discover, index 1
            // is Viewed.
            tabTitles.add(getResources().getString(R.string.account_discover));
            tabTitles.add(getResources().getString(R.string.account_viewed));
        pageFragments.add(new DiscoverFragment());
        pageFragments.add(new ViewedFragment());
        pagerAdapter.setFragments(pageFragments);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshWhenLoggedIn();
        });


    }

    /**
     * The offset is 0 when the bar is fully expanded and negative as it collapses, e.g. -120 after
     * scrolling 120px up; refresh is disabled then, so the pull gesture only fires from the top.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset >= 0) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Signed-out users get no request. userLoaded is set only for a successful response, so a
     * failed call leaves a reload pending for the next show.
     */
    public final void loadUserInfo() {
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        ApiSubscriber<NetResult<UserResponse>> o = new ApiSubscriber<NetResult<UserResponse>>(getContext(), false) {

            @Override
            public void onSuccess(NetResult<UserResponse> response) {
                if (!response.isSuccess()) {
                    return;
                }
                userLoaded = true;
                UserResponse u = response.result;
                if (u != null) {
                    // Copies the current session token onto the fetched user before it is saved,
                    // so the saved record carries that token.
                    u.token = UserManager.getInstance().getUserToken();
                    UserManager.getInstance().saveUser(u);
                    if (u.number != null) {
                        // The coupon count is broadcast only when the response has a number block;
                        // the full user is broadcast either way.
                        postEvent(new IndexHolder(u.number.coupon_number));
                    }
                    postEvent(new UserRequest(u));
                }
            }

            @Override
            public void onComplete() {
                // Stops the pull-to-refresh spinner once the request completes; the null check
                // covers a view that is not set up.
                super.onComplete();
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

        };
        UserRepository.getInstance().fetchSettings(getActivity(), o);

    }


    /**
     * Lets other screens ask for a profile reload; the login check in loadUserInfo still applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfoEvent event) {
        loadUserInfo();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
}
