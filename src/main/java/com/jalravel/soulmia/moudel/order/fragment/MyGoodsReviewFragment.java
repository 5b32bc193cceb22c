/*
 * Hosts the two review lists in a ViewPager2 with linked tabs and opens the tab that the hosting
 * activity asks for. onViewCreated builds one page per tab title, attaches a TabLayoutMediator to
 * set the titles, then calls applyJumpTarget, which reads JUMP_TO_THE_FRAGMENT from the activity
 * intent. onDestroy removes the tab style listener that onViewCreated added.
 */
package com.jalravel.soulmia.moudel.order.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.TabFragmentAdapter;
import app.util.ResourceUtils;
import app.util2.TabStyleListener;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyGoodsReviewFragment extends AbsBaseFragment {

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public TabStyleListener tabSelectedListener;

    @Override
    public int getLayoutId() {
        return 2131558589;
    }

    public final void applyJumpTarget() {


        // A missing extra defaults to 0, the first tab; any value other than 0 or 1 leaves the
        // pager on its current page.
        int jumpTo = getActivity().getIntent().getIntExtra("JUMP_TO_THE_FRAGMENT", 0);
        switch (jumpTo) {
            case 0: //TO Waiting tab
                viewPager.setCurrentItem(0);
                break;
            case 1: //TO Reviewed tab
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabLayout != null && tabSelectedListener != null) {
            // Undoes the registration made in onViewCreated; the null checks cover destruction
            // before the view was built.
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            tabSelectedListener = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        statusView.showContent();
        tabLayout = (TabLayout) findView(R.id.tabLayout);
        viewPager = (ViewPager2) findView(R.id.viewPager2);

        TabFragmentAdapter adapter = new TabFragmentAdapter(this);

        List<Fragment> list = new ArrayList<>();
        List<String> tabTitleList = new ArrayList<>();
        tabTitleList.add(ResourceUtils.getString2(2131820633));
        tabTitleList.add(ResourceUtils.getString2(2131820731));

        // The tab with the first title gets the waiting-for-review list and every other tab gets
        // the reviewed list, each created with its tab index, here 0 and 1.
        for (int i = 0; i < tabTitleList.size(); i++) {
            if (tabTitleList.get(i).equals(ResourceUtils.getString2(2131820633))) {
                list.add(GoodReviewsFragment.newInstance(i));

            } else {
                list.add(GoodReviewedFragment.newInstance(i));
            }
        }
        // With two tabs and one offscreen page, the fragment of the tab not shown is kept alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        adapter.setFragments(list);

        tabSelectedListener = new TabStyleListener(getContext());
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Sets a title only for positions that have one.
                if (tabTitleList != null && position < tabTitleList.size()) {
                    tab.setText(tabTitleList.get(position));
                }
            }
        }).attach();

        // Runs after the mediator is attached, so the selected page and the selected tab stay in
        // step.
        applyJumpTarget();

    }

}
