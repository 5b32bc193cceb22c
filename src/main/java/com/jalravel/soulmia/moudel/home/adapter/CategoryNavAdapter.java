/*
 * Shows pages of category navigation entries, and binds each page into its own two-column grid
 * through a nested CategoryNavItemAdapter. The owning fragment sets pageIndex and channelPosition
 * before binding. The click handler reads both: it shows the tapped entry's jump_url through the
 * fragment and reports an analytics event whose position continues across pages.
 */
package com.jalravel.soulmia.moudel.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.decor.BottomSpacingDecoration;
import app.util.ResourceUtils;
import app.util2.EventTracker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.home.IndexDataResponse;
import com.jalravel.soulmia.moudel.home.NewDiscoverFragment;

import java.util.List;

public class CategoryNavAdapter extends BaseQuickAdapter<List<IndexDataResponse.VenuesClassNav>, BaseViewHolder> {

    /**
     * Zero-based page number; the reported position counts each earlier page as six slots.
     */
    public int pageIndex = 0;
    /**
     * Passed through unchanged as the channel argument of the click event.
     */
    public int channelPosition = 0;
    public NewDiscoverFragment fragment;

    public CategoryNavAdapter(NewDiscoverFragment fragment){
        super(R.layout.item_category_nav);
        this.fragment=fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, List<IndexDataResponse.VenuesClassNav> data) {
        // A new layout manager and a new child adapter are created on every bind, so a recycled
        // row never keeps the previous page's entries or listener.
        RecyclerView rvItem=helper.getView(R.id.rlv_Childred);
        rvItem.setLayoutManager(new GridLayoutManager(getContext(),2));
        CategoryNavItemAdapter itemAdapter=new CategoryNavItemAdapter();
        rvItem.setAdapter(itemAdapter);
        // Rows are recycled, so without this check each rebind would stack another spacing
        // decoration and the gaps would keep growing.
        if (rvItem.getItemDecorationCount() == 0) {
            rvItem.addItemDecoration(new BottomSpacingDecoration(ResourceUtils.getDimenPixelSize(R.dimen.home_nav_divide_space)));
        }
        itemAdapter.setNewInstance(data);
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The item is read from the child adapter, so the zero-based position refers to
                // this page only.
                IndexDataResponse.VenuesClassNav item=itemAdapter.getItem(position);
                fragment.showToast(item.jump_url);
                // Label and numeric position are one-based and offset by page: pageIndex 2 and
                // position 3 give 2*6+3+1 = 16.
                EventTracker.getInstance().trackBannerClick(fragment.getClass().getSimpleName(),
                        "home_channel",
                        "home_channel_venue",
                        "home_channel_venue_block_"+item.title+"_"+(pageIndex*6+position+1),
                        position+1+pageIndex*6,channelPosition,0,item.jump_url);
            }
        });
    }

    public void setPageIndex(int pageIndex){
        this.pageIndex=pageIndex;
    }

    public void setChannelPosition(int channelPosition) {
        this.channelPosition = channelPosition;
    }
}
