/*
 * Fills cells of item_subject_product for zero-price exchange goods. It hides the countdown and
 * discount badge, shows exchange_price in green as the current price and shop_price struck through
 * as the original price.
 */
package com.jalravel.soulmia.moudel.categroy.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.categroy.bean.ZeroActive;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.util.List;

public class ZeroActiveAdapter extends BaseQuickAdapter<ZeroActive.ListBean,
        BaseViewHolder> {

    public ZeroActiveAdapter(@Nullable List<ZeroActive.ListBean> data) {
        super(R.layout.item_subject_product, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ZeroActive.ListBean item) {

        // These views come with the shared layout but have no data here, so they are hidden on
        // every bind.
        helper.setGone(R.id.view_rush_buy_count_down,true)
                .setGone(R.id.tv_discount,true);

        RatioImageView iv = helper.getView(R.id.iv_goods);
        iv.setRatio(item.goods_img_w, item.goods_img_h);
        iv.setUrl(item.goods_img);


        // The colour is set through the holder and the amount through the view; the two calls
        // touch the same text view.
        helper.setTextColor(R.id.tv_promote_price, ContextCompat.getColor(getContext(),R.color.color_26BD55));

        CurrencyTextView tvPromotePrice = helper.getView(R.id.tv_promote_price);
        tvPromotePrice.setCurrency(item.exchange_price);

        CurrencyTextView tvShopPrice = helper.getView(R.id.tv_origin_price);
        // The struck-through figure is shop_price, not market_price, so the cell compares the
        // exchange price against the normal selling price.
        tvShopPrice.setCurrency(item.shop_price);
        tvShopPrice.applyStrikeThrough();

    }
}
