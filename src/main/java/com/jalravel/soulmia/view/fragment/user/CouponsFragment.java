/*
 * Hosts three coupon lists in a ViewPager2 with matching tabs, one list each for the "unused",
 * "expired" and "used" flags. initLoadingDialog builds the pages and their titles, and onViewReady
 * connects the pager, the adapter and the tabs. The pages are handed to the adapter only when a
 * user is logged in, either at once or after LoginActivity returns a result. The tab style
 * listener added in onViewReady is removed again in onDestroy.
 */
package com.jalravel.soulmia.view.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.TabFragmentAdapter;
import app.session.UserManager;
import app.util.ResourceUtils;
import app.util2.TabStyleListener;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.activity.user.LoginActivity;
import com.jalravel.soulmia.view.fragment.base.BaseFragment;

import java.util.ArrayList;

public class CouponsFragment extends BaseFragment {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public TabFragmentAdapter adapter;
    public ArrayList<Fragment> fragments;
    public String[] titles;

    @Override
    public int getLayoutId() {
        return 2131558583;
    }

    @Override
    public void initLoadingDialog(Bundle savedInstanceState) {
        super.initLoadingDialog(savedInstanceState);
        fragments = new ArrayList<>();
        // Titles and flags are paired by index: the loop runs over titles.length and reads
        // flags[i], so both arrays must keep the same length and order. For example, index 1 pairs
        // the second title with "expired".
        titles = new String[]{ResourceUtils.getString2(2131821090), ResourceUtils.getString2(2131820994), ResourceUtils.getString2(2131821092)};
        String[] flags = new String[]{"unused", "expired", "used"};
        for (int i = 0; i < titles.length; i++) {
            MyCouponsFragment fragment = MyCouponsFragment.newInstance(flags[i], titles[i]);
            fragments.add(fragment);
        }
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        adapter = new TabFragmentAdapter(this);
        // With a limit of 1, one page on each side of the current page stays alive, so from the
        // middle tab all three coupon lists are kept.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        // When no one is logged in, the adapter is left without pages and LoginActivity is
        // started. onActivityResult fills the adapter later, matching on the same request code
        // 0x1001.
        if (UserManager.getInstance().isLoggedIn()) {
            adapter.setFragments(fragments);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityForResult(intent, 0x1001);
        }
        tabStyleListener = new TabStyleListener(getContext());
        tabLayout.addOnTabSelectedListener(tabStyleListener);
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // The bounds check stops a position beyond the titles array from throwing; such a
                // tab is left without text.
                if (titles != null && position < titles.length) {
                    tab.setText(titles[position]);
                }
            }
        }).attach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x1001) {
            // -1 is Activity.RESULT_OK. Any other result, including a cancelled login, finishes
            // the host activity, so the screen closes instead of showing tabs with no pages.
            if (resultCode == -1) {  //登录成功
                adapter.setFragments(fragments);
            } else {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }

    public TabStyleListener tabStyleListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is cleared after removal, so a second call removes nothing. If the view
        // was never created, tabLayout is null and this step is skipped.
        if (tabLayout != null) {
            if (tabStyleListener != null) {
                tabLayout.removeOnTabSelectedListener(tabStyleListener);
                tabStyleListener = null;
            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }
}
