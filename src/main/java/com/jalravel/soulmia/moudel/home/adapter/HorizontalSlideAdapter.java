/*
 * Shows a horizontally sliding row of venue images. Each bind sizes and loads one image and
 * attaches a click handler. The handler opens the entry's jump_url as a deep link and reports a
 * banner-click event using the channelPosition set by the owner.
 */
package com.jalravel.soulmia.moudel.home.adapter;

import android.view.View;
import android.widget.ImageView;

import app.util.DensityUtils;
import app.util2.DeepLinkRouter;
import app.util2.EventTracker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.home.IndexDataResponse;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.util.List;

public class HorizontalSlideAdapter extends BaseQuickAdapter<IndexDataResponse.VenuesImgSideslipBean, BaseViewHolder> {

    /**
     * Fixed at construction and passed as the second argument of RatioImageView.setSize for every
     * cell.
     */
    public int imageRatio;

    /**
     * Set by the owner through setChannelPosition and copied into each click event.
     */
    public int channelPosition=0;

    public HorizontalSlideAdapter(List<IndexDataResponse.VenuesImgSideslipBean> data, int imageRatio) {
        super(R.layout.item_side_slide, data);
        this.imageRatio = imageRatio;
    }

    public void setChannelPosition(int channelPosition) {
        this.channelPosition = channelPosition;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, IndexDataResponse.VenuesImgSideslipBean bannerBean) {
        RatioImageView ratioImageView = baseViewHolder.getView(R.id.image);
        // The first size argument is a constant 158dp converted to pixels.
        ratioImageView.setSize(DensityUtils.dp2pxInt(158), imageRatio);

        ratioImageView.loadImage(bannerBean.img_url, ImageView.ScaleType.CENTER_CROP);
        // Set on every bind, so a recycled view always opens the entry it currently shows.
        ratioImageView.setOnClickListener(v -> {
            onSlideClick(bannerBean, baseViewHolder, v);
            // 绑定点击事件
        });

    }

    @SensorsDataInstrumented
    private void onSlideClick(IndexDataResponse.VenuesImgSideslipBean slideInfo, BaseViewHolder holder, View view) {
        DeepLinkRouter.handleDeepLink(getContext(),slideInfo.jump_url);
        // Layout position is zero-based and the event uses a one-based index, so the third cell
        // reports 3 in both the label and the numeric position.
        int itemPosition = holder.getLayoutPosition() + 1;
        EventTracker.getInstance().trackBannerClick("NewDiscoverFragment",
                "home_channel",
                "home_channel_venue",
                "home_channel_venue_block_" + slideInfo.title + "_" + itemPosition,
                itemPosition,channelPosition,0,slideInfo.jump_url);
        // Runs after routing and event tracking to record the click with the Sensors Data SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);


    }
}
