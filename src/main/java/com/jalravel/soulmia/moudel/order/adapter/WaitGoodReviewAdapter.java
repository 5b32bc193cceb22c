/*
 * Shows goods still waiting for a review as paged cards. Each card has a 3:4 image, its title and
 * color/size specification, the favorite icon hidden, and a black button labelled with the
 * uppercased write-review string. Tapping the button calls openWriteReview on the owning
 * GoodReviewsFragment with the good and its current layout position. Any exception during binding
 * is caught and printed.
 */
package com.jalravel.soulmia.moudel.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.moudel.order.fragment.GoodReviewsFragment;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WaitGoodReviewAdapter extends BaseQuickAdapter<CommonGoodsBean, BaseViewHolder> implements LoadMoreModule {

    public GoodReviewsFragment fragment;
    public Context context;


    public WaitGoodReviewAdapter(List<CommonGoodsBean> data, GoodReviewsFragment fragment) {
        super(R.layout.item_card_background_layout, data);
        this.fragment = fragment;
        // Captured once; convert uses it for the button string and color, so a null context throws
        // inside convert and the exception is only printed.
        context = fragment.getContext();
    }

    public static GoodReviewsFragment getFragment(WaitGoodReviewAdapter adapter) {
        return adapter.fragment;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CommonGoodsBean item) {
        try {
            RatioImageView mainImage = helper.getView(R.id.iv_main_image);
            // The ratio is set on every bind, so a recycled image view keeps the 3:4 shape.
            mainImage.setRatio(3.0F, 4.0F);
            TextView tvStatus = helper.getView(R.id.tv_good_status);

            helper.getView(R.id.iv_favorite).setVisibility(View.GONE);
            if (item != null) {
                mainImage.setUrl(item.goods_img_list);

                helper.setText(R.id.wear_name_list_card_item, item.goods_title);
                // Missing color or size data is shown as an empty part of the specification.
                helper.setText(R.id.wear_specification_list_card_item, StringUtils.joinWithSlash(item.color == null ? "" : item.color.attr_name_lang_real, item.size == null ? "" : item.size.attr_name_lang_real));

                tvStatus.setBackgroundResource(R.drawable.shape_bg_btn_black);
                // The label is uppercased with the default locale.
                tvStatus.setText(context.getString(R.string.reviews_comma_write).toUpperCase());
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.text_color_lightweight));
                tvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The position is read when the button is clicked rather than captured at
                        // bind, so it reflects rows that moved after binding.
                        getFragment(WaitGoodReviewAdapter.this).openWriteReview(item, helper.getLayoutPosition());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
