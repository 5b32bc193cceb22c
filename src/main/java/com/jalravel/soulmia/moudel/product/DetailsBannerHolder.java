/*
 * Shows one promotional banner image on the goods detail page and follows its jump link when
 * tapped. bindData acts only when goods_banner is present: it loads banner_img center-cropped and
 * installs a click handler that hands jump_url to DeepLinkRouter.
 */
package com.jalravel.soulmia.moudel.product;

import android.view.View;
import android.widget.ImageView;

import app.ui.base.FragmentViewHolder;
import app.util2.DeepLinkRouter;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsResponse;
import com.jalravel.soulmia.view.widget.RatioImageView;

public class DetailsBannerHolder extends FragmentViewHolder<GoodsDetailsResponse> {
    @BindView(R.id.iv_banner)
    RatioImageView iv_banner;


    public DetailsBannerHolder(AbsBaseFragment fragment) {
        super(fragment);

    }

    @Override
    public int getLayoutId() {
        return R.layout.details_banner_item;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindData() {
        // With no banner, nothing is reset, so an image or click handler from an earlier bind
        // stays in place.
        if (data.goods_banner != null) {
            iv_banner.loadImage(data.goods_banner.banner_img, ImageView.ScaleType.CENTER_CROP);
            iv_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // data is read when the tap happens, so the link comes from whatever was bound
                    // most recently. The click is then reported through
                    // SensorsDataAutoTrackHelper.
                    DeepLinkRouter.handleDeepLink(fragment.getContext(), data.goods_banner.jump_url);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


}
