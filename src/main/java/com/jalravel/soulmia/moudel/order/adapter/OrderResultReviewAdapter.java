/*
 * Lists purchased goods as cards of a single row type. Tapping a card calls startWriteReview on
 * the owning OrderResultFragment with that good. Both convert and bindGoods catch and print any
 * exception, so a malformed item leaves its card partly filled instead of crashing the list.
 */
package com.jalravel.soulmia.moudel.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.order.adapter.TypedItemE;
import app.util.StringUtils2;
import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.moudel.order.fragment.OrderResultFragment;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class OrderResultReviewAdapter extends BaseMultiItemQuickAdapter<TypedItemE, BaseViewHolder> {
    public OrderResultFragment fragment;


    {
        // Type 0 is the only registered row type, and convert handles only that type.
        addItemType(0, R.layout.item_good_review_layout);
    }

    /**
     * The fragment must be non-null, because getContext is called on it here.
     */
    public OrderResultReviewAdapter(@Nullable List<TypedItemE> data, OrderResultFragment fragment) {
        super(data);
        this.fragment = fragment;
        fragment.getContext();
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TypedItemE item) {
        try {
            switch (item.type) {
                case 0:
                    bindGoods(helper, item);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static OrderResultFragment getFragment(OrderResultReviewAdapter adapter) {
        return adapter.fragment;
    }

    public final void bindGoods(BaseViewHolder helper, TypedItemE item) {
        try {
            // A value that isn't a CommonGoodsBean throws ClassCastException, which the catch
            // below prints.
            CommonGoodsBean good = (CommonGoodsBean) item.value;
            RatioImageView mainImage = helper.getView(R.id.iv_main_image);
            LinearLayout layout = helper.getView(R.id.layout_weave);
            if (good != null) {
                // The thumbnail is preferred; goods_img_list is used when the thumbnail is null or
                // blank.
                if(!StringUtils2.isNullOrBlank(good.goods_thumb)) {
                    mainImage.loadImage(good.goods_thumb, ImageView.ScaleType.CENTER_CROP);
                } else {
                    mainImage.loadImage(good.goods_img_list, ImageView.ScaleType.CENTER_CROP);
                }

                // Color and size must both be non-null for the slash-joined specification to show;
                // otherwise the text is cleared.
                helper.setText(R.id.wear_name_list_card_item, good.goods_title);
                // The specification is shown only when color and size are both non-null;
                // otherwise it is cleared.
                helper.setText(R.id.wear_specification_list_card_item, good.color == null || good.size == null ? "" : StringUtils.joinWithSlash(good.color.attr_name_lang_real, good.size.attr_name_lang_real));

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The clicked good is handed to the fragment to open the review editor.
                        getFragment(OrderResultReviewAdapter.this).startWriteReview(good);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
