/*
 * Builds a tabbed order screen: a TabLayout linked to a ViewPager2, with one OrderListFragment
 * page per tab. onViewCreated calls initViews, which reads the tab index and COD purchase from the
 * arguments and wires the adapter, tab listener and TabLayoutMediator. It then builds the titles
 * from the order_tabs string array and creates the pages. Only after that does it hand the pages
 * to the adapter and select the starting tab. onDestroy detaches the tab listener that initViews
 * added.
 */
package com.jalravel.soulmia.moudel.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.TabFragmentAdapter;
import app.util2.TabStyleListener;

import com.jalravel.soulmia.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.moudel.order.bean.CodPurchase;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单主Tab fragment，使用TabLayout + ViewPager2
 */
public class OrderTabFragment extends AbsBaseFragment {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public int tabIndex = 0;

    /**
     * Stores both values under the keys that initViews reads back. A null codPurchase is stored as
     * is, and the pages then receive null.
     */
    public static OrderTabFragment newInstance(int tabIndex, CodPurchase codPurchase) {
        OrderTabFragment fragment = new OrderTabFragment();
        Bundle args = new Bundle();
        args.putInt("orders_tab_index", tabIndex);
        args.putParcelable("orders_cod_purchase", codPurchase);
        fragment.setArguments(args);
        return fragment;
    }

    public CodPurchase codPurchase;

    public final void initViews(@NonNull View view) {
        // 接收参数，默认展示"全部"
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the key is missing, the index falls back to 0, the first page.
            tabIndex = bundle.getInt("orders_tab_index", 0);
            codPurchase = bundle.getParcelable("orders_cod_purchase");
        }

        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);

        adapter = new TabFragmentAdapter(this);
        viewPager.setOffscreenPageLimit(1);

        viewPager.setAdapter(adapter);
        tabListener = new TabStyleListener(getContext());
        tabLayout.addOnTabSelectedListener(tabListener);
        // The mediator is attached while titles is still null, so updateTabTitle's null check is
        // what keeps the early label callbacks from failing.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            updateTabTitle(tab, position);
        }).attach();
        
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        
        // 先创建fragment列表和标题，但不立即设置给adapter
        String[] dataArray = getResources().getStringArray(R.array.order_tabs);
        // Every array entry gets a title, but only indices 0 to 3 get a page, so fragments can end
        // up shorter than titles.
        for (int i = 0; i < dataArray.length; i++) {
            titles.add(dataArray[i]);
            // 按顺序创建对应的Fragment，只有初始选中的页面带上COD订单
            switch (i) {
                case 0: // 全部
                    // The purchase goes only to the page whose index equals tabIndex. For example,
                    // with tabIndex 2 only the "ongoing" page receives it, and the other three get
                    // null.
                    fragments.add(OrderListFragment.newInstance("all", i == tabIndex ? codPurchase : null));
                    break;
                case 1: // 待付款
                    fragments.add(OrderListFragment.newInstance("unpaid", i == tabIndex ? codPurchase : null));
                    break;
                case 2: // 处理中
                    fragments.add(OrderListFragment.newInstance("ongoing", i == tabIndex ? codPurchase : null));
                    break;
                case 3: // 已完成
                    fragments.add(OrderListFragment.newInstance("delivered", i == tabIndex ? codPurchase : null));
                    break;
            }
        }
        
        // 设置TabLayout的显示模式：当标签多于3个时使用滚动模式
        if (fragments.size() <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        
        // 设置TabLayout的重力模式：标签内容居中对齐
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        
        // 设置适配器数据
        adapter.setFragments(fragments);
        
        // 设置初始选中页面
        viewPager.setCurrentItem(tabIndex);
    }

    public TabFragmentAdapter adapter;
    public TabStyleListener tabListener;
    public List<String> titles;
    public List<Fragment> fragments;

    /**
     * 更新Tab标题
     */
    private void updateTabTitle(TabLayout.Tab tab, int position) {
        // Positions past the end of titles, or calls made before titles exists, leave the tab text
        // untouched.
        if (titles != null && position < titles.size()) {
            tab.setText(titles.get(position));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_viewpager2, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling tabListener makes a repeated call skip the removal.
        if (tabLayout != null && tabListener != null) {
            tabLayout.removeOnTabSelectedListener(tabListener);
            tabListener = null;
        }
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because onCreateView inflates fragment_viewpager2 directly.
        return 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}
