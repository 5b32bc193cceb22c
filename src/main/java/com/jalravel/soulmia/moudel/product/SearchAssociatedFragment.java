/*
 * Lists search suggestions in a vertical RecyclerView, rebuilt on each SearchAssociatedEvent. The
 * item list is created in onViewCreated and handed to the adapter, and updateAssociated refills
 * that same list and refreshes the adapter, so it depends on onViewCreated having run first.
 * Touching the list hides the keyboard.
 */
package com.jalravel.soulmia.moudel.product;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.KeyboardUtils;

import com.jalravel.soulmia.base.AbsBaseListFragment;
import com.jalravel.soulmia.bean.response.product.SearchAssociated;
import com.jalravel.soulmia.event.SearchAssociatedEvent;
import com.jalravel.soulmia.moudel.product.adapter.SearchAssociatedAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchAssociatedFragment extends AbsBaseListFragment {

    public List<SearchAssociatedAdapter.ItemWrapper<?>> associatedItems;
    public SearchAssociatedAdapter associatedAdapter;

    public static SearchAssociatedFragment newInstance() {
        SearchAssociatedFragment fragment = new SearchAssociatedFragment();
        return fragment;
    }

    //搜索联想词
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchAssociatedEvent(SearchAssociatedEvent event) {
        updateAssociated(event.associated, event.length);
    }

    /**
     * Rebuilds from scratch, so a null result leaves the list empty; all categories become one
     * type 1 row, then each product becomes its own type 2 row, so 3 categories and 4 goods give 5
     * rows; length becomes the adapter's highlight end.
     */
    public final void updateAssociated(SearchAssociated associated, int length) {
        associatedItems.clear();

        if (associated != null) {
            // 类型 1：分类列表
            if (associated.cat != null && associated.cat.size() > 0) {
                SearchAssociatedAdapter.ItemWrapper<List<SearchAssociated.Cat>> category = new SearchAssociatedAdapter.ItemWrapper<>(1, associated.cat);
                associatedItems.add(category);
            }

            // 类型 2：单个商品
            if (associated.goods != null && associated.goods.size() > 0) {
                for (SearchAssociated.Good good: associated.goods) {
                    SearchAssociatedAdapter.ItemWrapper<SearchAssociated.Good> products = new SearchAssociatedAdapter.ItemWrapper<>(2, good);
                    associatedItems.add(products);
                }
            }

        }

        associatedAdapter.setHighlightEnd(length);
        associatedAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        // The same list instance goes to the adapter; updateAssociated clears and refills it in
        // place rather than replacing it.
        associatedItems = new ArrayList<>();
        associatedAdapter = new SearchAssociatedAdapter(associatedItems);
        recyclerView.setAdapter(associatedAdapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击RV，收起键盘
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideKeyboardForView(view);
                }
                // Returning false leaves the touch to the RecyclerView, so scrolling and row
                // clicks still work.
                return false;
            }
        });

        statusView.showContent();
    }
}
